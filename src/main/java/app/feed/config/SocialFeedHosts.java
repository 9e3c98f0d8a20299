package app.feed.config;

/**
 * Base URLs of the outside services the feed loaders call. They default to the public hosts, or to
 * the system properties mycity.facebookGraphUrl, mycity.twitterApiUrl and mycity.youtubeApiUrl
 * when set; a run or a test points them at a local server with those or with the setters.
 */
public final class SocialFeedHosts {
    private static String facebookGraphUrl = System.getProperty("mycity.facebookGraphUrl", "https://graph.facebook.com/v2.2/");
    private static String twitterApiUrl = System.getProperty("mycity.twitterApiUrl", "https://api.twitter.com/1.1/");
    private static String youtubeApiUrl = System.getProperty("mycity.youtubeApiUrl", "https://www.googleapis.com/youtube/v3/");

    private SocialFeedHosts() {}

    public static String getFacebookGraphUrl() { return facebookGraphUrl; }
    public static void setFacebookGraphUrl(String url) { facebookGraphUrl = url; }
    public static String getTwitterApiUrl() { return twitterApiUrl; }
    public static void setTwitterApiUrl(String url) { twitterApiUrl = url; }
    public static String getYoutubeApiUrl() { return youtubeApiUrl; }
    public static void setYoutubeApiUrl(String url) { youtubeApiUrl = url; }
}
