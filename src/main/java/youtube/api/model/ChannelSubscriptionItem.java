/*
 * Holds the snippet of one subscription entry and compares, hashes and prints each item only
 * through that snippet, in the manner of a Kotlin data class.
 */
package youtube.api.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelSubscriptionItem {
    @SerializedName("snippet")
    private final SubscriptionSnippet snippet;

    public ChannelSubscriptionItem(SubscriptionSnippet snippet) {
        this.snippet = snippet;
    }

    // Default-argument constructor: bit 0 of mask means "snippet not given"
    public ChannelSubscriptionItem(SubscriptionSnippet subscriptionSnippet, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : subscriptionSnippet);
    }

    public final SubscriptionSnippet getSnippet() {
        return this.snippet;
    }

    /**
     * Mask 1 selects null, so this no-argument form, which Gson can also use, yields an item with
     * no snippet.
     */
    public ChannelSubscriptionItem() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChannelSubscriptionItem) {
                ChannelSubscriptionItem channelSubscriptionItem = (ChannelSubscriptionItem) other;
                // areEqual delegates to SubscriptionSnippet.equals, so two items match when their
                // snippets hold equal resource ids or when both snippets are null.
                if (Intrinsics.areEqual(this.snippet, channelSubscriptionItem.snippet)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        SubscriptionSnippet subscriptionSnippet = this.snippet;
        // Reuses the snippet's hash, which in turn comes from its resource id, and falls back to 0
        // when there is no snippet.
        if (subscriptionSnippet != null) {
            return subscriptionSnippet.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "ItemsItem(snippet=" + this.snippet + ")";
    }
}
