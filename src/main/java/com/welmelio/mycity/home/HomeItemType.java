/*
 * Abstract base for rendering types. It holds an immutable key and parcels it as one string, and
 * subclasses supply the CREATOR needed to read one back.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class HomeItemType implements Parcelable {
    private final String key;

    public HomeItemType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
    }
}
