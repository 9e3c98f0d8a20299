/*
 * Models one error message entry that Gson reads from the JSON keys "errorCode", "title",
 * "message", "tag" and "isDefault". The full constructor and the title and message setters reject
 * null strings through Kotlin parameter checks. The no-argument constructor starts from code 0,
 * empty strings and false. Gson writes fields directly, so a JSON null for a string key can still
 * leave that field null, and hashCode guards each string against null.
 */
package com.ralvitia.networklib.remoteupdate.model2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class defines error message by given error_code by backend.
 */
public final class RemoteErrorMessage {
    @SerializedName("errorCode")
    private int errorMessageCode;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("tag")
    private String tag;

    @SerializedName("isDefault")
    private boolean isDefault;

    public RemoteErrorMessage(int errorMessageCode, String title, String message, String tag, boolean isDefault) {
        // Each check throws when its argument is null, naming the parameter in the message, before
        // any field is assigned.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        this.errorMessageCode = errorMessageCode;
        this.title = title;
        this.message = message;
        this.tag = tag;
        this.isDefault = isDefault;
    }

    public final int getErrorMessageCode() {
        return errorMessageCode;
    }

    public final void setErrorMessageCode(int errorMessageCode) {
        this.errorMessageCode = errorMessageCode;
    }

    public final void setTitle(String title) {
        // A null title fails here, and the error message names "<set-?>" rather than "title".
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "<set-?>");
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final String getTag() {
        return tag;
    }

    public RemoteErrorMessage() {
        this(0, "", "", "", false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoteErrorMessage)) {
            return false;
        }
        RemoteErrorMessage other = (RemoteErrorMessage) o;
        return errorMessageCode == other.errorMessageCode
                && Intrinsics.areEqual((Object) title, (Object) other.title)
                && Intrinsics.areEqual((Object) message, (Object) other.message)
                && Intrinsics.areEqual((Object) tag, (Object) other.tag)
                && isDefault == other.isDefault;
    }

    @Override
    public int hashCode() {
        // Folds the fields as ((((code*31 + title)*31 + message)*31 + tag)*31 + flag), with flag 1
        // when isDefault is true; for example, code 1 with empty strings and false gives 31^4 =
        // 923521, because "" hashes to 0.
        int result = errorMessageCode * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        result = (result + (tag != null ? tag.hashCode() : 0)) * 31;
        return result + (isDefault ? 1 : 0);
    }

    @Override
    public String toString() {
        return "RemoteErrorMessage(errorMessageCode=" + errorMessageCode + ", title=" + title + ", message=" + message
                + ", tag=" + tag + ", isDefault=" + isDefault + ")";
    }
}
