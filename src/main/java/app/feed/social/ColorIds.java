package app.feed.social;

import app.R;

/** Colour resources of the feed screens; each is the color resource of the same name. */
public final class ColorIds {
    private ColorIds() {}

    public static final int button_dark_normal_color = R.color.button_dark_normal_color;
    public static final int white = R.color.white;
    public static final int primary_color = R.color.primary_color;
}
