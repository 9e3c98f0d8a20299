package com.welmelio.mycity.viewtype;

/**
 * App message reference codes of the request lists; same numbering as ViewTypes.
 */
public final class AppMessages {
    private AppMessages() {
    }

    public static int getNoConnectivity() {
        return ViewTypes.NO_INTERNET_CONNECTION_TYPE;
    }

    public static int networkError() {
        return ViewTypes.NO_INTERNET_CONNECTION_TYPE;
    }

    public static int genericError() {
        return ViewTypes.AppMessages.ERR_UNKNOWN;
    }

    public static int noData() {
        return 1019;
    }
}
