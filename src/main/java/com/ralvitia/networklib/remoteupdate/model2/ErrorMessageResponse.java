/*
 * Holds error messages that Gson reads from a JSON object keyed by "en" and "es", each key mapping
 * to a list of RemoteErrorMessage entries for that language. A missing key leaves its list null,
 * and callers reading the getters must allow for that. Equality and hashing compare the two lists
 * with null-safe checks, so an instance with both lists null equals any other such instance.
 */
package com.ralvitia.networklib.remoteupdate.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageResponse implements Serializable {
    @SerializedName("en")
    private ArrayList<RemoteErrorMessage> enErrorMessageList;

    @SerializedName("es")
    private ArrayList<RemoteErrorMessage> esErrorMessageList;

    public final ArrayList<RemoteErrorMessage> getEnErrorMessageList() {
        return enErrorMessageList;
    }

    public final ArrayList<RemoteErrorMessage> getEsErrorMessageList() {
        return esErrorMessageList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorMessageResponse)) {
            return false;
        }
        ErrorMessageResponse other = (ErrorMessageResponse) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to List.equals, which
        // compares elements in order.
        return Intrinsics.areEqual(enErrorMessageList, other.enErrorMessageList)
                && Intrinsics.areEqual(esErrorMessageList, other.esErrorMessageList);
    }

    @Override
    public int hashCode() {
        int result = (enErrorMessageList != null ? enErrorMessageList.hashCode() : 0) * 31;
        return result + (esErrorMessageList != null ? esErrorMessageList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ErrorMessageResponse(enErrorMessageList=" + enErrorMessageList + ", esErrorMessageList="
                + esErrorMessageList + ")";
    }
}
