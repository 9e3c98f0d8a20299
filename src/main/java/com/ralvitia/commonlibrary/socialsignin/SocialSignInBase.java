/*
 * Holds the state each social sign-in needs: the three account strings, the result listener and
 * the host fragment or activity, each exposed through final accessors.
 */
package com.ralvitia.commonlibrary.socialsignin;

import androidx.fragment.app.Fragment;

public abstract class SocialSignInBase implements SocialSignIn {

    /**
     * accountType, sourceAccount and signInAccountType must all be non-null for FacebookSignIn to
     * report a success.
     */
    private String accountType;

    private String sourceAccount;

    private String signInAccountType;

    /**
     * When null, FacebookSignIn's sendSuccess and sendError drop results without an error, so set
     * it with setListener before signIn.
     */
    private SocialSignIn.SignInListener listener;

    /**
     * FacebookSignIn.signIn uses the fragment when it is non-null and the activity otherwise.
     */
    private Fragment fragment;

    private androidx.fragment.app.FragmentActivity activity;

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public final String getSourceAccount() {
        return this.sourceAccount;
    }

    public final void setSignInAccountType(String signInAccountType) {
        this.signInAccountType = signInAccountType;
    }

    public final String getSignInAccountType() {
        return this.signInAccountType;
    }

    public final void setListener(SocialSignIn.SignInListener signInListener) {
        this.listener = signInListener;
    }

    public final SocialSignIn.SignInListener getListener() {
        return this.listener;
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

    public final  androidx.fragment.app.FragmentActivity getActivity() {
        return this.activity;
    }
}
