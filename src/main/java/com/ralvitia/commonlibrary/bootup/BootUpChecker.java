package com.ralvitia.commonlibrary.bootup;

import android.app.Activity;

import java.io.File;

/**
 * The start-up check of the splash screen: a release build refuses to run on a rooted device;
 * otherwise start-up goes on. The result reaches the listener on the calling thread.
 */
public final class BootUpChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private final Activity activity;
    private final BootUpListener listener;

    public BootUpChecker(Activity activity, BootUpListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void requestBootUp(String buildNumber, boolean isRelease, String versionName, String packageName, String talritiaUrl) {
        if (isRelease && isDeviceRooted()) {
            listener.onReject();
        } else {
            listener.onAccept();
        }
    }

    private static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public interface BootUpListener {
        void onAccept();

        void onReject();
    }
}
