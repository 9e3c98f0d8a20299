/*
 * Serializable holder for a tweet card's title, subtitle, link, image URL, author, date, source
 * and summary. Every field starts as an empty string rather than null, so a fresh instance reads
 * without null checks until a setter stores null. Apart from the constructor, each method reads or
 * writes one field.
 */
package social.twitter.model;

import java.io.Serializable;

public final class TwitterCardData implements Serializable {

    public final String getTitle() {
        return this.title;
    }

    /**
     * Stores null as given, which replaces the empty default.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getSubtitle() {
        return this.subtitle;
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

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getSource() {
        return this.source;
    }

    private String subtitle;
    private String link;
    private String imageUrl;
    private String author;
    private String date;
    private String source;
    private String summary;

    /**
     * Field initializers run before the constructor body, so initializing title here has the same
     * effect as setting the other six in the constructor.
     */
    private String title = "";

    /**
     * The no-argument constructor that Serializable-based and reflective creation paths can call.
     */
    public TwitterCardData() {
        this.subtitle = "";
        this.link = "";
        this.imageUrl = "";
        this.author = "";
        this.date = "";
        this.source = "";
        this.summary = "";
    }
}
