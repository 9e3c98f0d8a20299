package com.welmelio.mycity.srtemplatedetails.data;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import k.a0.d.k_2;

public final class LocalDataSource {
    private final AssetManager assetManager;

    /**
     * Only the asset manager is stored; gson and prefs are not kept after construction.
     */
    public LocalDataSource(AssetManager assets, Gson gson, SharedPreferences prefs) {
        k_2.b(assets, "assets");
        k_2.b(gson, "gson");
        k_2.b(prefs, "prefs");
        this.assetManager = assets;
    }
}
