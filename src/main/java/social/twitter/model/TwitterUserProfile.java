/*
 * Mutable holder for a profile's display data: full name, handle, bio, website, location, avatar
 * and banner URLs, follower, following and tweet counts, creation time, language and timezone.
 * Every field starts null. Each setter stores its argument as given, with no parsing or
 * validation. Apart from ignoreValue, each method is a getter or setter for one field.
 */
package social.twitter.model;

public final class TwitterUserProfile {
    private String fullName;
    private String handle;
    private String bio;
    private String website;
    private String location;
    /**
     * avatarUrl and bannerUrl are plain strings; nothing here checks that they form a URL.
     */
    private String avatarUrl;
    private String bannerUrl;
    /**
     * followers, following and tweets are strings, so a count keeps whatever text the caller
     * supplied, such as "1.2K", and is never parsed as a number.
     */
    private String followers;
    private String following;
    private String tweets;
    /**
     * createdAt is kept as text exactly as set, with no date parsing or time zone applied.
     */
    private String createdAt;
    private String language;
    private String timezone;

    public final String getFullName() {
        return fullName;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final String getHandle() {
        return handle;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final String getBio() {
        return bio;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final String getWebsite() {
        return website;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Stores null as given; the field simply returns to its initial state.
     */
    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final String getFollowers() {
        return followers;
    }

    public final void setFollowers(String followers) {
        this.followers = followers;
    }

    public final String getFollowing() {
        return following;
    }

    public final void setFollowing(String following) {
        this.following = following;
    }

    public final String getTweets() {
        return tweets;
    }

    public final void setTweets(String tweets) {
        this.tweets = tweets;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    // Accepts a value and discards it.
    public final void ignoreValue(String value) {
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    /**
     * timezone and language are independent strings; neither is checked against the other or
     * against createdAt.
     */
    public final String getTimezone() {
        return timezone;
    }

    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
