/*
 * Supplies the social feed module with every setting it asks for in this app. Screen and tab
 * titles come from string resources through the stored context. Account keys and page, list and
 * channel identifiers are read on each call from the social section of the remote update manager's
 * current configuration. Request parameters, date patterns and on/off switches are fixed values.
 * Every remote-backed getter walks the same chain of config, then social section, then the
 * Facebook, Twitter or YouTube part. Nothing is cached here, so results follow whatever
 * configuration the manager holds at the moment of the call.
 */
package com.welmelio.mycity.config;

import android.content.Context;

import app.feed.config.SocialFeedConfig;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.remoteupdate.RemoteUpdateManager;
import com.welmelio.mycity.config2.FacebookConfig;
import com.welmelio.mycity.config2.SocialConfig;
import com.welmelio.mycity.config2.TwitterConfig;
import com.welmelio.mycity.config2.YoutubeConfig;
import com.welmelio.mycity.utils.YoutubeUtils;

/**
 * Supplies the social feed screens with titles, formats and the Facebook, Twitter
 * and YouTube settings of the current configuration.
 */
public final class SocialFeedsConfig implements SocialFeedConfig {

    /**
     * Used for every string resource lookup and for the package name and signing hash helpers, and
     * held for the whole life of this object.
     */
    private final Context appContext;

    public SocialFeedsConfig(Context context){
        // No null check is made here, so a null context would fail only at the first title lookup
        // or helper call.
        appContext = context;
    }

    @Override
    public String getAppPackageName() {
        // The helper result is turned into text with String.valueOf, so a missing package name
        // would arrive as the text null rather than as a null reference.
        return String.valueOf(com.welmelio.mycity.utils.YoutubeUtils.Companion.getPackageName(appContext));
    }

    @Override
    public boolean isPackageNameCheckEnabled() {
        // Fixed to true, and together with isSignatureCheckEnabled it makes the feed module use
        // the package name and signing hash supplied by the two getters here.
        return true;
    }

    @Override
    public String getAppSignature() {
        // Uses the same String.valueOf conversion as the package name, applied to the SHA-1 value
        // the helper derives from the context.
        return String.valueOf(com.welmelio.mycity.utils.YoutubeUtils.Companion.getSHA1(appContext));
    }

    @Override
    public boolean isSignatureCheckEnabled() {
        return true;
    }

    @Override
    public String getFacebookTabTitle() {
        // Tab titles are looked up on every call, so they follow the resource configuration, such
        // as locale, in effect at that moment.
        String title = appContext.getString(R.string.socialfeeds_tab_title_facebook);
        return title;
    }

    @Override
    public String getTwitterTabTitle() {
        String title = appContext.getString(R.string.socialfeeds_tab_title_twitter);
        return title;
    }

    @Override
    public String getYoutubeTabTitle() {
        String title = appContext.getString(R.string.socialfeeds_tab_title_youtube);
        return title;
    }

    @Override
    public boolean isToolbarHidden() {
        return false;
    }

    @Override
    public int getScreenTitleResId() {
        // Unlike the other titles, this returns a resource id rather than resolved text, so the
        // caller resolves it itself.
        return R.string.screentitle_connct;
    }

    @Override
    public String getFacebookAllPostsTitle() {
        String title = appContext.getString(R.string.socialfeeds_title_allfacebookposts);
        return title;
    }

    @Override
    public String getTwitterAllTweetsTitle() {
        String title = appContext.getString(R.string.socialfeeds_title_alltwittertweets);
        return title;
    }

    @Override
    public String getYoutubeAllVideosTitle() {
        String title = appContext.getString(R.string.socialfeeds_title_allyoutubevideos);
        return title;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public String getFacebookAppId() {
        // getConfig() is used without a null check, so a configuration object must already be
        // present. Only the social section and the Facebook part may be missing, and either gap
        // yields null.
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            FacebookConfig facebookConfig =  socialConfig.getFacebook();
            if(facebookConfig != null){
                return facebookConfig.getFbAppKey();
            }
        }
        return null;
    }

    @Override
    public String getFacebookAppSecret() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            FacebookConfig facebookConfig =  socialConfig.getFacebook();
            if(facebookConfig != null){
                return facebookConfig.getFbAppSecret();
            }
        }
        return null;
    }

    @Override
    public String getFacebookPageId() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            FacebookConfig facebookConfig =  socialConfig.getFacebook();
            if(facebookConfig != null){
                return facebookConfig.getPageId();
            }
        }
        return null;
    }

    @Override
    public String getFacebookPageName() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            FacebookConfig facebookConfig =  socialConfig.getFacebook();
            if(facebookConfig != null){
                return facebookConfig.getFacebookFromName();
            }
        }
        return null;
    }

    @Override
    public String getFacebookAccessToken() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            FacebookConfig facebookConfig =  socialConfig.getFacebook();
            if(facebookConfig != null){
                return facebookConfig.getAccessToken();
            }
        }
        return null;
    }

    @Override
    public String getFacebookGrantType() {
        // Fixed grant type that does not come from the remote configuration, unlike the Facebook
        // ids and keys around it.
        return "client_credentials";
    }

    @Override
    public String getFacebookPostLimit() {
        // The post limit is returned as text rather than a number, and it is separate from the
        // Twitter count of 30.
        return "15";
    }

    @Override
    public String getFacebookDateFormat() {
        // Read as a Java date pattern, it gives an abbreviated month, a two-digit day, a
        // four-digit year, then a 12-hour hour and minute with an AM or PM marker. The Twitter and
        // YouTube getters return the same pattern.
        return "MMM dd, yyyy hh:mm a";
    }

    @Override
    public String getNotAvailableText() {
        // Fixed literal rather than a string resource, so unlike the titles above it does not
        // change with the locale.
        return "N/A";
    }

    @Override
    public String getTwitterConsumerKey() {
        // Each Twitter credential getter repeats both null checks on its own, and a missing social
        // section or Twitter part gives null.
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            TwitterConfig twitterConfig =  socialConfig.getTwitter();
            if(twitterConfig != null){
                return twitterConfig.getConsumerKey();
            }
        }
        return null;
    }

    @Override
    public String getTwitterConsumerSecret() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            TwitterConfig twitterConfig =  socialConfig.getTwitter();
            if(twitterConfig != null){
                return twitterConfig.getConsumerSecret();
            }
        }
        return null;
    }

    @Override
    public String getTwitterAccessToken() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            TwitterConfig twitterConfig =  socialConfig.getTwitter();
            if(twitterConfig != null){
                return twitterConfig.getAccessToken();
            }
        }
        return null;
    }

    @Override
    public String getTwitterAccessTokenSecret() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            TwitterConfig twitterConfig =  socialConfig.getTwitter();
            if(twitterConfig != null){
                return twitterConfig.getAccessTokenSecret();
            }
        }
        return null;
    }

    @Override
    public String getTwitterScreenName() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            TwitterConfig twitterConfig =  socialConfig.getTwitter();
            if(twitterConfig != null){
                return twitterConfig.getScreenName();
            }
        }
        return null;
    }

    @Override
    public String getTwitterSlug() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            TwitterConfig twitterConfig =  socialConfig.getTwitter();
            if(twitterConfig != null){
                return twitterConfig.getSlug();
            }
        }
        return null;
    }

    @Override
    public String getTwitterListStatusesUrl() {
        // The path is appended straight to the host base with no separator, so that base must end
        // with a slash. Without one, the last base segment would run into lists.
        return app.feed.config.SocialFeedHosts.getTwitterApiUrl() + "lists/statuses.json";
    }

    @Override
    public String getTwitterListId() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            TwitterConfig twitterConfig =  socialConfig.getTwitter();
            if(twitterConfig != null){
                return twitterConfig.getListId();
            }
        }
        return null;
    }

    @Override
    public String getTwitterCount() {
        // Also text, like the Facebook limit: 30 here against 15 posts there.
        return "30";
    }

    @Override
    public String getTwitterIncludeEntities() {
        // These switches are the words false and true as strings, not booleans.
        return "false";
    }

    @Override
    public String getTwitterTrimUser() {
        return "false";
    }

    @Override
    public String getTwitterIncludeRetweets() {
        return "true";
    }

    @Override
    public String getTwitterSinceId() {
        return "";
    }

    @Override
    public String getOauthSignatureMethod() {
        // In OAuth 1.0, these two values name the signing method and protocol version. HMAC-SHA1
        // there is keyed with the consumer secret and access token secret returned above.
        return "HMAC-SHA1";
    }

    @Override
    public String getOauthVersion() {
        return "1.0";
    }

    @Override
    public String getTwitterDateFormat() {
        return "MMM dd, yyyy hh:mm a";
    }

    @Override
    public String getYoutubeApiKey() {
        // YouTube settings follow the same chain and return null when the social section or
        // YouTube part is absent.
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            YoutubeConfig youtubeConfig =  socialConfig.getYoutube();
            if(youtubeConfig != null){
                return youtubeConfig.getApiKey();
            }
        }
        return null;
    }

    @Override
    public String getYoutubeChannelId() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            YoutubeConfig youtubeConfig =  socialConfig.getYoutube();
            if(youtubeConfig != null){
                return youtubeConfig.getChannelId();
            }
        }
        return null;
    }

    @Override
    public String getYoutubePlaylistId() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            YoutubeConfig youtubeConfig =  socialConfig.getYoutube();
            if(youtubeConfig != null){
                return youtubeConfig.getPlaylistId();
            }
        }
        return null;
    }

    @Override
    public String getYoutubeDateFormat() {
        return "MMM dd, yyyy hh:mm a";
    }

    // Yields "null" as text when no value is configured
    @Override
    public String getYoutubeChannelName() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        String channelName = null;
        if(socialConfig != null){
            YoutubeConfig youtubeConfig =  socialConfig.getYoutube();
            if(youtubeConfig != null){
                channelName = youtubeConfig.getChannelName();
            }
        }
        return String.valueOf(channelName);
    }

    // Yields "null" as text when no value is configured
    @Override
    public String getYoutubeUserName() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        String userName = null;
        if(socialConfig != null){
            YoutubeConfig youtubeConfig =  socialConfig.getYoutube();
            if(youtubeConfig != null){
                userName = youtubeConfig.getUserName();
            }
        }
        return String.valueOf(userName);
    }

    @Override
    public boolean getShowIconTabs() {
        return false;
    }

    @Override
    public String getFacebookPageUrl() {
        // There are two distinct Facebook addresses here. This one reads the page address field,
        // while getFacebookUrl reads the view-all field. Both are null when the Facebook part is
        // missing.
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            FacebookConfig facebookConfig =  socialConfig.getFacebook();
            if(facebookConfig != null){
                return facebookConfig.getFbUrl();
            }
        }
        return null;
    }

    @Override
    public boolean isFacebookWebViewEnabled() {
        return false;
    }

    @Override
    public boolean isFacebookThumbnailEnabled() {
        return true;
    }

    @Override
    public String getFacebookUrl() {
        SocialConfig socialConfig = RemoteUpdateManager.instance.getConfig().getSocialConfig();
        if(socialConfig != null){
            FacebookConfig facebookConfig =  socialConfig.getFacebook();
            if(facebookConfig != null){
                return facebookConfig.getViewAllFB();
            }
        }
        return null;
    }

    // No "View All" address is configured for Twitter and YouTube.
    @Override
    public String getTwitterUrl() {
        return null;
    }

    @Override
    public String getYoutubeUrl() {
        return null;
    }

    @Override
    public boolean isYoutubeEnabled() {
        // YouTube is reported as enabled even when the YouTube getters above return null because
        // no YouTube part is configured.
        return true;
    }
}
