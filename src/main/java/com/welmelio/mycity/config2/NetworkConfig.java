/*
 * Holds a request timeout and a retry count read from JSON; either may be null when absent.
 */
package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkConfig {
    @SerializedName("requestTimeoutInterval")
    private final Integer requestTimeoutInterval;
    @SerializedName("retryCount")
    private final Integer retryCount;

    public NetworkConfig(Integer requestTimeoutInterval, Integer retryCount) {
        this.requestTimeoutInterval = requestTimeoutInterval;
        this.retryCount = retryCount;
    }

    /**
     * Both values start null; no default timeout or retry count is supplied here.
     */
    public NetworkConfig() {
        this(null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkConfig)) {
            return false;
        }
        NetworkConfig other = (NetworkConfig) o;
        // The Integer values are compared by value through areEqual, not by reference.
        return Intrinsics.areEqual(requestTimeoutInterval, other.requestTimeoutInterval)
                && Intrinsics.areEqual(retryCount, other.retryCount);
    }

    @Override
    public int hashCode() {
        // An Integer hashes to its own value, so a timeout of 30 with 3 retries hashes to 30 * 31
        // + 3 = 933.
        int result = requestTimeoutInterval != null ? requestTimeoutInterval.hashCode() : 0;
        result = result * 31 + (retryCount != null ? retryCount.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NetworkConfig(requestTimeoutInterval=" + requestTimeoutInterval + ", retryCount=" + retryCount + ")";
    }
}
