package app.feed;

import app.R;

/** Dimension resources of the feed screens; each is the dimen resource of the same name. */
public final class DimenIds {
    private DimenIds() {}

    public static final int facebook_thumbnail_default_width = R.dimen.facebook_thumbnail_default_width;
    public static final int facebook_thumbnail_default_height = R.dimen.facebook_thumbnail_default_height;
    public static final int facebook_thumbnail_minimum_height = R.dimen.facebook_thumbnail_minimum_height;
}
