/*
 * Gson model for one tweet, mapping the JSON keys named in @SerializedName onto seven final
 * fields: entities, idStr, id, createdAt, text, place and user. The constructor is the only code
 * that assigns them; Gson can still fill final fields by reflection after creating the object
 * through the no-argument constructor. equals and hashCode cover all seven fields, delegating to
 * TwitterEntities, TwitterPlace and TwitterUser for the nested values.
 */
package social.twitter.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TwitterTweet {

        @SerializedName("entities")
        private final TwitterEntities entities;

        /**
         * idStr has no getter; it is read only by equals, hashCode and toString.
         */
        @SerializedName("id_str")
        private final String idStr;

        @SerializedName("id")
        private final String id;

        @SerializedName("created_at")
        private final String createdAt;

        @SerializedName("text")
        private final String text;

        /**
         * TwitterPlace declares no fields, so a JSON place object becomes an empty instance, and a
         * JSON null or a missing key leaves this null.
         */
        @SerializedName("place")
        private final TwitterPlace place;

        @SerializedName("user")
        private final TwitterUser user;

        /**
         * References are stored as given, with no copying or null checks.
         */
        public TwitterTweet(TwitterEntities entities, String idStr, String id, String createdAt, String text,
                        TwitterPlace place, TwitterUser user) {
                this.entities = entities;
                this.idStr = idStr;
                this.id = id;
                this.createdAt = createdAt;
                this.text = text;
                this.place = place;
                this.user = user;
        }

        /**
         * Only id, createdAt, text and user have getters.
         */
        public final String getId() {
                return id;
        }

        public final String getCreatedAt() {
                return createdAt;
        }

        public final String getText() {
                return text;
        }

        public final TwitterUser getUser() {
                return user;
        }

        /**
         * Passes null for all seven fields; with Gson, keys absent from the JSON keep these nulls.
         */
        public TwitterTweet() {
                this(null, null, null, null, null, null, null);
        }

        @Override
        public boolean equals(Object o) {
                // Returns true for the same instance, false for any other type, and otherwise
                // compares field by field with null-safe equality.
                if (this != o) {
                        if (o instanceof TwitterTweet) {
                                TwitterTweet other = (TwitterTweet) o;
                                if (Intrinsics.areEqual(entities, other.entities) && Intrinsics.areEqual(idStr, other.idStr)
                                        && Intrinsics.areEqual(id, other.id)
                                        && Intrinsics.areEqual(createdAt, other.createdAt)
                                        && Intrinsics.areEqual(text, other.text) && Intrinsics.areEqual(place, other.place)
                                        && Intrinsics.areEqual(user, other.user)) {
                                        return true;
                                }
                        }
                        return false;
                }
                return true;
        }

        @Override
        public int hashCode() {
                TwitterEntities entities = this.entities;
                // Each field adds its hash (0 if null) and the sum is multiplied by 31, wrapping
                // on int overflow. For example, with only text set to hash h, the result is
                // ((h*31)+0)*31+0 = 961h.
                int result = (entities != null ? entities.hashCode() : 0) * 31;
                String idStr = this.idStr;
                result = (result + (idStr != null ? idStr.hashCode() : 0)) * 31;
                String id = this.id;
                result = (result + (id != null ? id.hashCode() : 0)) * 31;
                String createdAt = this.createdAt;
                result = (result + (createdAt != null ? createdAt.hashCode() : 0)) * 31;
                String text = this.text;
                result = (result + (text != null ? text.hashCode() : 0)) * 31;
                TwitterPlace place = this.place;
                result = (result + (place != null ? place.hashCode() : 0)) * 31;
                TwitterUser user = this.user;
                return result + (user != null ? user.hashCode() : 0);
        }

        @Override
        public String toString() {
                // The printed label is "TwitterTweetResponseData(", not the class name.
                return "TwitterTweetResponseData(entities=" + entities + ", idStr=" + idStr + ", id=" + id + ", createdAt="
                        + createdAt + ", text=" + text + ", place=" + place + ", user=" + user + ")";
        }
}
