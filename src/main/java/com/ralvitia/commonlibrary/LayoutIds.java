/*
 * Gives each layout of this library one int constant, so code can pass LayoutIds.fragment_sign_in
 * wherever a layout id is wanted. Each value is copied from R when the class is first used, so it
 * follows the id the build assigned.
 */
package com.ralvitia.commonlibrary;

/** Names for the layout resources used by this library; each is the R entry of the same name. */
public final class LayoutIds {
    /**
     * Private, so the class only holds constants.
     */
    private LayoutIds() {
    }

    public static final int activity_linked_in_sign_in = R.layout.activity_linked_in_sign_in;
    public static final int fragment_about = R.layout.fragment_about;
    public static final int fragment_admin = R.layout.fragment_admin;
    public static final int fragment_forgot_password = R.layout.fragment_forgot_password;
    public static final int fragment_linked_in_sign_in = R.layout.fragment_linked_in_sign_in;
    public static final int fragment_photo_preview_pager = R.layout.fragment_photo_preview_pager;
    public static final int fragment_sign_in = R.layout.fragment_sign_in;
    public static final int fragment_sign_up = R.layout.fragment_sign_up;
    public static final int fragment_social_sign_up = R.layout.fragment_social_sign_up;
    public static final int sr_pager_item_photo = R.layout.sr_pager_item_photo;
}
