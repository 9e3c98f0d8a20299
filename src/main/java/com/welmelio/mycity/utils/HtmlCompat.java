package com.welmelio.mycity.utils;

import android.text.Spanned;

/** HTML text as the detail screens show it: androidx HtmlCompat in its legacy mode. */
public final class HtmlCompat {
    private HtmlCompat() {
    }

    public static Spanned fromHtml(String html) {
        return androidx.core.text.HtmlCompat.fromHtml(html, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
