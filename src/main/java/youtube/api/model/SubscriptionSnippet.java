/*
 * Wraps the ResourceId of a subscription snippet so that ChannelSubscriptionItem can reach the
 * subscribed channel id; equality, hashing and printing depend on that ResourceId alone.
 */
package youtube.api.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionSnippet {
    @SerializedName("resourceId")
    private final ResourceId resourceId;

    public SubscriptionSnippet(ResourceId resourceId) {
        this.resourceId = resourceId;
    }

    // Default-argument constructor: bit 0 of mask means "resourceId not given"
    public SubscriptionSnippet(ResourceId resourceId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : resourceId);
    }

    public final ResourceId getResourceId() {
        return this.resourceId;
    }

    /**
     * Mask 1 makes the delegate pass null, so the no-argument snippet has no ResourceId.
     */
    public SubscriptionSnippet() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SubscriptionSnippet) {
                SubscriptionSnippet subscriptionSnippet = (SubscriptionSnippet) other;
                // Delegates to ResourceId.equals, so two snippets match when their channel ids
                // match or when both resource ids are null.
                if (Intrinsics.areEqual(this.resourceId, subscriptionSnippet.resourceId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ResourceId resourceId = this.resourceId;
        // Passes through ResourceId.hashCode, which is the channel id's String hash, and falls
        // back to 0.
        if (resourceId != null) {
            return resourceId.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "Snippet(resourceId=" + this.resourceId + ")";
    }
}
