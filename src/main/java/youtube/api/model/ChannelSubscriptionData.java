/*
 * Wraps the items list of a subscription reply as a NetworkResponse, with value equality in the
 * style of a Kotlin data class. The items key lets Gson fill the final field, and equals, hashCode
 * and toString all read only that list.
 */
package youtube.api.model;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelSubscriptionData extends NetworkResponse {
    @SerializedName("items")
    private final List<ChannelSubscriptionItem> items;

    public ChannelSubscriptionData(List<ChannelSubscriptionItem> items) {
        this.items = items;
    }

    // Default-argument constructor: bit 0 of mask means "items not given"
    public ChannelSubscriptionData(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : list);
    }

    public final List<ChannelSubscriptionItem> getItems() {
        return this.items;
    }

    /**
     * Passing mask 1 makes the default-argument constructor pick null, so new
     * ChannelSubscriptionData() holds null items.
     */
    public ChannelSubscriptionData() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChannelSubscriptionData) {
                ChannelSubscriptionData channelSubscriptionData = (ChannelSubscriptionData) other;
                // Intrinsics.areEqual is null-safe, so two instances whose items are both null
                // compare equal.
                if (Intrinsics.areEqual(this.items, channelSubscriptionData.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<ChannelSubscriptionItem> list = this.items;
        // Null items hash to 0, which keeps hashCode consistent with equals for instances built
        // with no arguments.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "ChannelSubscriptionResponseData(items=" + this.items + ")";
    }
}
