/*
 * Starts the app with the local social servers publishing the configuration, opens the feeds from
 * the home item Connect, and works through the Facebook, Twitter and YouTube tabs in turn. On each
 * tab it adds one item on the server, triggers a refresh, and waits until the list grows by one
 * and the spinner stops. Posts and tweets are then opened to check the URL the web view loads.
 * Last, it switches the network off, reopens the feeds, and checks that the lists keep the
 * refreshed counts while the social server's request count stays the same.
 */
package com.welmelio.mycity.social;

import static com.welmelio.mycity.start.StartedApp.await;
import static com.welmelio.mycity.social.SocialServers.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/**
 * The feeds from the app's start, on from the lists: pull-to-refresh fetches again on each tab
 * (rows with the ids stored before come back with a new one), a post and a tweet open in the web view, and with
 * the network off the feeds show the stored lists without asking the servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SocialRefreshFromStartTest {

    /**
     * Shared by the class: started before the tests and shut down after them.
     */
    private static SocialServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new SocialServers();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        servers.shutdown();
    }

    @Test
    public void refreshOpenPostsAndShowStoredListsOffline() throws Exception {
        HomeActivity home = servers.startApp();
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        View host = home.findViewById(R.id.nav_host_fragment);
        StartedApp.tap(host, "Connect");
        // The servers start with two posts; waiting for that count also waits for the first fetch.
        await(() -> count(home, app.R.id.recyclerViewFacebookPosts) == 2);

        // The third post is added only on the server, so the list grows only if the pull fetches
        // again.
        servers.social.graph.addPost("citypage", "citypage_3", "City Hall", "Pool reopens", null, "2024-05-05T09:00:00+0000");
        SwipeRefreshLayout facebook = home.findViewById(app.R.id.swipeRefreshFacebookPosts);
        pull(facebook);
        await(() -> count(home, app.R.id.recyclerViewFacebookPosts) == 3);
        // The app has to clear the spinner itself when the fetch ends; pull set it on.
        assertFalse(facebook.isRefreshing());

        StartedApp.tap(host, "Road works on Main St");
        assertEquals(R.id.socialFeedsWebViewFragment, nav.getCurrentDestination().getId());
        // The first post opens at facebook.com followed by its id, which shows the URL is built
        // from the post id.
        assertEquals("https://www.facebook.com/citypage_1", loadedUrl(home));
        // Back returns to the feeds screen; idling lets the pop finish before the destination is
        // checked.
        home.onBackPressed();
        StartedApp.idle(10);
        assertEquals(R.id.socialFeedsFragment, nav.getCurrentDestination().getId());

        ((TabLayout) home.findViewById(app.R.id.socialFeedsTabLayout)).getTabAt(1).select();
        await(() -> count(home, app.R.id.recyclerViewTwitter) == 1);
        // Tweet 102 follows tweet 101, which the servers start with, so the refreshed list holds
        // two rows.
        servers.social.twitter.addTweet("cityhall", "news", 102, "City Hall", "cityhall", "Leaf pickup starts",
                new Date(1714644000000L), false, false);
        SwipeRefreshLayout twitter = home.findViewById(app.R.id.swipeRefreshTwitter);
        pull(twitter);
        await(() -> count(home, app.R.id.recyclerViewTwitter) == 2);
        assertFalse(twitter.isRefreshing());

        StartedApp.tap(host, "Snow plan is out");
        assertEquals(R.id.socialFeedsWebViewFragment, nav.getCurrentDestination().getId());
        // The tweet URL is built from the screen name and the id, 101 for the tweet the servers
        // start with.
        assertEquals("https://twitter.com/cityhall/status/101", loadedUrl(home));
        home.onBackPressed();
        StartedApp.idle(10);

        ((TabLayout) home.findViewById(app.R.id.socialFeedsTabLayout)).getTabAt(2).select();
        await(() -> count(home, app.R.id.recyclerViewYoutubeVideos) == 1);
        servers.social.youtube.addVideo("UCcity", "City Channel", "vid2", "Park opening", "The new park opens",
                "2024-05-04T10:00:00Z", "PT4M13S", 7);
        SwipeRefreshLayout youtube = home.findViewById(app.R.id.swipeRefreshYoutubeVideos);
        pull(youtube);
        await(() -> count(home, app.R.id.recyclerViewYoutubeVideos) == 2);
        assertFalse(youtube.isRefreshing());
        // Leaves the feeds screen so that the Connect tap below opens it afresh.
        home.onBackPressed();
        StartedApp.idle(10);

        // network off: the feeds opened again show what was stored, and nothing is asked
        int requests = servers.social.server.getRequestCount();
        // From here on the app is told the network is off; the request count read just before is
        // the baseline.
        StartedApp.setNetwork(false);
        StartedApp.tap(host, "Connect");
        assertEquals(R.id.socialFeedsFragment, nav.getCurrentDestination().getId());
        // Three posts, two tweets and two videos are the counts after the refreshes, so these
        // lists come from what was stored.
        await(() -> count(home, app.R.id.recyclerViewFacebookPosts) == 3);
        TabLayout tabs = home.findViewById(app.R.id.socialFeedsTabLayout);
        tabs.getTabAt(1).select();
        await(() -> count(home, app.R.id.recyclerViewTwitter) == 2);
        tabs.getTabAt(2).select();
        await(() -> count(home, app.R.id.recyclerViewYoutubeVideos) == 2);
        // An unchanged count means no request reached the social server after the network went
        // off.
        assertEquals(requests, servers.social.server.getRequestCount());
    }

    /** A pull on the list: the spinner shows and the layout's refresh listener runs, as the gesture ends. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The refresh listener is private to SwipeRefreshLayout, so reflection reads the one the
        // app installed.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turns the spinner on as a real pull would before the listener runs, so isRefreshing
        // later shows whether the app cleared it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Lets the fetch's results reach the main thread before the caller waits on the list.
        StartedApp.idle(5);
    }

    private static String loadedUrl(HomeActivity home) {
        // Reads the last URL that the shadow recorded for the web view the post or tweet opened
        // in.
        return shadowOf((WebView) home.findViewById(app.R.id.webView)).getLastLoadedUrl();
    }
}
