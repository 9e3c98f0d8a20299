/*
 * Holds the asset manager it is given, after checking that the asset manager, Gson instance and
 * shared preferences are all non-null. It exposes no methods.
 */
package com.welmelio.mycity.srtemplatedetails.data;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class LocalDataSource {
    private final AssetManager assetManager;

    public LocalDataSource(AssetManager assets, Gson gson, SharedPreferences prefs) {
        Intrinsics.checkParameterIsNotNull(assets, "assets");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        this.assetManager = assets;
    }
}
