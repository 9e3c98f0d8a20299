/*
 * Opens SocialFeedsWebViewFragment with a title and a post URL as arguments, then checks that the
 * WebView loads that URL, is visible, and that the fragment reports the given title. The URL is
 * built from the app's post-URL string resource and a post id, so the expected address follows
 * from that resource's format.
 */
package com.ralvitia.socialfeeds.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.R;
import app.feed.SocialFeedsTestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialFeedsWebViewFragmentTest {

    @Test
    public void postOpensInTheWebView() {
        Application app = RuntimeEnvironment.getApplication();
        SocialFeedsTestSupport.start(app, SocialFeedsTestSupport.settings());
        // The resource takes the post id as its format argument; the result is compared with the
        // loaded URL below.
        String postUrl = app.getString(R.string.socialfeeds_facebook_posturl, "citypage_2");

        SocialFeedsWebViewFragment fragment = new SocialFeedsWebViewFragment();
        Bundle args = new Bundle();
        args.putString(SocialFeedsWebViewFragment.EXTRA_WEBVIEW_TITLE, "All Facebook Posts");
        args.putString(SocialFeedsWebViewFragment.EXTRA_WEBVIEW_URL, postUrl);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the pending main-looper tasks so that work posted while the fragment starts has
        // finished before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = fragment.requireView().findViewById(R.id.webView);
        // The shadow records the last URL passed to the WebView, so the load can be checked
        // without rendering anything.
        assertEquals("https://www.facebook.com/citypage_2", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("All Facebook Posts", fragment.getScreenTitle());
    }
}
