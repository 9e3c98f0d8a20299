/*
 * Opens a web address in a custom tab with the page title shown, a default share item, a toolbar
 * that hides on scroll, and fade animations when the tab opens and closes.
 */
package com.ralvitia.commonlibrary.image;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.ralvitia.commonlibrary.ColorIds;

public final class UrlOpener {

    // Default-argument bridge: bit 4 of the mask selects the default color.
    public static void openUrl$default(Context context, String url, int color, int mask, Object unused) {
        openUrl(context, url, (mask & 4) != 0 ? ColorIds.primary_color : color);
    }

    public static final void openUrl(Context context, String url, int color) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.addDefaultShareMenuItem();
        // color is a color resource ID, resolved here to a color value; the default bridge
        // supplies the primary color resource.
        builder.setToolbarColor(ContextCompat.getColor(context, color));
        builder.enableUrlBarHiding();
        builder.setStartAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out);
        builder.setExitAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out);
        CustomTabsIntent it = builder.build();
        it.launchUrl(context, Uri.parse(url));
    }
}
