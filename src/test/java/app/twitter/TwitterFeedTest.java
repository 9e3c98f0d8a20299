/*
 * Drives TweetsViewModel against a local stub server in four steps: an initial fetch, a plain
 * refresh, a refresh whose timeline holds one tweet twice, and an offline fetch from a new view
 * model. Setup registers three tweets, only two of them in the news list, points the Twitter host
 * at the stub and then starts the feed layer through SocialFeedsTestSupport. Each step waits on a
 * LiveData flag or on the server's request count through SocialFeedsTestSupport.await.
 */
package app.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.welmelio.stubs.social.FacebookGraphDispatcher;
import com.welmelio.stubs.social.SocialFeedsServer;
import com.welmelio.stubs.social.TwitterApiDispatcher;
import com.welmelio.stubs.social.YoutubeDataDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

import app.feed.SocialFeedsTestSupport;
import app.feed.config.SocialFeedHosts;
import app.twitter.database.TweetEntity;
import app.twitter.viewmodel.TweetsViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwitterFeedTest {
    private SocialFeedsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Only the Twitter dispatcher is replaced below; the other two dispatchers get placeholder
        // arguments.
        server = new SocialFeedsServer(new FacebookGraphDispatcher("a", "b"), new YoutubeDataDispatcher("k", null)).start();
        // The four credential values equal the consumer and access token values that settings()
        // supplies.
        server.twitter = new TwitterApiDispatcher(server.twitterUrl() + "lists/statuses.json", "ck", "cs", "at", "ats")
                .addTweet("cityhall", "news", 101, "City Hall", "cityhall", "Snow plan is out", new Date(1714557600000L), false, false)
                .addTweet("cityhall", "news", 102, "Parks Dept", "cityparks", "Pools open Monday", new Date(1714644000000L), false, true)
                .addTweet("cityhall", "other", 103, "Other", "other", "not in the list", new Date(1714644000000L), false, false);
        // The config proxy derives the list statuses URL from this host, so the view model's
        // requests reach the stub.
        SocialFeedHosts.setTwitterApiUrl(server.twitterUrl());
        app = RuntimeEnvironment.getApplication();
        SocialFeedsTestSupport.start(app, SocialFeedsTestSupport.settings());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listTimelineLoadsRefreshesAndShowsOffline() throws Exception {
        TweetsViewModel viewModel = new TweetsViewModel(app);
        viewModel.fetchTweets(true);
        // The fetch is treated as finished when loading is FALSE; a null value does not count.
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));

        assertNull(viewModel.getError().getValue());
        ArrayList<TweetEntity> tweets = viewModel.getTweets().getValue();
        // The count is two, not three, because tweet 103 belongs to a different list.
        assertEquals(2, tweets.size());
        // The list order is not asserted, so the tweet is picked by its id.
        TweetEntity snow = tweets.get(0).getTweetId().equals("101") ? tweets.get(0) : tweets.get(1);
        assertEquals("Snow plan is out", snow.getTweet());
        assertEquals("City Hall", snow.getTweetFrom());
        assertEquals("cityhall", snow.getTwitterHandle());
        // This text comes from the date pattern in settings(), applied in the UTC zone that
        // start() set.
        assertEquals("May 01, 2024 10:00 AM", snow.getTweetCreatedDate());

        viewModel.refresh(true);
        // A refresh signals completion through getRefresh rather than getLoading.
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(viewModel.getRefresh().getValue()));
        assertNull(viewModel.getError().getValue());
        assertEquals(2, viewModel.getTweets().getValue().size());

        // a timeline that cannot be stored (one tweet twice) leaves the stored tweets in place
        server.twitter.addTweet("cityhall", "news", 104, "City Hall", "cityhall", "Salt trucks out", new Date(1714730400000L), false, false)
                .addTweet("cityhall", "news", 104, "City Hall", "cityhall", "Salt trucks out", new Date(1714730400000L), false, false);
        // No LiveData flag is awaited for this refresh; the wait only ends once the server has
        // received at least one new request.
        int before = server.server.getRequestCount();
        viewModel.refresh(true);
        SocialFeedsTestSupport.await(() -> server.server.getRequestCount() > before);
        com.welmelio.mycity.start.StartedApp.idle(25);
        // This count is read after the extra idle and becomes the baseline for proving that the
        // offline fetch makes no request.
        int requests = server.server.getRequestCount();

        SocialFeedsTestSupport.setOnline(app, false);
        TweetsViewModel offline = new TweetsViewModel(app);
        offline.fetchTweets(true);
        // A new view model has nothing in memory, so the two tweets it shows come from the
        // database, still the earlier pair, and the unchanged request count shows that no request
        // went out.
        SocialFeedsTestSupport.await(() -> Boolean.FALSE.equals(offline.getLoading().getValue()));
        assertEquals(2, offline.getTweets().getValue().size());
        assertEquals(requests, server.server.getRequestCount());
    }
}
