/*
 * Shows the social feeds screen against a local SocialFeedsServer and checks its tabs, the post
 * list filled from the server, and that a category argument selects the matching page.
 * SocialFeedHosts is pointed at the local server and SocialFeedsTestSupport.start runs before any
 * fragment is created, so the screen's requests reach the local dispatchers.
 */
package com.ralvitia.socialfeeds.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmelio.stubs.social.FacebookGraphDispatcher;
import com.welmelio.stubs.social.SocialFeedsServer;
import com.welmelio.stubs.social.YoutubeDataDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.R;
import app.feed.SocialFeedsTestSupport;
import app.feed.config.SocialFeedHosts;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialFeedsScreenTest {
    /**
     * The server is created inside the test rather than in a setup method; tearDown shuts it down.
     */
    private SocialFeedsServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void feedsScreenShowsThreeTabsAndTheFacebookPosts() throws Exception {
        // The two posts on one page are what the Facebook list is later expected to show.
        server = new SocialFeedsServer(new FacebookGraphDispatcher("city-app", "city-secret")
                .addPost("citypage", "citypage_1", "City Hall", "Road works on Main St", null, "2024-05-01T10:00:00+0000")
                .addPost("citypage", "citypage_2", "City Hall", "Library opens late", null, "2024-05-03T18:30:00+0000"),
                new YoutubeDataDispatcher("yt-key", null)).start();
        // All three hosts point at the same local server, each through its own URL from it.
        SocialFeedHosts.setFacebookGraphUrl(server.graphUrl());
        SocialFeedHosts.setYoutubeApiUrl(server.youtubeUrl());
        SocialFeedHosts.setTwitterApiUrl(server.twitterUrl());
        Application app = RuntimeEnvironment.getApplication();
        SocialFeedsTestSupport.start(app, SocialFeedsTestSupport.settings());

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup so that views needing an AppCompat theme can be inflated
        // in this plain FragmentActivity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();
        SocialFeedsFragment fragment = new SocialFeedsFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TabLayout tabs = fragment.requireView().findViewById(R.id.socialFeedsTabLayout);
        // There are three tabs; only the first and last titles are checked.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Facebook", tabs.getTabAt(0).getText().toString());
        assertEquals("YouTube", tabs.getTabAt(2).getText().toString());

        // The posts load asynchronously, so the list is polled until its adapter holds both posts.
        SocialFeedsTestSupport.await(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerViewFacebookPosts);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });

        // opened for the Twitter page (a category argument), the screen shows that page
        SocialFeedsFragment twitter = new SocialFeedsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("category", "TWITTER_FEEDS");
        twitter.setArguments(arguments);
        // replace swaps out the first fragment; the TWITTER_FEEDS category makes the pager open on
        // index 1, the middle tab.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, twitter).commitNow();
        assertEquals(1, ((ViewPager) twitter.requireView().findViewById(R.id.socialFeedsViewPager)).getCurrentItem());
    }
}
