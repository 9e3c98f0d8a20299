package app.feed.fetch;

import android.content.Context;

import com.ralvitia.socialfeeds.social.facebook.data.FacebookRequestParameterData;

import social.facebook.callback.FacebookPostsCallback;
import social.facebook.feed.FacebookFeedLoader;
import app.twitter.callbacks.TweetsCallback;
import social.twitter.model.TwitterUserProfile;
import app.social.twitter.feeds.TwitterFeedDataSource;
import youtube.videos.callback.VideosCallback;
import youtube.api.model.VideoMetadata;
import app.youtube.feed.YoutubeFeedRepository;

/**
 * Stateless: each call creates a new data source, so nothing is shared between requests.
 */
public final class SocialFeedFetcher
{

          // The trailing arguments (false, 8, null) let each loader use the default value of its last parameter.
          public final void fetchFacebookPosts(
            Context mContext,
            FacebookRequestParameterData facebookRequestParameterData,
            FacebookPostsCallback callBack
          )
           {

                  FacebookFeedLoader facebookRemoteDataSource = new FacebookFeedLoader();
                  // The 8 is 1 << 3, which marks the fourth argument after the receiver as
                  // defaulted. The false passed there is therefore not used.
                  FacebookFeedLoader.load$default(facebookRemoteDataSource, mContext, facebookRequestParameterData, callBack, false, 8, null);

          }

          public final void fetchTwitterPosts(
            Context mContext,
            TwitterUserProfile twitterRequestParameterData,
            TweetsCallback callBack
          ) {

                  TwitterFeedDataSource twitterRemoteDataSource = new TwitterFeedDataSource();
                  // Same pattern as the Facebook call: mask 8 defaults the fourth argument.
                  TwitterFeedDataSource.fetchFeeds$default(
                    twitterRemoteDataSource, mContext, twitterRequestParameterData,
                    callBack, false, 8, null
                  );

          }

          public final void fetchYoutubePosts( Context mContext
            , VideoMetadata youtubeRequestParameterData,
                    VideosCallback callBack
          ) {
                  YoutubeFeedRepository youtubeRemoteDataSource = new YoutubeFeedRepository();
                  // Same pattern: mask 8 defaults the fourth argument, so false is not used.
                  YoutubeFeedRepository.fetchVideos$default(
                    youtubeRemoteDataSource, mContext, youtubeRequestParameterData,
                    callBack, false, 8, null
                  );

          }
}
