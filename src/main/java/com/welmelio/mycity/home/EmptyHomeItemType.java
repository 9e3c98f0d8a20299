/*
 * Rendering type that only carries a key. Parceling writes the key as one string, and CREATOR
 * hands the parcel to the Parcel constructor, which reads that string back as the key.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyHomeItemType extends StringHomeItemType implements Parcelable {
    public EmptyHomeItemType(String key) {
        super(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getKey());
    }

    public static final Creator<EmptyHomeItemType> CREATOR;

    /**
     * Reads the single string written by writeToParcel, so the two must stay in step.
     */
    public EmptyHomeItemType(Parcel source) {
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
        // Each concrete rendering type declares its own CREATOR, because HomeItem rebuilds the
        // field by the class name written into the parcel.
        CREATOR = new Creator<EmptyHomeItemType>() {
            public EmptyHomeItemType createFromParcel(Parcel source) {
                return new EmptyHomeItemType(source);
            }

            public EmptyHomeItemType[] newArray(int size) {
                return new EmptyHomeItemType[size];
            }
        };
    }
}
