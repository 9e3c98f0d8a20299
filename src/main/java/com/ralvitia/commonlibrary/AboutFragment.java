/*
 * Fragment for the about screen. It reads a version name and an app icon resource name from its
 * arguments, shows the icon found among the package's drawables, and fills a version label with
 * the app name and the version. Views are found through a per-fragment map from id to view that
 * fills on first access and is emptied in onDestroyView, so a re-created view is looked up again
 * rather than served from the old hierarchy.
 */
package com.ralvitia.commonlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends BaseFragment {
    private String appIconName;
    private String versionName;
    private HashMap _$_findViewCache;

    static {
        // The companion instance is created when the class loads and is not stored anywhere.
        new AboutFragment.AboutFragmentCompanion((DefaultConstructorMarker)null);
    }

    @Override
    public String getScreenTitle() {
        String title = this.getResources().getString(StringIds.screentitle_about);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.screentitle_about)");
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both fields stay null when the fragment has no arguments, and a missing key also gives
        // null.
        Bundle args = this.getArguments();
        if (args != null) {
            this.versionName = args.getString("versionName");
            this.appIconName = args.getString("APP_ICON");
        }

        String appName = this.getString(StringIds.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(R.string.app_name)");
        String versionNumber = this.versionName;
        // The logo view is used below without a null check, so the layout must contain imgAppLogo.
        ImageView logoView = (ImageView)this._$_findCachedViewById(ViewIds.imgAppLogo);
        Context context = this.getContext();
        Drawable logo;

        // Without a context no resource lookup is made, and the image is set to null, which clears
        // it.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "it");
            // Passing false selects the drawable resource type rather than mipmap; an unknown name
            // ends up as a null logo.
            logo = this.loadDrawable(context, this.appIconName, false);
        } else {
            logo = null;
        }

        logoView.setImageDrawable(logo);
        TextView versionView = (TextView)this._$_findCachedViewById(ViewIds.textVersion);
        Intrinsics.checkNotNullExpressionValue(versionView, "textVersion");
        versionView.setText((CharSequence)this.getString(StringIds.about_label_app_name, new Object[]{appName, versionNumber}));
        versionView = (TextView)this._$_findCachedViewById(ViewIds.textVersion);
        Intrinsics.checkNotNullExpressionValue(versionView, "textVersion");
        // The content description is built from the label text that was just set, prefixed by the
        // app version name string and a space. For example, a prefix "Version" and a label "MyApp
        // 1.2" give "Version MyApp 1.2".
        StringBuilder description = (new StringBuilder()).append(this.getString(StringIds.app_version_name)).append(' ');
        TextView versionText = (TextView)this._$_findCachedViewById(ViewIds.textVersion);
        Intrinsics.checkNotNullExpressionValue(versionText, "textVersion");
        versionView.setContentDescription((CharSequence)description.append(versionText.getText()).toString());
    }

    /** Looks up a drawable or mipmap of the app's package by its resource name. */
    private final Drawable loadDrawable(Context context, String drawableString, boolean isMipMap) {
        String drawableRes = isMipMap ? "mipmap" : "drawable";
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        int res = this.getResourceId(context, drawableString, drawableRes, packageName);
        Drawable drawable;
        // getIdentifier returns 0 for an unknown name, and getResourceId returns -1 after an
        // exception, so only positive ids are loaded.
        if (res > 0) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), res, (Resources.Theme)null);
        } else {
            drawable = null;
        }

        return drawable;
    }

    /**
     * Resolves a resource id from its name, type and package. Any exception is printed and the
     * initial -1 is returned instead.
     */
    private final int getResourceId(Context context, String variableName, String resourcename, String packageName) {
        int res = -1;

        try {
            res = context.getResources().getIdentifier(variableName, resourcename, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Returns the cached view for the id, or else finds it under the fragment's root view and
     * caches it. It returns null when there is no root yet. A null result from findViewById is
     * stored too, but it reads as missing, so it is looked up again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here drops the views of the destroyed hierarchy, so the next view is
        // looked up fresh.
        this._$_clearFindViewByIdCache();
    }


    public static final class AboutFragmentCompanion {
        private AboutFragmentCompanion() {
        }
        public AboutFragmentCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
