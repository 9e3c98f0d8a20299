/*
 * Holds one channel id parsed from a resourceId object, and bases equals, hashCode and toString on
 * that id alone.
 */
package youtube.api.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceId {
    @SerializedName("channelId")
    private final String channelId;

    public ResourceId(String channelId) {
        this.channelId = channelId;
    }

    // Default-argument constructor: bit 0 of mask means "channelId not given"
    public ResourceId(String str, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : str);
    }

    public final String getChannelId() {
        return this.channelId;
    }

    /**
     * Mask 1 discards the first argument, so this yields a ResourceId whose channelId is null.
     */
    public ResourceId() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ResourceId) {
                ResourceId resourceId = (ResourceId) other;
                // Null-safe string comparison: two no-argument instances are equal, and
                // ResourceId("a") equals another ResourceId("a").
                if (Intrinsics.areEqual((Object) this.channelId, (Object) resourceId.channelId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.channelId;
        // Matches String.hashCode for a set id and returns 0 for null, so equal ids give equal
        // hashes.
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "ResourceId(channelId=" + this.channelId + ")";
    }
}
