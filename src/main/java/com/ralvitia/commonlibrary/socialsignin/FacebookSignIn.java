/*
 * Runs a Facebook login from a fragment or activity and reports the outcome to the SignInListener
 * held by SocialSignInBase. FacebookSignInBuilder sets the three account strings and the fragment,
 * and build() checks that exactly one of fragment and activity is set. The caller then runs
 * initialize() to create the CallbackManager and signIn() to start the login and register the
 * result callback, and must forward the host's onActivityResult so the SDK can deliver the result.
 * On success the access token string goes to sendSuccess, either at once or, when no profile is
 * loaded yet, from a ProfileTracker; cancel and error go to sendError.
 */
package com.ralvitia.commonlibrary.socialsignin;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FacebookSignIn extends SocialSignInBase {

    /**
     * Null until initialize() runs; signIn registers the login callback on it, and
     * onActivityResult forwards nothing while it is null, so no result would reach the callback.
     */
    private CallbackManager callbackManager;
    /**
     * Fixed at construction to public_profile, email and user_birthday, and requested on every
     * signIn call.
     */
    private final List<String> readPermissions;

    @Override
    public void initialize() {
        this.callbackManager = CallbackManager.Factory.create();
    }

    @Override
     public void setTokenListener(SocialSignIn.TokenEventsListener<?> accessTokenEventsListener) {
        Intrinsics.checkParameterIsNotNull(accessTokenEventsListener, "accessTokenEventsListener");
    }

    @Override
    public void signIn() {
        // Prefers the fragment as the login host; the activity is used only when no fragment was
        // set, and build() has already rejected having both.
        if (this.getFragment() != null) {
            LoginManager.getInstance().logInWithReadPermissions(this.getFragment(), readPermissions);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this.getActivity(), readPermissions);
        }

        // Field element holds the tracker so the anonymous tracker can reach its own reference. It
        // starts as null.
        final Ref.ObjectRef<ProfileTracker> mProfileTracker = new Ref.ObjectRef<>();
        mProfileTracker.element = null;
        // A new FacebookCallback is registered on every signIn call; its methods run when the
        // login result comes back through onActivityResult and callbackManager.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Intrinsics.checkParameterIsNotNull(loginResult, "loginResult");
                AccessToken accessToken = loginResult.getAccessToken();
                Intrinsics.checkExpressionValueIsNotNull(accessToken, "accessToken");
                final String token = accessToken.getToken();
                // When Profile.getCurrentProfile() returns null, the token is reported only after the first
                // profile change, even if the new profile is null.
                if (Profile.getCurrentProfile() == null) {
                    // Waits for the profile to load before reporting the token.
                    mProfileTracker.element = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (currentProfile != null) {
                                String profileText = currentProfile.toString();
                                Log.v("facebook - profile", profileText);
                            }

                            // Calls stopTracking() on the stored tracker, which is this same tracker, before
                            // reporting success.
                            ProfileTracker tracker = (ProfileTracker) mProfileTracker.element;
                            if (tracker != null) {
                                tracker.stopTracking();
                            }

                            // FacebookSignIn.this reaches the outer instance from inside the
                            // nested anonymous tracker, where plain this is the tracker.
                            FacebookSignIn facebookSignIn = FacebookSignIn.this;
                            String tokenValue = token;
                            Intrinsics.checkExpressionValueIsNotNull(tokenValue, "token");
                            facebookSignIn.sendSuccess(tokenValue);
                        }
                    };
                } else {
                    // Profile already loaded: it is logged and the token is reported straight
                    // away, with no tracker created.
                    Profile profile = Profile.getCurrentProfile();
                    Log.v("facebook - profile", profile.toString());
                    FacebookSignIn facebookSignIn = FacebookSignIn.this;
                    Intrinsics.checkExpressionValueIsNotNull(token, "token");
                    facebookSignIn.sendSuccess(token);
                }
            }

            @Override
            public void onCancel() {
                // A cancel reaches the listener as onFailure(signInAccountType, "Cancelled").
                FacebookSignIn.this.sendError("Cancelled");
                Log.v("Facebook Login", "Canceled");
            }

            @Override
            public void onError(FacebookException error) {
                Intrinsics.checkParameterIsNotNull(error, "error");
                FacebookSignIn facebookSignIn = FacebookSignIn.this;
                String localizedMessage = error.getLocalizedMessage();
                // A null localized message is sent and logged as an empty string, so the listener
                // never receives null as the error.
                facebookSignIn.sendError((String) (localizedMessage != null ? localizedMessage : ""));
                localizedMessage = error.getLocalizedMessage();
                Log.v("Facebook Login", (String) (localizedMessage == null ? "" : localizedMessage));
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Throws when data is null, before anything is forwarded.
        Intrinsics.checkParameterIsNotNull(data, "data");
        CallbackManager manager = this.callbackManager;
        // Before initialize() there is no manager, and the result is dropped.
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Calls listener.onSuccess only when accountType, sourceAccount, signInAccountType and
     * listener are all non-null; if any is missing the token is dropped without an error. For
     * example, an instance from the builder has all three strings set, so whether the token
     * arrives depends only on whether setListener was called.
     */
    private final void sendSuccess(String accessToken) {
        String accountType = this.getAccountType();
        if (accountType != null) {
            String sourceAccount = this.getSourceAccount();
            if (sourceAccount != null) {
                String signInAccountType = this.getSignInAccountType();
                if (signInAccountType != null) {
                    SocialSignIn.SignInListener listener = this.getListener();
                    if (listener != null) {
                        listener.onSuccess(accessToken, accountType, sourceAccount, signInAccountType);
                    }
                }
            }
        }
    }

    /**
     * Needs only signInAccountType and listener; accountType and sourceAccount may be null here.
     */
    private final void sendError(String error) {
        String signInAccountType = this.getSignInAccountType();
        if (signInAccountType != null) {
            SocialSignIn.SignInListener listener = this.getListener();
            if (listener != null) {
                listener.onFailure(signInAccountType, error);
            }
        }

    }

    public FacebookSignIn() {
        this.readPermissions = kotlin.collections.CollectionsKt.listOf(new String[]{"public_profile", "email", "user_birthday"});
    }

    /**
     * Creates its FacebookSignIn in the constructor, so each builder owns one instance and build()
     * returns that same instance every time it succeeds.
     */
    public static final class FacebookSignInBuilder {
        private FacebookSignIn facebookSignIn;

        public final SocialSignIn build() {
            SocialSignInBase base = this.facebookSignIn;
            Fragment fragment = null;
            // With both references set, hasBoth is true, notBoth becomes false, and the first
            // exception is thrown.
            final boolean hasBoth = (base != null ? base.getActivity() : null) != null
                    && (base != null ? base.getFragment() : null) != null;
            boolean notBoth = false;
            if (hasBoth == false) {
                notBoth = true;
            }

            if (notBoth == false) {
                throw new IllegalStateException("Provide reference of the of a Activity /Fragment using this GoogleSignInHelper. Don't provide reference of both");
            } else {
                base = this.facebookSignIn;
                boolean hasReference;
                // With no activity the fragment decides: withFragment(f) followed by build() gives
                // hasReference true and returns the instance, while build() with neither set
                // throws the second exception.
                if ((base != null ? base.getActivity() : null) == null) {
                    base = this.facebookSignIn;
                    if (base != null) {
                        fragment = base.getFragment();
                    }

                    if (fragment != null) {
                        hasReference = true;
                    } else {
                        hasReference = false;
                    }
                } else {
                    hasReference = true;
                }

                if (hasReference == false) {
                    throw new IllegalStateException("Provide reference of the Fragment of Activity /Fragment using this GoogleSignInHelper.");
                } else {
                    return (SocialSignIn) this.facebookSignIn;
                }
            }
        }

        /**
         * Sets the fragment on the instance being built and returns this builder for chaining; a
         * second call replaces the earlier fragment.
         */
        public final FacebookSignIn.FacebookSignInBuilder withFragment(Fragment callerFragment) {
            Intrinsics.checkParameterIsNotNull(callerFragment, "callerFragment");
            SocialSignInBase base = this.facebookSignIn;
            if (base != null) {
                base.setFragment(callerFragment);
            }

            return this;
        }

        /**
         * Each argument is checked for null first, so the three account strings are non-null when
         * the builder hands the instance out.
         */
        public FacebookSignInBuilder(String accountType, String srcAccount, String signInAccType) {

            Intrinsics.checkParameterIsNotNull(accountType, "accountType");
            Intrinsics.checkParameterIsNotNull(srcAccount, "srcAccount");
            Intrinsics.checkParameterIsNotNull(signInAccType, "signInAccType");
            this.facebookSignIn = new FacebookSignIn();
            FacebookSignIn signIn = this.facebookSignIn;
            if (signIn != null) {
                signIn.setAccountType(accountType);
            }

            signIn = this.facebookSignIn;
            if (signIn != null) {
                signIn.setSignInAccountType(signInAccType);
            }

            signIn = this.facebookSignIn;
            if (signIn != null) {
                signIn.setSourceAccount(srcAccount);
            }

        }
    }

}
