package app.feed.config;

/**
 * Settings of the social feed screens and loaders (titles, keys, tokens, formats). The app
 * implements it (com.welmelio.mycity.config.SocialFeedsConfig) and hands it to
 * SocialFeedManager.initialize.
 */
public interface SocialFeedConfig {
    String getAppPackageName();
    boolean isPackageNameCheckEnabled();
    String getAppSignature();
    boolean isSignatureCheckEnabled();

    String getFacebookTabTitle();
    String getTwitterTabTitle();
    String getYoutubeTabTitle();
    boolean isToolbarHidden();
    int getScreenTitleResId();
    String getFacebookAllPostsTitle();
    String getTwitterAllTweetsTitle();
    String getYoutubeAllVideosTitle();
    boolean isSearchEnabled();
    /** Tabs show icons (true) or the tab titles (false). */
    boolean getShowIconTabs();

    String getFacebookAppId();
    String getFacebookAppSecret();
    String getFacebookPageId();
    String getFacebookPageName();
    String getFacebookAccessToken();
    String getFacebookGrantType();
    String getFacebookPostLimit();
    String getFacebookDateFormat();
    String getNotAvailableText();
    /** The Facebook page shown in a web view (tab page when isFacebookWebViewEnabled). */
    String getFacebookPageUrl();
    boolean isFacebookWebViewEnabled();
    boolean isFacebookThumbnailEnabled();
    /** "View All" addresses; null or empty when there is none. */
    String getFacebookUrl();
    String getTwitterUrl();
    String getYoutubeUrl();

    String getTwitterConsumerKey();
    String getTwitterConsumerSecret();
    String getTwitterAccessToken();
    String getTwitterAccessTokenSecret();
    String getTwitterScreenName();
    String getTwitterSlug();
    String getTwitterListStatusesUrl();
    String getTwitterListId();
    String getTwitterCount();
    String getTwitterIncludeEntities();
    String getTwitterTrimUser();
    String getTwitterIncludeRetweets();
    String getTwitterSinceId();
    String getOauthSignatureMethod();
    String getOauthVersion();
    String getTwitterDateFormat();

    String getYoutubeApiKey();
    String getYoutubeChannelId();
    String getYoutubePlaylistId();
    String getYoutubeDateFormat();
    String getYoutubeChannelName();
    String getYoutubeUserName();
    boolean isYoutubeEnabled();
}
