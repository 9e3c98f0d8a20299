package com.ralvitia.commonlibrary;

/** Names for the dimen resources used by this library; each is the R entry of the same name. */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int text_size_large = R.dimen.text_size_large;
    public static final int text_size_medium = R.dimen.text_size_medium;
    public static final int text_size_tiny = R.dimen.text_size_tiny;
}
