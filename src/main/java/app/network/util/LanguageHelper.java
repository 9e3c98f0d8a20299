package app.network.util;

/**
 * Current message language of the network layer ("en", "es", ...), set through
 * NetworkConfig.setLanguage, and the status code a successful answer carries.
 */
public final class LanguageHelper {
    private static final int SUCCESS_CODE = 200;
    private static String language = "en";

    private LanguageHelper() {
    }

    public static String getLanguage() {
        return language;
    }

    public static String getCurrentLanguage() {
        return language;
    }

    public static void setLanguage(String code) {
        language = code;
    }

    public static int getSuccessCode() {
        return SUCCESS_CODE;
    }
}
