/*
 * Holds screen-name constants and helpers that report screens and events to Firebase Analytics.
 * The screen names are meant to be passed as screenName to trackFirebaseAnalytics. The Activity
 * screen overload sends no screen class, while the Fragment overload sends the fragment's simple
 * class name. Both Fragment helpers log nothing while the fragment has no activity.
 */
package com.welmelio.mycity.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.NotNull;

public final class FirebaseAnalyticsUtilsKt {
    /**
     * All Screens.
     */

    //DASHBOARD
    public static final String HOME = "Home Screen";


    /**
     * SERVICE REQUEST MODULE.
     */
    public static final String MY_SERVICE_REQUEST = "MyService Requests Screen";
    /**
     * Like the other constants, this literal is sent to analytics as the screen name, so changing
     * the text starts a separate screen entry in reports.
     */
    public static final String SERVICE_REQUEST_CONTACT_INFO = "Add Service Request Contact Info Screen";
    public static final String MY_SERVICE_REQUEST_DETAILS = "MyService Requests Details Screen";
    public static final String MY_SR_NO_DETAILS = "My Sr No Details Screen";
    public static final String SERVICE_REQUEST_TYPES = "Service Request Types Screen";
    public static final String SR_DIRECTORY = "City Service Directory Screen";

    /**
     * Screen names for the add-request flow and its map and location steps.
     */
    public static final String SERVICE_REQUEST_HOST = "Add Service Request Screen";
    public static final String FIND_HOST = "Find on Map Screen";
    public static final String SERVICE_REQUEST_LOCATION = "Add Service Request Location Screen";

    /**
     * SOCIAL FEED MODULE
     */
    public static final String SOCIALFEEDS_HOST = "City News Screen";
    /**
     * Screen names for the news feed list screens and their detail web views.
     */
    public static final String TWITTER_TWEETS = "City News Twitter Tweets Screen";

    public static final String WEBVIEW_TWITTER_TWEETS = "City News Twitter Tweet Details Screen";
    public static final String FACEBOOK_POSTS = "City News Facebook Posts Screen";
    public static final String WEBVIEW_FB_POSTS = "City News Facebook Post Details Screen";
    public static final String YOUTUBE_VIDEOS = "City News Youtube Videos Screen";
    public static final String WEBVIEW_YOUTUBE_VIDEOS = "City News Youtube Video Details Screen";

    /**
     * BILLPAY MODULE.
     */

    public static final String WEBVIEW_HCIDLA = "BillPay HCIDLA Screen";
    /**
     * Screen names for the bill-pay selection screen and its web views, kept exactly as written.
     */
    public static final String WEBVIEW_LADWP = "BillPay LADWP Screen";
    public static final String BILLPAY_HOST = "Select BillPay Screen";


    /**
     * Settings Module.
     */
    public static final String SETTINGS = "Language Settings Screen";
    /**
     * Settings screen names. Reports group screens by the exact string, so a renamed value splits
     * the data.
     */
    public static final String LANGUAGE_SELECTION = "Choose Language Screen";

    /**
     * SETTINGS NAV
     */
    public static final String NOTIFICATION_SETTINGS = "Noification Settings Edit Screen";
    /**
     * The text is sent exactly as written, including its spelling, so editing it changes the
     * reported screen name.
     */
    public static final String CHANGE_PASSWORD = "Change Passowrd Edit Screen";

    /**
     * COMMON NAV
     */

    public static final String ADMIN = "Admin Screen";
    /**
     * Screen names for the account and common navigation screens.
     */
    public static final String USERFEEDBACK = "Feedback Details Screen";
    public static final String MY_PROFILE = "My Profile Details Edit Screen";
    public static final String MY_NOTIFICATIONS = "My Notifications Screen";
    public static final String ABOUT = "About Screen";
    public static final String MY_ACCOUNT = "My Account Options Screen";

    /**
     * Credentials/LoginSignup Module.
     */
    public static final String SIGN_IN = "Sign In Screen";
    /**
     * Screen names for the sign-in, sign-up and welcome flows.
     */
    public static final String SIGN_UP = "Sign Up Screen";
    public static final String FORGOT_PASSWORD = "Forgot Password Screen";
    public static final String LANGUAGE_SELECTION_ON_WELCOME = "Language Selection Welcome Screen";

    /**
     * Sets the current screen name on the activity's analytics instance, passing null as the
     * screen class.
     */
    public static final void trackFirebaseAnalytics(@NotNull String screenName, @NotNull Activity activity) {
        @SuppressLint("MissingPermission")
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    @SuppressLint("MissingPermission")
    public static final void trackFirebaseAnalytics(@NotNull Fragment fragment, @NotNull String screenName) {
        // getActivity() is checked before getInstance, so no instance is created for a detached
        // fragment.
        FirebaseAnalytics firebaseAnalytics = fragment.getActivity() != null ? FirebaseAnalytics.getInstance(fragment.getActivity()) : null;
        if (fragment.getActivity() != null && firebaseAnalytics != null) {
            // The fragment's simple class name is sent as the screen class, so the report shows
            // which fragment class displayed the named screen.
            firebaseAnalytics.setCurrentScreen(fragment.getActivity(), screenName, fragment.getClass().getSimpleName());
        }
    }

    @SuppressLint("MissingPermission")
    public static final void fireEvent(@NotNull Fragment fragment, @NotNull String eventName, @NotNull String values) {
        // The value goes under the fixed key "event_value", so every event from this overload
        // shares one parameter name.
        Bundle event = new Bundle();
        event.putString("event_value", values);
        FirebaseAnalytics firebaseAnalytics = fragment.getActivity() != null ? FirebaseAnalytics.getInstance(fragment.getActivity()) : null;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, event);
        }
    }

    @SuppressLint("MissingPermission")
    public static final void fireEvent(@NotNull Activity activity, @NotNull String eventName, @NotNull String values) {
        Bundle event = new Bundle();
        // Here the parameter key is the event name itself. For example, eventName "search" with
        // value "parks" logs event "search" with parameter search=parks.
        event.putString(eventName, values);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent(eventName, event);
    }
}
