/*
 * Keeps nineteen private message codes, codeA to codeS, and exposes them three ways: as public
 * constants under screen-facing names, through static getters, and through companion getters that
 * call the static ones. The constants copy the private values when the class initializes, and
 * nothing here changes those values afterwards, so a constant and its getter give the same number.
 * All nineteen values differ, so two constants are equal only when they read the same private
 * field.
 */
package com.ralvitia.commonlibrary.storage;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the request codes, exposed through the companion instance.
 **/

public final class RequestCodes {

    /**
     * Created before the private codes are initialized, which works because its getters read the
     * codes only when called.
     */
    public final static RequestCodesCompanion companion = new RequestCodesCompanion();

    /**
     * Among the constants, only appMessageKey reads codeA.
     */
    private static int codeA = 1001;

    private static int codeB = 1024;

    /**
     * codeC (1068) is read by emptyPassword and pwdErrorReqCode.
     */
    private static int codeC = 1068;

    /**
     * codeD (1002) backs three constants: invalidEmail, emailRegExErrorReqCode and
     * emailInvalidCode.
     */
    private static int codeD = 1002;

    /**
     * codeE (1011) backs emptyFirstName and fNameErrorReqCode.
     */
    private static int codeE = 1011;

    private static int codeF = 1003;

    private static int codeG = 1025;

    private static int codeH = 1026;

    private static int codeI = 1028;

    private static int codeJ = 1029;

    private static int codeK = 1030;

    private static int codeL = 1031;

    /**
     * codeM (1032) backs both signUpSuccess and signUpSuccessMsgReqCode.
     */
    private static int codeM = 1032;

    private static int codeN = 1065;

    private static int codeO = 1016;

    private static int codeP = 1017;

    private static int codeQ = 1018;

    /**
     * codeR (1013) backs emptyEmail, emailErrorReqCode and emailEmptyCode.
     */
    private static int codeR = 1013;

    private static int codeS = 1064;

    // The app-message codes under the names the screens use; screens that show the same message
    // (e.g. an empty e-mail) share one code.
    public static final int emptyEmail = codeR;
    public static final int emailErrorReqCode = codeR;
    public static final int emailEmptyCode = codeR;
    public static final int invalidEmail = codeD;
    public static final int emailRegExErrorReqCode = codeD;
    public static final int emailInvalidCode = codeD;
    public static final int emptyPassword = codeC;
    public static final int pwdErrorReqCode = codeC;
    /**
     * A password that fails its pattern gets codeF (1003), apart from the empty-password code
     * 1068.
     */
    public static final int pwdRegExErrorReqCode = codeF;
    /**
     * The confirm-password errors use codeB (1024) and codeG (1025).
     */
    public static final int confirmPwdErrorReqCode = codeB;
    public static final int confirmPwdRegExErrorReqCode = codeG;
    public static final int emptyFirstName = codeE;
    public static final int fNameErrorReqCode = codeE;
    public static final int invalidFirstName = codeH;
    /**
     * emptyLastName and lNameErrorReqCode share codeI (1028); invalidLastName uses codeJ (1029).
     */
    public static final int emptyLastName = codeI;
    public static final int lNameErrorReqCode = codeI;
    public static final int invalidLastName = codeJ;
    public static final int contactNoErrorReqCode = codeK;
    /**
     * The sign-up success title (codeL, 1031) and message (codeM, 1032) use separate codes.
     */
    public static final int signUpSuccessTitleReqCode = codeL;
    public static final int signUpSuccess = codeM;
    public static final int signUpSuccessMsgReqCode = codeM;
    /**
     * socialSignInError reads codeN, 1065; the nearby 1064 belongs to forgotPasswordSentCode
     * through codeS.
     */
    public static final int socialSignInError = codeN;
    public static final int fingerprintError = codeO;
    public static final int socialSignUpConfirm = codeP;
    public static final int forgotPasswordRejectedCode = codeQ;
    public static final int forgotPasswordSentCode = codeS;
    // the offline message: ErrorDialog shows it wherever the network is missing, as
    // app.utils.RequestCodes (1001) does for the social web views
    public static final int appMessageKey = codeA;

    /** The companion under the name Kotlin callers use. */
    public static final RequestCodesCompanion Companion = companion;

    /**
     * Static getters return the private fields directly, and each RequestCodesCompanion getter
     * calls the matching one.
     */
    public static final int getCodeA() {
        return codeA;
    }

    public static final int getCodeB() {
        return codeB;
    }

    public static final int getCodeC() {
        return codeC;
    }

    public static final int getCodeD() {
        return codeD;
    }

    public static final int getCodeE() {
        return codeE;
    }

    public static final int getCodeF() {
        return codeF;
    }

    public static final int getCodeG() {
        return codeG;
    }

    public static final int getCodeH() {
        return codeH;
    }

    public static final int getCodeI() {
        return codeI;
    }

    public static final int getCodeJ() {
        return codeJ;
    }

    public static final int getCodeK() {
        return codeK;
    }

    public static final int getCodeL() {
        return codeL;
    }

    public static final int getCodeM() {
        return codeM;
    }

    public static final int getCodeN() {
        return codeN;
    }

    public static final int getCodeO() {
        return codeO;
    }

    public static final int getCodeP() {
        return codeP;
    }

    public static final int getCodeQ() {
        return codeQ;
    }

    public static final int getCodeR() {
        return codeR;
    }

    public static final int getCodeS() {
        return codeS;
    }

    /**
     * Instance-side access to the same values, for callers that go through companion or Companion.
     */
    public static final class RequestCodesCompanion {
        /**
         * Returns appMessageKey, which holds codeA's value, so it equals getCodeA(), 1001.
         */
        public final int getAppMessageKey() {
            return RequestCodes.appMessageKey;
        }

        public final int getCodeA() {
            return RequestCodes.getCodeA();
        }

        public final int getCodeB() {
            return RequestCodes.getCodeB();
        }

        public final int getCodeC() {
            return RequestCodes.getCodeC();
        }

        public final int getCodeD() {
            return RequestCodes.getCodeD();
        }

        public final int getCodeE() {
            return RequestCodes.getCodeE();
        }

        public final int getCodeF() {
            return RequestCodes.getCodeF();
        }

        public final int getCodeG() {
            return RequestCodes.getCodeG();
        }

        public final int getCodeH() {
            return RequestCodes.getCodeH();
        }

        public final int getCodeI() {
            return RequestCodes.getCodeI();
        }

        public final int getCodeJ() {
            return RequestCodes.getCodeJ();
        }

        public final int getCodeK() {
            return RequestCodes.getCodeK();
        }

        public final int getCodeL() {
            return RequestCodes.getCodeL();
        }

        public final int getCodeM() {
            return RequestCodes.getCodeM();
        }

        public final int getCodeN() {
            return RequestCodes.getCodeN();
        }

        public final int getCodeO() {
            return RequestCodes.getCodeO();
        }

        public final int getCodeP() {
            return RequestCodes.getCodeP();
        }

        public final int getCodeQ() {
            return RequestCodes.getCodeQ();
        }

        public final int getCodeR() {
            return RequestCodes.getCodeR();
        }

        public final int getCodeS() {
            return RequestCodes.getCodeS();
        }

        private RequestCodesCompanion() {
        }

        public /* synthetic */ RequestCodesCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
