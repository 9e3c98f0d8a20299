package com.welmelio.mycity.social;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.mycity.config.RestConstants;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;
import com.welmelio.stubs.social.FacebookGraphDispatcher;
import com.welmelio.stubs.social.SocialFeedsServer;
import com.welmelio.stubs.social.TwitterApiDispatcher;
import com.welmelio.stubs.social.YoutubeDataDispatcher;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Social feeds from the app's start: the backend publishes the app configuration with the
 * Facebook, Twitter and YouTube settings (remote update), the feed hosts point at the local
 * social servers, and the home item "Connect" opens the feeds screen whose tabs list what those
 * servers hold; a video opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SocialFromStartTest {

    private static BackendServer server;
    private static SocialFeedsServer social;
    private static final NetEndpoints net = new NetEndpoints();

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartedApp.startBackend();
        net.install(server); // this instance's handlers serve the remote-update endpoints
        social = new SocialFeedsServer(new FacebookGraphDispatcher("city-app", "city-secret")
                .addPost("citypage", "citypage_1", "City Hall", "Road works on Main St", null, "2024-05-01T10:00:00+0000")
                .addPost("citypage", "citypage_2", "City Hall", "Library opens late", null, "2024-05-03T18:30:00+0000"),
                new YoutubeDataDispatcher("yt-key", "com.welmelio.mycity.qa")
                        .addVideo("UCcity", "City Channel", "vid1", "Council meeting", "Minutes of the council meeting",
                                "2024-05-01T10:00:00Z", "PT1H2M3S", 100)).start();
        social.twitter = new TwitterApiDispatcher(social.twitterUrl() + "lists/statuses.json", "ck", "cs", "at", "ats")
                .addTweet("cityhall", "news", 101, "City Hall", "cityhall", "Snow plan is out", new Date(1714557600000L), false, false);
        System.setProperty("mycity.facebookGraphUrl", social.graphUrl());
        System.setProperty("mycity.twitterApiUrl", social.twitterUrl());
        System.setProperty("mycity.youtubeApiUrl", social.youtubeUrl());
    }

    /** The app configuration's social settings, as the backend would publish them (category APP_CONFIG). */
    private static final String CONFIG = "{\"SocialConfig\":{"
                + "\"Facebook\":{\"fbAppKey\":\"city-app\",\"fbAppSecret\":\"city-secret\",\"pageId\":\"citypage\"},"
                + "\"Twitter\":{\"consumerKey\":\"ck\",\"consumerSecret\":\"cs\",\"accessToken\":\"at\","
                + "\"accessTokenSecret\":\"ats\",\"screenName\":\"cityhall\",\"slug\":\"news\"},"
                + "\"Youtube\":{\"apiKey\":\"yt-key\",\"channelId\":\"UCcity\",\"channelName\":\"City Channel\"}}}";

    @After
    public void forgetFileProviderRoots() throws Exception {
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.shutdown();
        social.shutdown();
    }

    @Test
    public void connectOpensTheFeedsWithWhatTheServersHold() throws Exception {
        // the backend publishes the configuration with the social settings; the app's own
        // remote-update pass downloads it
        net.publish(RestConstants.getCategoryIdAppConfig(), "App Config", CONFIG);
        HomeActivity home = StartedApp.start();
        for (int i = 0; i < 100 && !net.statusReports.toString().contains(RestConstants.getCategoryIdAppConfig()); i++) {
            StartedApp.idle(1);
        }
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "Connect");
        assertEquals(R.id.socialFeedsFragment, nav.getCurrentDestination().getId());

        TabLayout tabs = home.findViewById(app.R.id.socialFeedsTabLayout);
        assertEquals(3, tabs.getTabCount());
        await(() -> count(home, app.R.id.recyclerViewFacebookPosts) == 2);
        tabs.getTabAt(1).select();
        await(() -> count(home, app.R.id.recyclerViewTwitter) == 1);
        tabs.getTabAt(2).select();
        await(() -> count(home, app.R.id.recyclerViewYoutubeVideos) == 1);

        StartedApp.tap(home.findViewById(app.R.id.recyclerViewYoutubeVideos), "Council meeting");
        assertEquals(R.id.youtubeDetailsFragment, nav.getCurrentDestination().getId());
    }

    private static int count(HomeActivity home, int listId) {
        StartedApp.layout(home.getWindow().getDecorView());
        RecyclerView list = home.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            StartedApp.idle(1);
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
