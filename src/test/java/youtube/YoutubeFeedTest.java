/*
 * Runs YoutubeViewModel against a local SocialFeedsServer holding four videos on channel "UCcity"
 * and one on "UCother". setUp registers the videos, points the YouTube API URL at the server and
 * starts the feed support with getFacebookPostLimit set to "3". The test loads the limited list,
 * refreshes to the full list, then loads offline and checks that no request goes out.
 */
package youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.welmelio.stubs.social.FacebookGraphDispatcher;
import com.welmelio.stubs.social.SocialFeedsServer;
import com.welmelio.stubs.social.YoutubeDataDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.feed.SocialFeedsTestSupport;
import app.feed.config.SocialFeedHosts;
import app.youtube.data.VideoEntity;
import youtube.viewmodel.YoutubeViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoutubeFeedTest {
    private SocialFeedsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The Facebook dispatcher made below only serves to build the server; this one answers the
        // YouTube calls.
        YoutubeDataDispatcher youtube = new YoutubeDataDispatcher("yt-key", "com.welmelio.mycity.qa");
        for (int i = 1; i <= 4; i++) {
            // For each i from 1 to 4 this adds id "vid"+i, a date on 2024-05-0i at 10:00Z,
            // duration "PT1H2M"+i+"S" and 100*i views; for example, i=4 gives "vid4", "PT1H2M4S"
            // and 400.
            youtube.addVideo("UCcity", "City Channel", "vid" + i, "Council meeting " + i,
                    "Full minutes of council meeting " + i, "2024-05-0" + i + "T10:00:00Z", "PT1H2M" + i + "S", 100L * i);
        }
        youtube.addVideo("UCother", "Other", "x1", "Other video", "d", "2024-05-09T10:00:00Z", "PT4M13S", 5);
        server = new SocialFeedsServer(new FacebookGraphDispatcher("a", "b"), youtube).start();
        SocialFeedHosts.setYoutubeApiUrl(server.youtubeUrl());
        app = RuntimeEnvironment.getApplication();
        Map<String, Object> settings = SocialFeedsTestSupport.settings();
        // The test expects this value to cap the first load at three videos.
        settings.put("getFacebookPostLimit", "3");
        SocialFeedsTestSupport.start(app, settings);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void channelVideosLoadLimitedViewAllAndOffline() throws Exception {
        YoutubeViewModel viewModel = new YoutubeViewModel(app);
        // The second argument is false here; the refresh below passes true to view all.
        viewModel.loadPosts(true, false);
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));

        assertNull(viewModel.getErrorMessage().getValue());
        // Three of the four "UCcity" videos; the "UCother" video is not expected.
        assertEquals(3, viewModel.getPosts().getValue().size());
        VideoEntity latest = viewModel.getPosts().getValue().get(0);
        // vid4 has the newest date (May 4), so the list is expected newest first.
        assertEquals("vid4", latest.getVideoId());
        assertEquals("Council meeting 4", latest.getVideoTitle());
        assertEquals("City Channel", latest.getAuthorName());
        assertEquals("Full minutes of council meeting 4", latest.getFullDescription());
        // 100*4 views are read back as the string "400".
        assertEquals("400", latest.getNoOfView());
        // "PT1H2M4S" is 1 hour, 2 minutes and 4 seconds, shown as "1:02:04".
        assertEquals("1:02:04", latest.getVideoDuration());
        // "2024-05-04T10:00:00Z" is shown as "May 04, 2024 10:00 AM".
        assertEquals("May 04, 2024 10:00 AM", latest.getPublishedDate());

        // view all: every stored video, fetched again from the server
        viewModel.refresh(true, true);
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(viewModel.getRefreshing().getValue()));
        assertNull(viewModel.getErrorMessage().getValue());
        // All four "UCcity" videos once view all is on.
        assertEquals(4, viewModel.getPosts().getValue().size());
        // Taken after the refresh so the offline load can be shown to add no request.
        int requests = server.server.getRequestCount();

        SocialFeedsTestSupport.setOnline(app, false);
        YoutubeViewModel offline = new YoutubeViewModel(app);
        // A fresh view model with view all on; its four videos must come from what was stored
        // while online.
        offline.loadPosts(true, true);
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(offline.getLoading().getValue()));
        assertEquals(4, offline.getPosts().getValue().size());
        assertEquals(requests, server.server.getRequestCount());
    }
}
