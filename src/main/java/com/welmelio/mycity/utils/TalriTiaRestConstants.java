/*
 * Builds two REST endpoint URLs once, at class initialisation, by appending fixed paths to the
 * base URL from RestConstants. When that base is null, Intrinsics.throwNpe throws from the static
 * block, so loading the class fails and later accesses raise NoClassDefFoundError.
 */
package com.welmelio.mycity.utils;

import com.welmelio.mycity.config.RestConstants;

import kotlin.jvm.internal.Intrinsics;

public final class TalriTiaRestConstants {
    private static final String URL_TALRITIA;
    private static final String URL_TALRITIA_FAILURE_LOGS;
    private static final String URL_TALRITIA_PROFILE_LOGS;
    public static final TalriTiaRestConstants INSTANCE = new TalriTiaRestConstants();

    static {
        String urlTalritia = RestConstants.getUrlTalritia();
        if (urlTalritia == null) {
            Intrinsics.throwNpe();
            // Never reached, because throwNpe always throws.
            throw null;
        }
        URL_TALRITIA = urlTalritia;
        URL_TALRITIA_FAILURE_LOGS = URL_TALRITIA + "/rest/logJson/create";
        URL_TALRITIA_PROFILE_LOGS = URL_TALRITIA + "/rest/addWebProfileData";
    }

    private TalriTiaRestConstants() {
    }

    public final String getURL_TALRITIA_FAILURE_LOGS() {
        return URL_TALRITIA_FAILURE_LOGS;
    }

    public final String getURL_TALRITIA_PROFILE_LOGS() {
        return URL_TALRITIA_PROFILE_LOGS;
    }
}
