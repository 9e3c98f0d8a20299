/*
 * Models one app message entry that Gson fills from the JSON keys "referenceCode", "title" and
 * "message", with the reference code kept as a nullable Integer. Any of the three fields can be
 * null: the no-argument constructor sets all of them to null, JSON may omit a key, and the setters
 * accept null. Equality and hashing cover all three fields with null-safe checks.
 */
package com.ralvitia.networklib.remoteupdate.model2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class defines app message by given message_code by backend.
 */
public final class RemoteAppMessage {
    /**
     * Boxed, so an entry without a reference code reads back as null rather than 0.
     */
    @SerializedName("referenceCode")
    private Integer appMessageCode;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    public RemoteAppMessage(Integer appMessageCode, String title, String message) {
        this.appMessageCode = appMessageCode;
        this.title = title;
        this.message = message;
    }

    public final Integer getAppMessageCode() {
        return appMessageCode;
    }

    public final void setAppMessageCode(Integer appMessageCode) {
        this.appMessageCode = appMessageCode;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * Gives an entry with every field null; Gson can use this constructor before filling fields
     * from JSON.
     */
    public RemoteAppMessage() {
        this(null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoteAppMessage)) {
            return false;
        }
        RemoteAppMessage other = (RemoteAppMessage) o;
        return Intrinsics.areEqual(appMessageCode, other.appMessageCode)
                && Intrinsics.areEqual((Object) title, (Object) other.title)
                && Intrinsics.areEqual((Object) message, (Object) other.message);
    }

    @Override
    public int hashCode() {
        // Hash is (code*31 + title)*31 + message, with 0 for each null field; for example, code 5
        // with a null title and message gives 5*31*31 = 4805.
        int result = (appMessageCode != null ? appMessageCode.hashCode() : 0) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RemoteAppMessage(appMessageCode=" + appMessageCode + ", title=" + title + ", message=" + message + ")";
    }
}
