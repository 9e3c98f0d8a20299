package app.drawable;

import app.R;

/** Layouts the feed lists inflate; each is the layout resource of the same name. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int list_item_facebook_posts = R.layout.list_item_facebook_posts;
    public static final int list_item_youtube_videos = R.layout.list_item_youtube_videos;
}
