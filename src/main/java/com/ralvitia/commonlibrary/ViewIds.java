/*
 * Lists the view ids used by the library's layouts and code as int constants, each copied from
 * R.id when the class is first used. An R.id value belongs to the name rather than to one layout,
 * so a constant such as progressBar matches that id in whichever layout declares it. findViewById
 * still returns null when the inflated layout has no such view. Names run in plain character
 * order, where capitals sort before lowercase letters.
 */
package com.ralvitia.commonlibrary;

/** Names for the id resources used by this library; each is the R entry of the same name. */
public final class ViewIds {
    /**
     * Private, so the class only holds constants.
     */
    private ViewIds() {
    }

    public static final int appUrlsLayout = R.id.appUrlsLayout;
    public static final int btnFacebook = R.id.btnFacebook;
    public static final int btnFingerPrint = R.id.btnFingerPrint;
    public static final int btnGoogle = R.id.btnGoogle;
    public static final int btnLogin = R.id.btnLogin;
    public static final int btnSend = R.id.btnSend;
    /**
     * btnSend comes before buttonSignUp because "btn" sorts before "but"; entries are ordered by
     * full name, not grouped by meaning.
     */
    public static final int buttonSignUp = R.id.buttonSignUp;
    public static final int container = R.id.container;
    /**
     * Each of the six edit ids has a til id with the same suffix, such as editEmail and tilEmail;
     * add both when an input field is added so the pairs stay matched.
     */
    public static final int editConfirmPassword = R.id.editConfirmPassword;
    public static final int editContactNo = R.id.editContactNo;
    public static final int editEmail = R.id.editEmail;
    public static final int editFirstName = R.id.editFirstName;
    public static final int editLastName = R.id.editLastName;
    public static final int editPassword = R.id.editPassword;
    public static final int imgAppLogo = R.id.imgAppLogo;
    public static final int imgPhoto = R.id.imgPhoto;
    public static final int imgSrPhoto = R.id.imgSrPhoto;
    /**
     * The seven list ids sort by the word after the prefix: listAppInfo comes after
     * listAnalyticsLibraries because "Ap" follows "An".
     */
    public static final int listAnalyticsLibraries = R.id.listAnalyticsLibraries;
    public static final int listAppInfo = R.id.listAppInfo;
    public static final int listDatabaseLibraries = R.id.listDatabaseLibraries;
    public static final int listNetworkLibraries = R.id.listNetworkLibraries;
    public static final int listOtherLibraries = R.id.listOtherLibraries;
    public static final int listSupportLibraries = R.id.listSupportLibraries;
    public static final int listWelmelioLibraries = R.id.listWelmelioLibraries;
    /**
     * progressBar precedes progressSignIn because capital B sorts before capital S.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int progressSignIn = R.id.progressSignIn;
    public static final int progressSignUp = R.id.progressSignUp;
    public static final int sendForceCrash = R.id.sendForceCrash;
    public static final int sendMailText = R.id.sendMailText;
    public static final int signUpView = R.id.signUpView;
    public static final int srLayout = R.id.srLayout;
    /**
     * The six switch ids sit together only because of the sort order; a new switch id goes
     * wherever its full name falls.
     */
    public static final int switchEnableCertificatePinning = R.id.switchEnableCertificatePinning;
    public static final int switchFailureLogs = R.id.switchFailureLogs;
    public static final int switchLogAllResponses = R.id.switchLogAllResponses;
    public static final int switchLogInterceptor = R.id.switchLogInterceptor;
    public static final int switchProfileLogs = R.id.switchProfileLogs;
    public static final int switchShowTalriTiaId = R.id.switchShowTalriTiaId;
    public static final int textAppConfigVersion = R.id.textAppConfigVersion;
    public static final int textAppMsgVersion = R.id.textAppMsgVersion;
    public static final int textErrorMsgVersion = R.id.textErrorMsgVersion;
    public static final int textForgotPassword = R.id.textForgotPassword;
    public static final int textHomeJsonVersion = R.id.textHomeJsonVersion;
    public static final int textLogin = R.id.textLogin;
    public static final int textResendEmail = R.id.textResendEmail;
    public static final int textSignUp = R.id.textSignUp;
    public static final int textSrAddPhoto = R.id.textSrAddPhoto;
    public static final int textSrDetailsVersion = R.id.textSrDetailsVersion;
    /**
     * The nine textValue ids form one block after textSrDetailsVersion and before textVersion,
     * since "Va" sorts before "Ve".
     */
    public static final int textValueAppVersion = R.id.textValueAppVersion;
    public static final int textValueCreateSrTemplateUrl = R.id.textValueCreateSrTemplateUrl;
    public static final int textValueDeviceId = R.id.textValueDeviceId;
    public static final int textValueLoginServerUrl = R.id.textValueLoginServerUrl;
    public static final int textValuePushNotifToken = R.id.textValuePushNotifToken;
    public static final int textValueServerUrl = R.id.textValueServerUrl;
    public static final int textValueSrTemplateVersion = R.id.textValueSrTemplateVersion;
    public static final int textValueSrUrl = R.id.textValueSrUrl;
    public static final int textValueTalritiaAppId = R.id.textValueTalritiaAppId;
    public static final int textVersion = R.id.textVersion;
    public static final int tilConfirmPassword = R.id.tilConfirmPassword;
    public static final int tilContactNo = R.id.tilContactNo;
    public static final int tilEmail = R.id.tilEmail;
    public static final int tilFirstName = R.id.tilFirstName;
    public static final int tilLastName = R.id.tilLastName;
    public static final int tilPassword = R.id.tilPassword;
    public static final int viewLoginClick = R.id.viewLoginClick;
}
