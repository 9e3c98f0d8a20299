/*
 * Pairs a string tag with a long time; value-based equals and hashCode use both.
 */
package com.ralvitia.networklib.network;

import kotlin.jvm.internal.Intrinsics;

public final class Tag {
    private final String tag;
    private final long time;

    public Tag(String tag, long time) {
        this.tag = tag;
        this.time = time;
    }

    public String toString() {
        return "Tag(tag=" + this.tag + ", time=" + this.time + ")";
    }

    public int hashCode() {
        String tagValue = this.tag;
        // >>> binds tighter than ^, so this folds time's upper 32 bits into its lower ones before
        // the int cast, e.g. time 2^32 + 5 gives 4.
        int result = (tagValue != null ? tagValue.hashCode() : 0) * 31 + (int)(this.time ^ this.time >>> 32);
        return result;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Tag) {
                Tag other = (Tag)o;
                if (Intrinsics.areEqual(this.tag, other.tag) && this.time == other.time) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
