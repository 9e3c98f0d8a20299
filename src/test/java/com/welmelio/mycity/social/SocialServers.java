package com.welmelio.mycity.social;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.config.RestConstants;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.start.StartedApp;
import com.welmelio.stubs.BackendServer;
import com.welmelio.stubs.NetEndpoints;
import com.welmelio.stubs.social.FacebookGraphDispatcher;
import com.welmelio.stubs.social.SocialFeedsServer;
import com.welmelio.stubs.social.TwitterApiDispatcher;
import com.welmelio.stubs.social.YoutubeDataDispatcher;

import java.util.Date;

/**
 * The local servers of the social from-start tests: the backend, whose remote-update endpoints
 * publish the app configuration with the Facebook, Twitter and YouTube settings, and the social
 * feed hosts (two posts of "citypage", one tweet of cityhall/news, one video of "UCcity").
 */
final class SocialServers {

    /** The app configuration's social settings, as the backend would publish them (category APP_CONFIG). */
    private static final String CONFIG = "{\"SocialConfig\":{"
            + "\"Facebook\":{\"fbAppKey\":\"city-app\",\"fbAppSecret\":\"city-secret\",\"pageId\":\"citypage\"},"
            + "\"Twitter\":{\"consumerKey\":\"ck\",\"consumerSecret\":\"cs\",\"accessToken\":\"at\","
            + "\"accessTokenSecret\":\"ats\",\"screenName\":\"cityhall\",\"slug\":\"news\"},"
            + "\"Youtube\":{\"apiKey\":\"yt-key\",\"channelId\":\"UCcity\",\"channelName\":\"City Channel\"}}}";

    final BackendServer server;
    final SocialFeedsServer social;
    final NetEndpoints net = new NetEndpoints();

    SocialServers() throws Exception {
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

    /**
     * The backend publishes the configuration with the social settings, the app starts, and its
     * own remote-update pass downloads it.
     */
    HomeActivity startApp() throws Exception {
        net.publish(RestConstants.getCategoryIdAppConfig(), "App Config", CONFIG);
        HomeActivity home = StartedApp.start();
        StartedApp.await(() -> net.statusReports.toString().contains(RestConstants.getCategoryIdAppConfig()));
        return home;
    }

    void shutdown() throws Exception {
        server.shutdown();
        social.shutdown();
    }

    /** Rows of the list, as the laid-out screen binds them; -1 while the list isn't there. */
    static int count(HomeActivity home, int listId) {
        StartedApp.layout(home.getWindow().getDecorView());
        RecyclerView list = home.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
