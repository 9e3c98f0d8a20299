/*
 * Serializable holder for a post's title, description, link, image URL, author, date and category.
 * All seven start as empty strings, and each setter stores its argument as given, null included.
 * Apart from ignoreValue, each method reads or writes exactly one field.
 */
package social.twitter.model;

import java.io.Serializable;

public final class TwitterPostMeta implements Serializable {

    private String title = "";
    private String description = "";

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    // Accepts a value and discards it.
    public final void ignoreValue(String value) {
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * Declared after the methods but initialized before any constructor body runs, so a new
     * instance never exposes null for these unless a setter stores it.
     */
    private String link = "";
    private String imageUrl = "";
    private String author = "";
    private String date = "";
    private String category = "";
}
