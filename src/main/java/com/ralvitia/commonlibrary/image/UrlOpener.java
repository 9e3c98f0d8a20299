package com.ralvitia.commonlibrary.image;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.ralvitia.commonlibrary.ColorIds;

public final class UrlOpener {

    // Default-argument bridge: bit 4 of the mask selects the default color.
    public static void openUrl$default(Context context, String url, int color, int mask, Object unused) {
        openUrl(context, url, (mask & 4) != 0 ? ColorIds.primary_color : color);
    }

    /**
     * color is a color resource id read through ContextCompat.getColor, not an ARGB value; an
     * unknown id throws Resources.NotFoundException.
     */
    public static final void openUrl(Context context, String url, int color) {
        e.c.b.d_2.a builder = new e.c.b.d_2.a();
        builder.a(true);
        builder.c();
        builder.a(ContextCompat.getColor(context, color));
        builder.a();
        builder.b(context, android.R.anim.fade_in, android.R.anim.fade_out);
        builder.a(context, android.R.anim.fade_in, android.R.anim.fade_out);
        e.c.b.d_2 it = builder.b();
        // Uri.parse does not validate, so url is used exactly as given.
        it.a(context, Uri.parse(url));
    }
}
