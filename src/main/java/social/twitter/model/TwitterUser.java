/*
 * Gson model for the user object nested in a tweet, mapping screen_name, name, description,
 * location, id and url onto six final fields set by the constructor. Only screenName and name have
 * getters; the other four are seen only through equals, hashCode and toString. Equality compares
 * all six by value, with null matching null.
 */
package social.twitter.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TwitterUser {
        @SerializedName("screen_name")
        private final String screenName;

        @SerializedName("name")
        private final String name;

        @SerializedName("description")
        private final String description;

        @SerializedName("location")
        private final String location;

        /**
         * The boxed Long keeps a missing or JSON-null id as null instead of 0, and null hashes as
         * 0 below.
         */
        @SerializedName("id")
        private final Long id;

        @SerializedName("url")
        private final String url;

        /**
         * Values are stored as given, with no null checks.
         */
        public TwitterUser(String screenName, String name, String description, String location, Long id, String url) {
                this.screenName = screenName;
                this.name = name;
                this.description = description;
                this.location = location;
                this.id = id;
                this.url = url;
        }

        public final String getScreenName() {
                return screenName;
        }

        public final String getName() {
                return name;
        }

        /**
         * Passes null for every field; with Gson, keys absent from the JSON keep these nulls.
         */
        public TwitterUser() {
                this(null, null, null, null, null, null);
        }

        @Override
        public boolean equals(Object o) {
                if (this != o) {
                        if (o instanceof TwitterUser) {
                                TwitterUser other = (TwitterUser) o;
                                if (Intrinsics.areEqual(screenName, other.screenName)
                                        && Intrinsics.areEqual(name, other.name)
                                        && Intrinsics.areEqual(description, other.description)
                                        && Intrinsics.areEqual(location, other.location) && Intrinsics.areEqual(id, other.id)
                                        && Intrinsics.areEqual(url, other.url)) {
                                        return true;
                                }
                        }
                        return false;
                }
                return true;
        }

        @Override
        public int hashCode() {
                String screenName = this.screenName;
                // Each field adds its hash (0 if null) before multiplying by 31. With only name
                // set to hash h, the result is 31h, then 961h, 29791h and 923521h after the later
                // fields, which is 31^4 times h.
                int result = (screenName != null ? screenName.hashCode() : 0) * 31;
                String name = this.name;
                result = (result + (name != null ? name.hashCode() : 0)) * 31;
                String description = this.description;
                result = (result + (description != null ? description.hashCode() : 0)) * 31;
                String location = this.location;
                result = (result + (location != null ? location.hashCode() : 0)) * 31;
                // Long.hashCode folds the two 32-bit halves together with XOR, so an id of 5
                // contributes 5.
                Long id = this.id;
                result = (result + (id != null ? id.hashCode() : 0)) * 31;
                String url = this.url;
                return result + (url != null ? url.hashCode() : 0);
        }

        @Override
        public String toString() {
                // The printed label is "User(", not the class name.
                return "User(screenName=" + screenName + ", name=" + name + ", description=" + description + ", location="
                        + location + ", id=" + id + ", url=" + url + ")";
        }
}
