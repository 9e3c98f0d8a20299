/*
 * Rendering type known only by its key string for parceling. writeToParcel writes that one string,
 * and CREATOR rebuilds an instance through the Parcel constructor, which reads the same string
 * back as the key.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NativeHomeItemType extends StringHomeItemType implements Parcelable {
    public NativeHomeItemType(String key) {
        super(key);
    }

    /**
     * Reads the single string that writeToParcel wrote, so the two must change together.
     */
    public NativeHomeItemType(Parcel source) {
        this(source.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getKey());
    }

    public static final Creator<NativeHomeItemType> CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
        // Each concrete rendering type carries its own CREATOR, because HomeItem rebuilds the
        // field from the class name stored in the parcel.
        CREATOR = new Creator<NativeHomeItemType>() {
            public NativeHomeItemType createFromParcel(Parcel source) {
                return new NativeHomeItemType(source);
            }

            public NativeHomeItemType[] newArray(int size) {
                return new NativeHomeItemType[size];
            }
        };
    }
}
