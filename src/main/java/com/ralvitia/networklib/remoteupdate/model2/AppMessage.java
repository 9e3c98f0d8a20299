/*
 * Holds app messages that Gson reads from a JSON object whose "en" and "es" keys each carry a list
 * of RemoteAppMessage entries, one list per language. A missing key leaves its list null, so
 * callers of either getter must allow for null. Equality, hashing and toString cover both lists,
 * and two instances are equal only when both lists match element by element.
 */
package com.ralvitia.networklib.remoteupdate.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AppMessage implements Serializable {
    @SerializedName("en")
    private ArrayList<RemoteAppMessage> enAppMessageList;

    @SerializedName("es")
    private ArrayList<RemoteAppMessage> esAppMessageList;

    public final ArrayList<RemoteAppMessage> getEnAppMessageList() {
        return enAppMessageList;
    }

    public final ArrayList<RemoteAppMessage> getEsAppMessageList() {
        return esAppMessageList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppMessage)) {
            return false;
        }
        AppMessage other = (AppMessage) o;
        return Intrinsics.areEqual(enAppMessageList, other.enAppMessageList)
                && Intrinsics.areEqual(esAppMessageList, other.esAppMessageList);
    }

    @Override
    public int hashCode() {
        // Combines the two list hashes as en*31 + es, using 0 for a null list; for example, two
        // null lists give 0.
        int result = (enAppMessageList != null ? enAppMessageList.hashCode() : 0) * 31;
        return result + (esAppMessageList != null ? esAppMessageList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AppMessage(enAppMessageList=" + enAppMessageList + ", esAppMessageList=" + esAppMessageList + ")";
    }
}
