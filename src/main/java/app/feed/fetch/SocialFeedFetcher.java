/*
 * Turns each prebuilt request object into one platform call. Every method creates a new loader or
 * repository and hands it the context, the request and the callback. Results therefore arrive only
 * through the callback, and nothing is kept between calls.
 */
package app.feed.fetch;

import android.content.Context;

import com.ralvitia.socialfeeds.social.facebook.data.FacebookRequestParameterData;

import social.facebook.callback.FacebookPostsCallback;
import social.facebook.feed.FacebookFeedLoader;
import app.twitter.callbacks.TweetsCallback;
import social.twitter.model.TwitterUserProfile;
import app.social.twitter.feeds.TwitterRemoteDataSource;
import app.feed.flags.FeatureFlags;
import youtube.videos.callback.VideosCallback;
import youtube.api.model.VideoMetadata;
import app.youtube.feed.YoutubeFeedRepository;

public final class SocialFeedFetcher
{

          // Each loader is handed FeatureFlags.isEnabled(), the default of its last parameter.
          public final void fetchFacebookPosts(
            Context mContext,
            FacebookRequestParameterData facebookRequestParameterData,
            FacebookPostsCallback callBack
          )
           {

                  // A fresh loader is created on every call, so two Facebook fetches share no
                  // loader state.
                  FacebookFeedLoader facebookRemoteDataSource = new FacebookFeedLoader();
                  facebookRemoteDataSource.load(mContext, facebookRequestParameterData, callBack, FeatureFlags.isEnabled());

          }

          public final void fetchTwitterPosts(
            Context mContext,
            TwitterUserProfile twitterRequestParameterData,
            TweetsCallback callBack
          ) {

                  // The profile passed here is the one SocialFeedRepository.loadTwitterFeed
                  // assembles from config, not one read from the service.
                  TwitterRemoteDataSource twitterRemoteDataSource = new TwitterRemoteDataSource();
                  twitterRemoteDataSource.fetchFeeds(
                    mContext, twitterRequestParameterData,
                    callBack, FeatureFlags.isEnabled()
                  );

          }

          public final void fetchYoutubePosts( Context mContext
            , VideoMetadata youtubeRequestParameterData,
                    VideosCallback callBack
          ) {
                  // Unlike the Facebook and Twitter calls, the YouTube repository is given no
                  // feature flag.
                  YoutubeFeedRepository youtubeRemoteDataSource = new YoutubeFeedRepository();
                  youtubeRemoteDataSource.fetchVideos(
                    mContext, youtubeRequestParameterData,
                    callBack
                  );

          }
}
