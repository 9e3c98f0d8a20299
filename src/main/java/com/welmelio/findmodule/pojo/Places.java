/*
 * Marker item for the maps clustering library. It supplies ClusterItem's position, title and
 * snippet, plus an icon URL for the caller. All three strings must be non-null, and the position
 * is built from the latitude and longitude passed in.
 */
package com.welmelio.findmodule.pojo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public final class Places implements ClusterItem {
    private final String mTitle;
    private final String mSnippet;
    private final String iconUrl;
    private final LatLng mPosition;

    public final String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public LatLng getPosition() {
        return this.mPosition;
    }

    @Override
    public String getTitle() {
        return this.mTitle;
    }

    @Override
    public String getSnippet() {
        return this.mSnippet;
    }

    public Places(double lat, double lng, String mTitle, String mSnippet, String iconUrl) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mTitle, "mTitle");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mSnippet, "mSnippet");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iconUrl, "iconUrl");
        this.mTitle = mTitle;
        this.mSnippet = mSnippet;
        this.iconUrl = iconUrl;
        // The LatLng is created once here, so getPosition returns the same instance on every call.
        this.mPosition = new LatLng(lat, lng);
    }
}
