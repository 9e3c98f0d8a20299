/*
 * Rendering type that carries a list of HomeListItem groups in its value field, filled by Gson
 * under the value key or through setValue. Its parcel form is the key alone. writeToParcel writes
 * one string, and the Parcel constructor reads one string and sets only the key.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListHomeItemType extends HomeItemType implements Parcelable {
    @SerializedName("value")
    private ArrayList<HomeListItem> value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getKey());
    }

    public final void setValue(ArrayList<HomeListItem> arrayList) {
        this.value = arrayList;
    }

    public final ArrayList<HomeListItem> getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public ListHomeItemType(String key) {
        super(key);
    }

    public ListHomeItemType(Parcel source) {
        this(source.readString());
    }

    static {
        new Companion(null);
        // Needed because HomeItem reads its rendering type through readParcelable, which looks up
        // the CREATOR of the class written into the parcel.
        CREATOR = new Creator<ListHomeItemType>() {
            public ListHomeItemType createFromParcel(Parcel source) {
                return new ListHomeItemType(source);
            }

            public ListHomeItemType[] newArray(int size) {
                return new ListHomeItemType[size];
            }
        };
    }

    public static final Creator<ListHomeItemType> CREATOR;
}
