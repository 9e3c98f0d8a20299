/*
 * Keeps the find module's configuration and app message provider in static fields that any caller
 * can reach through the single INSTANCE. initialize must run before either getter is used; a
 * getter that is called first throws Kotlin's UninitializedPropertyAccessException, which names
 * the missing field.
 */
package com.welmelio.findmodule;

import com.welmelio.findmodule.config.FindConfig;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FindModuleHolder {
    public static final FindModuleHolder INSTANCE;
    public static FindConfig findConfig;
    public static AppMessageProvider appMessageProvider;

    /**
     * Returns the stored config, or throws instead of returning null when initialize has not set
     * it yet.
     */
    public final FindConfig getFindConfig() {
        FindConfig config = findConfig;
        if (config != null) {
            return config;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("findConfig");
            throw null;
        }
    }

    public final AppMessageProvider getAppMessageProvider() {
        AppMessageProvider provider = appMessageProvider;
        if (provider != null) {
            return provider;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appMessageProvider");
            throw null;
        }
    }

    public final void initialize(FindConfig findConfig, AppMessageProvider appMessageProvider, ErrorMessageProvider errorMessageProvider) {
        // These are static fields, so a later initialize call replaces the values for every user
        // of the holder.
        FindModuleHolder.findConfig = findConfig;
        FindModuleHolder.appMessageProvider = appMessageProvider;
    }

    private FindModuleHolder() {
    }

    static {
        FindModuleHolder holder = new FindModuleHolder();
        INSTANCE = holder;
    }
}
