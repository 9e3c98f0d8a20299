/*
 * Rendering type that is identified by its key string. It is parceled as that key alone:
 * writeToParcel writes one string, and CREATOR passes the parcel to the Parcel constructor, which
 * reads the string back.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LinkHomeItemType extends StringHomeItemType implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getKey());
    }

    public static final Creator<LinkHomeItemType> CREATOR;

    public LinkHomeItemType(String key) {
        super(key);
    }

    /**
     * Has to mirror writeToParcel, consuming exactly one string for the key.
     */
    public LinkHomeItemType(Parcel source) {
        this(source.readString());
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
        // HomeItem's readParcelable finds this CREATOR through the class name stored in the
        // parcel, so each concrete rendering type defines one.
        CREATOR = new Creator<LinkHomeItemType>() {
            public LinkHomeItemType createFromParcel(Parcel source) {
                return new LinkHomeItemType(source);
            }

            public LinkHomeItemType[] newArray(int size) {
                return new LinkHomeItemType[size];
            }
        };
    }
}
