/*
 * Base for rendering types whose JSON value is a single string. It adds a mutable value beside the
 * inherited key, while the parcel form stays the key alone.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class StringHomeItemType extends HomeItemType implements Parcelable {
    public StringHomeItemType(String key) {
        super(key);
    }

    @SerializedName("value")
    private String value;

    public final void setValue(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getKey());
    }
}
