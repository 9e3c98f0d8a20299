/*
 * Represents a named group of ListItemResource entries, parsed by Gson from the name and values
 * keys and passed around as a Parcelable. ListHomeItemType holds a list of these groups. The list
 * is written with writeTypedList and rebuilt with ListItemResource.CREATOR, so it relies on that
 * class parceling its own fields. The no-argument constructor leaves both fields null. equals and
 * hashCode use both fields, and the list is compared element by element.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welmelio.mycity.base.ListItemResource;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeListItem implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("values")
    private List<ListItemResource> values;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeTypedList writes a count and then each element. A null list is written as a marker
        // that createTypedArrayList turns back into null.
        dest.writeTypedList(this.values);
    }

    public final String getName() {
        return this.name;
    }

    public final List<ListItemResource> getValues() {
        return this.values;
    }

    public HomeListItem(String name, List<ListItemResource> values) {
        this.name = name;
        this.values = values;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public HomeListItem(String str, List<ListItemResource> list, int i, DefaultConstructorMarker marker) {
        // Mask 3 (binary 11) nulls both arguments, as the no-argument constructor does. Mask 1
        // nulls only the name.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : list);
    }

    static {
        new Companion(null);
        // CREATOR is assigned here, above its textual declaration, which Java permits for a plain
        // assignment inside a static initializer.
        CREATOR = new Creator<HomeListItem>() {
            public HomeListItem createFromParcel(Parcel source) {
                return new HomeListItem(source);
            }

            public HomeListItem[] newArray(int size) {
                return new HomeListItem[size];
            }
        };
    }

    public static final Creator<HomeListItem> CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public HomeListItem(Parcel source) {
        // Reads the name, then the list, in write order. After unparceling, values is an ArrayList
        // or null.
        this(source.readString(), source.createTypedArrayList(ListItemResource.CREATOR));
    }

    public HomeListItem() {
        this(null,null,3,null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HomeListItem) {
            HomeListItem homeListItem = (HomeListItem) other;
            if (Intrinsics.areEqual(name, homeListItem.name)
                    && Intrinsics.areEqual(values, homeListItem.values))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int hashCode2;
        String str = name;
        if (str != null) {
            hashCode = str.hashCode();
        } else {
            hashCode = 0;
        }
        // Two-field hash with multiplier 31 and null as 0. For name "a" and null values: 97·31 + 0
        // = 3007.
        int result = hashCode * 31;
        List<ListItemResource> list = values;
        if (list != null) {
            hashCode2 = list.hashCode();
        } else {
            hashCode2 = 0;
        }
        return result + hashCode2;
    }

    public String toString() {
        return "HomeListItem(name=" + name + ", values=" + values + ")";
    }
}
