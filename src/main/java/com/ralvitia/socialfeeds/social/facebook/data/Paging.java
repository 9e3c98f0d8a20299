/*
 * Holds the next and previous values of a feed's paging object, with null-safe value equality and
 * a 31-based hash.
 */
package com.ralvitia.socialfeeds.social.facebook.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Paging {
    @SerializedName("next")
    private final String next;
    @SerializedName("previous")
    private final String previous;

    public Paging(String next, String previous) {
        this.next = next;
        this.previous = previous;
    }

    public Paging() {
        this(null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Paging) {
                Paging other = (Paging) o;
                if (Intrinsics.areEqual(next, other.next) && Intrinsics.areEqual(previous, other.previous)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String next = this.next;
        // The hash is 31 times the next hash plus the previous hash, with nulls counted as 0; for
        // next "a" and previous null it is 97 × 31 = 3007.
        int result = (next != null ? next.hashCode() : 0) * 31;
        String previous = this.previous;
        return result + (previous != null ? previous.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Paging(next=" + next + ", previous=" + previous + ")";
    }
}
