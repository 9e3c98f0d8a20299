/*
 * Keeps one process-wide admin configuration in a static field, reached through a singleton
 * instance whose getter and setter both read and write that same static field.
 */
package com.ralvitia.commonlibrary;

import kotlin.jvm.internal.Intrinsics;

public final class AdminConfigHolder {
    /** Admin configuration; it has to be set before it is read. */
    public static AdminConfig adminConfig;

    public static final AdminConfigHolder instance = new AdminConfigHolder();

    private AdminConfigHolder() {
    }

    public final AdminConfig getAdminConfig() {
        AdminConfig config = adminConfig;
        // Reading before any set throws Kotlin's uninitialized-property exception instead of
        // returning null.
        if(config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adminConfig");
        }

        return config;
    }

    public final void setAdminConfig(AdminConfig adminConfig) {
        Intrinsics.checkNotNullParameter(adminConfig, "adminConfig");
        AdminConfigHolder.adminConfig = adminConfig;
    }
}
