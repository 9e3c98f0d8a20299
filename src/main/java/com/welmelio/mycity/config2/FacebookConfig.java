/*
 * Carries the Facebook settings that Gson reads from JSON: a sender name, links, app credentials,
 * a page id and an access token. The five final fields come from the constructor or the JSON.
 * pageId and accessToken have no constructor parameter or setter in this class, so they take
 * values only from deserialization. Getters expose all seven fields, and equals and hashCode cover
 * all seven as well.
 */
package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookConfig {

    @SerializedName("facebookFromName")
    private final String facebookFromName;
    @SerializedName("fbUrl")
    private final String fbUrl;
    @SerializedName("fbAppKey")
    private final String fbAppKey;
    @SerializedName("viewAllFB")
    private final String viewAllFB;
    @SerializedName("fbAppSecret")
    private final String fbAppSecret;
    @SerializedName("pageId")
    private String pageId;
    @SerializedName("accessToken")
    private String accessToken;

    public FacebookConfig(final String facebookFromName,
                          final String fbUrl,
                          final String fbAppKey,
                          final String viewAllFB,
                          final String fbAppSecret) {
        this.facebookFromName = facebookFromName;
        this.fbUrl = fbUrl;
        this.fbAppKey = fbAppKey;
        this.viewAllFB = viewAllFB;
        this.fbAppSecret = fbAppSecret;
    }

    /**
     * Leaves all seven fields null, and any key absent from the JSON keeps that null.
     */
    public FacebookConfig() {
        this(null, null, null, null, null);
    }

    public String getFacebookFromName() {
        return facebookFromName;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public String getFbAppKey() {
        return fbAppKey;
    }

    public String getViewAllFB() {
        return viewAllFB;
    }

    public String getFbAppSecret() {
        return fbAppSecret;
    }

    public String getPageId() {
        return pageId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so this instanceof test amounts to an exact class check, and it also
        // rejects null.
        if (!(o instanceof FacebookConfig)) {
            return false;
        }
        FacebookConfig other = (FacebookConfig) o;
        // All seven fields, fbAppSecret included, take part in equality, so two configs that differ
        // only in that value are unequal.
        return Intrinsics.areEqual(facebookFromName, other.facebookFromName)
                && Intrinsics.areEqual(fbUrl, other.fbUrl)
                && Intrinsics.areEqual(fbAppKey, other.fbAppKey)
                && Intrinsics.areEqual(viewAllFB, other.viewAllFB)
                && Intrinsics.areEqual(fbAppSecret, other.fbAppSecret)
                && Intrinsics.areEqual(pageId, other.pageId)
                && Intrinsics.areEqual(accessToken, other.accessToken);
    }

    @Override
    public int hashCode() {
        // Folds the seven fields in declaration order with 31 as the multiplier, each null adding
        // 0, so the hash agrees with equals and equal configs always hash alike.
        int result = facebookFromName != null ? facebookFromName.hashCode() : 0;
        result = result * 31 + (fbUrl != null ? fbUrl.hashCode() : 0);
        result = result * 31 + (fbAppKey != null ? fbAppKey.hashCode() : 0);
        result = result * 31 + (viewAllFB != null ? viewAllFB.hashCode() : 0);
        result = result * 31 + (fbAppSecret != null ? fbAppSecret.hashCode() : 0);
        result = result * 31 + (pageId != null ? pageId.hashCode() : 0);
        result = result * 31 + (accessToken != null ? accessToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text form labels itself "Facebook" instead of using the class name, and it lists
        // five of the fields, leaving out pageId and accessToken.
        return "Facebook(facebookFromName=" + facebookFromName + ", fbUrl=" + fbUrl + ", fbAppKey=" + fbAppKey
                + ", viewAllFB=" + viewAllFB + ", fbAppSecret=" + fbAppSecret + ")";
    }
}
