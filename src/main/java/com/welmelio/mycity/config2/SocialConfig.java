/*
 * Groups the YouTube, Twitter, Instagram and Facebook settings found under the capitalized JSON
 * keys Youtube, Twitter, Instagram and Facebook. Getters exist for YouTube, Twitter and Facebook,
 * while the Instagram part is used only by equals, hashCode and toString.
 */
package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SocialConfig {

    @SerializedName("Youtube")
    private final YoutubeConfig youtube;
    @SerializedName("Twitter")
    private final TwitterConfig twitter;
    @SerializedName("Instagram")
    private final InstagramConfig instagram;
    @SerializedName("Facebook")
    private final FacebookConfig facebook;

    /**
     * The parameter names mention URLs, but each one receives a whole nested config object, which
     * is stored in the matching field.
     */
    public SocialConfig(final YoutubeConfig youtubeFeedURL,
                        final TwitterConfig twitterURL,
                        final InstagramConfig instagramURL,
                        final FacebookConfig facebookURL) {
        this.youtube = youtubeFeedURL;
        this.twitter = twitterURL;
        this.instagram = instagramURL;
        this.facebook = facebookURL;
    }

    public SocialConfig() {
        this(null, null, null, null);
    }


    public YoutubeConfig getYoutube() {
        return youtube;
    }

    public TwitterConfig getTwitter() {
        return twitter;
    }

    public FacebookConfig getFacebook() {
        return facebook;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SocialConfig)) {
            return false;
        }
        SocialConfig other = (SocialConfig) o;
        // Equality delegates to each nested config's equals, so a difference anywhere, such as a
        // changed Facebook value, makes two SocialConfigs unequal.
        return Intrinsics.areEqual(youtube, other.youtube)
                && Intrinsics.areEqual(twitter, other.twitter)
                && Intrinsics.areEqual(instagram, other.instagram)
                && Intrinsics.areEqual(facebook, other.facebook);
    }

    @Override
    public int hashCode() {
        // Combines the four nested hashes in field order with 31 as the multiplier; a missing
        // section adds 0.
        int result = youtube != null ? youtube.hashCode() : 0;
        result = result * 31 + (twitter != null ? twitter.hashCode() : 0);
        result = result * 31 + (instagram != null ? instagram.hashCode() : 0);
        result = result * 31 + (facebook != null ? facebook.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SocialConfig(youtube=" + youtube + ", twitter=" + twitter + ", instagram=" + instagram + ", facebook="
                + facebook + ")";
    }
}
