/*
 * Runs FacebookPostsViewModel against a local SocialFeedsServer whose Graph dispatcher holds three
 * posts, two on "citypage" and one on "otherpage". setUp points the Graph URL at the server and
 * starts the feed support with the default settings. Each test builds view models on the
 * Robolectric application and polls their LiveData flags with SocialFeedsTestSupport.await. The
 * first test follows a load, a refresh and an offline load; the second restarts the support with a
 * wrong app secret and expects the error text and no posts.
 */
package social.facebook;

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

import java.util.ArrayList;
import java.util.Map;

import app.R;
import app.feed.SocialFeedsTestSupport;
import app.feed.config.SocialFeedHosts;
import social.facebook.database.FacebookPost;
import social.facebook.viewmodel.FacebookPostsViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookFeedTest {
    private SocialFeedsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The wrong-secret test replaces only getFacebookAppSecret, so the default settings carry
        // credentials that this "city-app"/"city-secret" dispatcher accepts. The YouTube
        // dispatcher is only here because the server takes both.
        server = new SocialFeedsServer(new FacebookGraphDispatcher("city-app", "city-secret")
                .addPost("citypage", "citypage_1", "City Hall", "Road works on Main St", null, "2024-05-01T10:00:00+0000")
                .addPost("citypage", "citypage_2", "City Hall", "Library opens late", "https://img/2.png", "2024-05-03T18:30:00+0000")
                .addPost("otherpage", "otherpage_1", "Other", "not ours", null, "2024-05-04T08:00:00+0000"),
                new YoutubeDataDispatcher("yt-key", null)).start();
        // Set before SocialFeedsTestSupport.start below.
        SocialFeedHosts.setFacebookGraphUrl(server.graphUrl());
        app = RuntimeEnvironment.getApplication();
        SocialFeedsTestSupport.start(app, SocialFeedsTestSupport.settings());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pagePostsLoadRefreshAndShowOffline() throws Exception {
        FacebookPostsViewModel viewModel = new FacebookPostsViewModel(app);
        viewModel.loadPosts(true);
        // Boolean.FALSE.equals stays false while isLoading is still null, so the wait ends only
        // once loading has been set and then ended.
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(viewModel.getIsLoading().getValue()));

        ArrayList<FacebookPost> posts = viewModel.getPosts().getValue();
        assertNull(viewModel.getErrorMessage().getValue());
        // Only the two "citypage" posts; the "otherpage" post must not appear.
        assertEquals(2, posts.size());
        // The test does not rely on the order of the two posts, so it picks the newer one by its
        // id.
        FacebookPost newest = posts.get(0).getPostId().equals("citypage_2") ? posts.get(0) : posts.get(1);
        assertEquals("Library opens late", newest.getPost());
        assertEquals("City Hall", newest.getPostFrom());
        assertEquals("https://img/2.png", newest.getThumbnailUrl());
        // "2024-05-03T18:30:00+0000" is shown on the 12-hour clock: 18:30 becomes 06:30 PM, and
        // the day keeps its leading zero, "May 03, 2024".
        assertEquals("May 03, 2024 06:30 PM", newest.getCreatedDate());

        // pull-to-refresh fetches the same posts again and stores them without an error
        viewModel.refresh(true);
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(viewModel.getIsRefreshing().getValue()));
        assertNull(viewModel.getErrorMessage().getValue());
        assertEquals(2, viewModel.getPosts().getValue().size());
        int requests = server.server.getRequestCount();
        // Four requests in all over the first load and the refresh; the count is kept for the
        // offline check.
        assertEquals(4, requests);

        // offline: the stored posts show and nothing is requested
        SocialFeedsTestSupport.setOnline(app, false);
        // A new view model holds nothing from the first, so its two posts must come from what the
        // earlier fetches stored.
        FacebookPostsViewModel offline = new FacebookPostsViewModel(app);
        offline.loadPosts(true);
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(offline.getIsLoading().getValue()));
        assertEquals(2, offline.getPosts().getValue().size());
        // Unchanged from the count taken after the refresh: the offline load sent no request.
        assertEquals(requests, server.server.getRequestCount());
    }

    @Test
    public void wrongAppSecretReportsGraphError() throws Exception {
        Map<String, Object> settings = SocialFeedsTestSupport.settings();
        settings.put("getFacebookAppSecret", "wrong");
        // start runs a second time, now with the wrong secret in place of the setUp settings.
        SocialFeedsTestSupport.start(app, settings);
        FacebookPostsViewModel viewModel = new FacebookPostsViewModel(app);
        viewModel.loadPosts(true);
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(viewModel.getIsLoading().getValue()));

        // the Graph error arrives as the status message, which the loader shows as its fixed text
        assertEquals(app.getString(R.string.error_outdatedtimestamp), viewModel.getErrorMessage().getValue());
        // After the error the posts are an empty list, not null.
        assertEquals(0, viewModel.getPosts().getValue().size());
    }
}
