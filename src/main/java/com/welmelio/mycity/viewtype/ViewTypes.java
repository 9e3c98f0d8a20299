package com.welmelio.mycity.viewtype;

/**
 * Reference codes of the app messages (AppMessageProvider.getAppMessage) and of the network error
 * message (ErrorMessageProvider). The bundled defaults in assets/remoteupdate carry the same codes.
 */
public final class ViewTypes {
    public static final ViewTypes INSTANCE = new ViewTypes();
    public static final Companion Companion = new Companion();

    public static final int NO_INTERNET_CONNECTION_TYPE = 1001;
    public static final int ERROR_MESSAGE_NETWORKING_ISSUE = 1001;
    public static final int ERROR_MESSAGE_NO_RST_SEARCH = 1005;
    public static final int ERROR_MESSAGE_NO_FILTER_RESULTS = 1006;
    public static final int PROFILE_MESSAGE_TYPE = 1010;
    public static final int FIRSTNAME_MESSAGE_TYPE = 1011;
    public static final int LASTNAME_MESSAGE_TYPE = 1012;
    public static final int EMAIL1_MESSAGE_TYPE = 1013;
    public static final int EMAIL2_MESSAGE_TYPE = 1014;
    public static final int CONTACT_MESSAGE_TYPE = 1015;
    public static final int firstNameRequiredKey = 1011;
    public static final int lastNameRequiredKey = 1012;
    public static final int emailRequiredKey = 1013;
    public static final int invalidEmailKey = 1014;
    public static final int invalidPhoneKey = 1015;

    private ViewTypes() {
    }

    public static int emailRequired() {
        return emailRequiredKey;
    }

    public static int emailInvalid() {
        return invalidEmailKey;
    }

    public static int noNetwork() {
        return NO_INTERNET_CONNECTION_TYPE;
    }

    public static int noSearchResults() {
        return ERROR_MESSAGE_NO_RST_SEARCH;
    }

    public static int noServiceRequests() {
        return 1007;
    }

    /** Empty address in the find-address field. */
    public static int getViewTypeText() {
        return 1040;
    }

    /** Notification preferences saved. */
    public int getAppMessageCode() {
        return 1060;
    }

    public static final class Companion {
        private Companion() {
        }

        public int getAUTHENTICATIONERRORCODE() {
            return 1033;
        }

        public int getREMOVEFINGERPRINTCODE() {
            return 1034;
        }

        public int getFINGERPRINTSUCCESSCODE() {
            return 1035;
        }

        public int getPasswordUpdated() {
            return 1020;
        }

        public int getOldPasswordRequired() {
            return 1021;
        }

        public int getNewPasswordRequired() {
            return 1022;
        }

        public int getPasswordInvalid() {
            return 1023;
        }

        public int getRetypePasswordRequired() {
            return 1024;
        }

        public int getPasswordMismatch() {
            return 1025;
        }

        /** Network error shown over the web views. */
        public int getViewTypeMain() {
            return NO_INTERNET_CONNECTION_TYPE;
        }

        /** The app message posted as a notification card. */
        public int getViewTypeCard() {
            return 1041;
        }

        /** No notifications yet. */
        public int getViewTypeEmpty() {
            return 1004;
        }

        /** Offline text of the request details. */
        public int getMessageCode() {
            return NO_INTERNET_CONNECTION_TYPE;
        }

        /** Offline text of the request form. */
        public int getAppMessageCode() {
            return NO_INTERNET_CONNECTION_TYPE;
        }
    }

    public static final class AppMessages {
        public static final int ERR_UNKNOWN = 1009;
        public static final int DLG_SRCREATION_CHKPT = 1052;
        /** Error message code (ErrorMessageProvider), not an app message. */
        public static final int ERR_NETWORK = 1051;

        private AppMessages() {
        }

        /** Start-up could not get a token. */
        public static int getAppMessage() {
            return 1008;
        }
    }
}
