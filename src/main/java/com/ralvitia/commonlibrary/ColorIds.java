package com.ralvitia.commonlibrary;

/** Names for the color resources used by this library; each is the R entry of the same name. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int black = R.color.black;
    public static final int primary_color = R.color.primary_color;
}
