/*
 * Holds a title and an int image value, boxed to Integer when constructed; no method reassigns
 * either field.
 */
package com.welmelio.mycity.base;

public final class TitledImage  {
    private String title;
    private Integer image;

    public final String getTitle() {
        return this.title;
    }

    public final Integer getImage() {
        return this.image;
    }

    public TitledImage(String title, int image) {
        this.title = title;
        this.image = Integer.valueOf(image);
    }
}
