package app.drawable;

import app.R;

/** Strings the YouTube list reads; each is the string resource of the same name. */
public final class StringIds {
    private StringIds() {
    }

    public static final int socialfeeds_youtubevideo_postedby = R.string.socialfeeds_youtubevideo_postedby;
    public static final int socialfeeds_youtubevideo_dateandviews = R.string.socialfeeds_youtubevideo_dateandviews;
}
