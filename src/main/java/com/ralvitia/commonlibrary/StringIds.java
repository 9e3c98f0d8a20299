/*
 * Collects the string ids that the library's code refers to as int constants, one per R.string
 * entry. The values are copied from R when the class is initialized rather than written as
 * numbers, so they stay correct when the build renumbers resources. Entries are sorted by resource
 * name in plain character order, so sign_in_fingerprint_success_ok comes before
 * signin_buttonfingerPrintLogin.
 */
package com.ralvitia.commonlibrary;

/** Names for the string resources used by this library; each is the R entry of the same name. */
public final class StringIds {
    /**
     * Private, so the class only holds constants.
     */
    private StringIds() {
    }

    /**
     * Keep new entries in the same character order, where an underscore sorts before any letter:
     * app_name precedes app_version_name because "n" comes before "v".
     */
    public static final int about_label_app_name = R.string.about_label_app_name;
    public static final int alert_dialog_btn_title = R.string.alert_dialog_btn_title;
    public static final int alert_dialog_touch_id_missing_message = R.string.alert_dialog_touch_id_missing_message;
    public static final int alert_dialog_touch_id_missing_title = R.string.alert_dialog_touch_id_missing_title;
    public static final int app_name = R.string.app_name;
    public static final int app_version_name = R.string.app_version_name;
    public static final int authentication_cancel_btn = R.string.authentication_cancel_btn;
    public static final int common_call = R.string.common_call;
    public static final int common_cancel = R.string.common_cancel;
    public static final int common_continue = R.string.common_continue;
    public static final int common_delete = R.string.common_delete;
    public static final int common_notavailable = R.string.common_notavailable;
    public static final int common_ok = R.string.common_ok;
    public static final int common_preview = R.string.common_preview;
    public static final int common_resend = R.string.common_resend;
    public static final int common_take_photo = R.string.common_take_photo;
    public static final int common_use_existing = R.string.common_use_existing;
    public static final int feedback_description_add_image = R.string.feedback_description_add_image;
    public static final int feedback_description_image_added = R.string.feedback_description_image_added;
    public static final int fingerprint_message = R.string.fingerprint_message;
    /**
     * The three resend-link entries sort as resendlink, resendlinkafter, resendlinkbefore, because
     * a shorter name that is a prefix of another comes first.
     */
    public static final int forgotpassword_text_resendlink = R.string.forgotpassword_text_resendlink;
    public static final int forgotpassword_text_resendlinkafter = R.string.forgotpassword_text_resendlinkafter;
    public static final int forgotpassword_text_resendlinkbefore = R.string.forgotpassword_text_resendlinkbefore;
    public static final int screentitle_about = R.string.screentitle_about;
    public static final int screentitle_forgetpassword = R.string.screentitle_forgetpassword;
    public static final int screentitle_login = R.string.screentitle_login;
    public static final int screentitle_signup = R.string.screentitle_signup;
    public static final int sign_in_fingerprint_success_ok = R.string.sign_in_fingerprint_success_ok;
    public static final int signin_buttonfingerPrintLogin = R.string.signin_buttonfingerPrintLogin;
    public static final int signup_hintconfirmepassword = R.string.signup_hintconfirmepassword;
    public static final int signup_hintpassword = R.string.signup_hintpassword;
}
