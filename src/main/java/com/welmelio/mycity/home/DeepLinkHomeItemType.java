/*
 * Rendering type identified by a key string, with a parcel form that is that key alone.
 * writeToParcel writes one string, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads that one string back as the key.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeepLinkHomeItemType extends StringHomeItemType implements Parcelable {
    public DeepLinkHomeItemType(String key) {
        super(key);
    }

    /**
     * Must read exactly what writeToParcel wrote, which is one string, used as the key.
     */
    public DeepLinkHomeItemType(Parcel source) {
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

    public static final Creator<DeepLinkHomeItemType> CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
        // HomeItem reads its rendering type through readParcelable, which looks up the CREATOR of
        // the concrete class recorded in the parcel, so this class needs its own.
        CREATOR = new Creator<DeepLinkHomeItemType>() {
            public DeepLinkHomeItemType createFromParcel(Parcel source) {
                return new DeepLinkHomeItemType(source);
            }

            public DeepLinkHomeItemType[] newArray(int size) {
                return new DeepLinkHomeItemType[size];
            }
        };
    }
}
