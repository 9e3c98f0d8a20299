/*
 * Holds process-wide remote-update settings as static values: a flag that is always true and the
 * preference key for the home notification, both read through the INSTANCE singleton.
 */
package com.ralvitia.commonlibrary.account.preferences;

public final class RemoteUpdateSettings {
    private static boolean enabled = true;
    private static String homeNotifyKey = "remote_update_home_notify";
    public static final RemoteUpdateSettings INSTANCE;

    private RemoteUpdateSettings() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getHomeNotifyKey() {
        return homeNotifyKey;
    }

    static {
        RemoteUpdateSettings instance = new RemoteUpdateSettings();
        INSTANCE = instance;
        enabled = true;
        homeNotifyKey = "remote_update_home_notify";
    }
}
