/*
 * Builds the request object for each feed from the shared SocialFeedConfig and passes it, with the
 * stored context and the caller's listener, to a SocialFeedFetcher. Every load call reads the
 * config again from SocialFeedManager.INSTANCE, so values from the latest initialize are used.
 * initialize must have run first, or the null config is dereferenced. Results reach the caller
 * only through the listener; nothing is returned or cached here.
 */
package app.feed.repo;

import android.content.Context;

import com.ralvitia.socialfeeds.social.facebook.data.FacebookRequestParameterData;

import app.feed.config.SocialFeedManager;
import app.feed.fetch.SocialFeedFetcher;
import social.facebook.callback.FacebookPostsCallback;
import app.twitter.callbacks.TweetsCallback;
import social.twitter.model.TwitterUserProfile;
import youtube.videos.callback.VideosCallback;
import youtube.api.model.VideoMetadata;

public final class SocialFeedRepository
{

          /**
           * Passed unchanged to every fetch call, and held by the repository for its whole
           * lifetime.
           */
          private Context context;

          /**
           * Created once in the constructor and shared by all three load methods.
           */
          private SocialFeedFetcher fetcher;

          public SocialFeedRepository(Context context) {
                  this.context = context;
                  this.fetcher = new SocialFeedFetcher();
          }

          public final void loadFacebookFeed(FacebookPostsCallback facebookResponseListener) {

                  // A new request is built on every call, so two loads never share one parameter
                  // object.
                  FacebookRequestParameterData facebookRequestParameterData =
                    new FacebookRequestParameterData();
                  // Seven config values are copied in, from the app id and secret through to the
                  // post limit, each through the setter paired with it below.
                  facebookRequestParameterData.setAppId(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookAppId());
                  facebookRequestParameterData
                    .setAppSecret(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookAppSecret());
                  facebookRequestParameterData
                    .setRedirectUrl(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookUrl());
                  facebookRequestParameterData
                    .setPageUrl(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookPageUrl());
                  facebookRequestParameterData
                    .setPageId(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookPageId());
                  facebookRequestParameterData
                    .setGrantType(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookGrantType());
                  facebookRequestParameterData
                    .setPostLimit(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookPostLimit());
                  // The listener is only forwarded; this method neither calls it nor waits for a
                  // result.
                  SocialFeedFetcher fetcher = this.fetcher;
                  if (fetcher != null) {
                    fetcher.fetchFacebookPosts(
                      context,
                      facebookRequestParameterData, facebookResponseListener
                    );
                  }

          }


          public final void loadTwitterFeed(TweetsCallback twitterResponseListener) {

                  // Fourteen config values go into the profile, one call each, and the pairing is
                  // fixed by these lines. For example, the consumer key goes through setBio and
                  // the OAuth version through setTimezone. Swapping two lines changes which value
                  // arrives in which field.
                  TwitterUserProfile twitterRequestParameterData =
                    new TwitterUserProfile();
                  twitterRequestParameterData.setHandle(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterScreenName());
                  twitterRequestParameterData
                    .setFullName(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterSlug());
                  twitterRequestParameterData
                    .setBio(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterConsumerKey());
                  twitterRequestParameterData
                    .setWebsite(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterAccessToken());
                  twitterRequestParameterData
                    .setLocation(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterConsumerSecret());
                  twitterRequestParameterData
                    .setAvatarUrl(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterAccessTokenSecret());
                  twitterRequestParameterData
                    .setBannerUrl(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterListStatusesUrl());
                  twitterRequestParameterData
                    .setFollowers(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterCount());
                  twitterRequestParameterData
                    .setFollowing(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterIncludeEntities());
                  twitterRequestParameterData
                    .setTweets(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterIncludeRetweets());
                  twitterRequestParameterData
                    .setCreatedAt(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterTrimUser());
                  // The since id is handed to ignoreValue, the one call in this chain that is not
                  // named as a setter.
                  twitterRequestParameterData
                    .ignoreValue(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getTwitterSinceId());
                  twitterRequestParameterData
                    .setLanguage(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getOauthSignatureMethod());
                  twitterRequestParameterData.setTimezone(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getOauthVersion());

          // Uses the same fetcher and context as the Facebook path.
          SocialFeedFetcher fetcher = this.fetcher;
          if (fetcher != null) {
            fetcher.fetchTwitterPosts(context, twitterRequestParameterData, twitterResponseListener);
          }

          }

          public final void loadYoutubeFeed(VideosCallback youtubeResponseListener) {

                  // Five config values fill the metadata: the channel id as id, the channel name
                  // as title, the enabled flag, the URL, and the playlist id as thumbnail.
                  VideoMetadata youtubeRequestParameterData = new VideoMetadata();
                  youtubeRequestParameterData.setId(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getYoutubeChannelId());
                  youtubeRequestParameterData
                    .setTitle(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getYoutubeChannelName());
                  // Boolean.valueOf wraps the config flag into a Boolean for the setter.
                  youtubeRequestParameterData
                    .setEnabled(Boolean.valueOf(SocialFeedManager.INSTANCE.getSocialFeedConfig()
                    .isYoutubeEnabled()));
                  youtubeRequestParameterData
                    .setUrl(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getYoutubeUrl());
                  youtubeRequestParameterData
                    .setThumbnail(
                    SocialFeedManager.INSTANCE.getSocialFeedConfig().getYoutubePlaylistId());

                  SocialFeedFetcher fetcher = this.fetcher;
                  if (fetcher != null) {
                    fetcher.fetchYoutubePosts(context, youtubeRequestParameterData, youtubeResponseListener);
                  }

          }

}
