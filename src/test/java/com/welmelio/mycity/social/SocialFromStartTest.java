package com.welmelio.mycity.social;

import static com.welmelio.mycity.start.StartedApp.await;
import static com.welmelio.mycity.social.SocialServers.count;
import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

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

/**
 * Social feeds from the app's start: the backend publishes the app configuration with the
 * Facebook, Twitter and YouTube settings (remote update), the feed hosts point at the local
 * social servers, and the home item "Connect" opens the feeds screen whose tabs list what those
 * servers hold; a video opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SocialFromStartTest {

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
    public void connectOpensTheFeedsWithWhatTheServersHold() throws Exception {
        HomeActivity home = servers.startApp();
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
}
