/*
 * Gson model for a tweet's entities object, holding the urls, hashtags and user_mentions arrays as
 * untyped lists. With List<Object>, Gson fills them with its default mapping of JSON values: maps,
 * lists, strings, doubles and booleans. equals, hashCode and toString work on the three lists by
 * value, with two nulls counted as equal.
 */
package social.twitter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TwitterEntities {

        @SerializedName("urls")
        private final List<Object> urls;

        @SerializedName("hashtags")
        private final List<Object> hashtags;

        @SerializedName("user_mentions")
        private final List<Object> userMentions;

        /**
         * The wildcard lists are cast to List<Object> unchecked and stored without copying, so
         * later changes to the caller's lists show through.
         */
        public TwitterEntities(List<Object> urls, List<? extends Object> hashtags, List<? extends Object> userMentions) {
                this.urls = urls;
                this.hashtags = (List<Object>) hashtags;
                this.userMentions = (List<Object>) userMentions;
        }

        /**
         * All three lists start null; when Gson uses this constructor, any key missing from the
         * JSON leaves its list null.
         */
        public TwitterEntities() {
                this(null, null, null);
        }

        @Override
        public boolean equals(Object o) {
                // The identity check comes first; otherwise an object of another type is unequal.
                if (this != o) {
                        if (o instanceof TwitterEntities) {
                                TwitterEntities other = (TwitterEntities) o;
                                if (Intrinsics.areEqual(urls, other.urls) && Intrinsics.areEqual(hashtags, other.hashtags)
                                        && Intrinsics.areEqual(userMentions, other.userMentions)) {
                                        return true;
                                }
                        }
                        return false;
                }
                return true;
        }

        @Override
        public int hashCode() {
                List<Object> urls = this.urls;
                // A null list counts as 0, and each step multiplies by 31. With all three null the
                // result is (0*31+0)*31+0 = 0.
                int result = (urls != null ? urls.hashCode() : 0) * 31;
                List<Object> hashtags = this.hashtags;
                result = (result + (hashtags != null ? hashtags.hashCode() : 0)) * 31;
                List<Object> userMentions = this.userMentions;
                return result + (userMentions != null ? userMentions.hashCode() : 0);
        }

        @Override
        public String toString() {
                // The printed label is "Entities(", not the class name.
                return "Entities(urls=" + urls + ", hashtags=" + hashtags + ", userMentions=" + userMentions + ")";
        }
}
