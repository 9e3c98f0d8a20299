/*
 * Holds the home-screen display attributes of an item: background and text colour strings, an icon
 * string and an optional ordering number. Gson fills it under the snake_case keys, and it is
 * passed between components as a Parcelable. Every field may be null, the no-argument constructor
 * gives an all-null instance, and only sequence can change after construction. equals and hashCode
 * cover all four fields, so equal values behave as one key in hash-based collections.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Home implements Parcelable {
    @SerializedName("bg_color")
    private final String bgColor;

    @SerializedName("sequence")
    private Integer sequence;

    @SerializedName("icon")
    private final String icon;

    @SerializedName("text_color")
    private final String textColor;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes fix the parcel layout. The Parcel constructor reads in this same
        // order, so adding or reordering a field means changing both.
        dest.writeString(this.bgColor);
        dest.writeValue(this.sequence);
        dest.writeString(this.icon);
        dest.writeString(this.textColor);
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public final Integer getSequence() {
        return this.sequence;
    }

    public final void setSequence(Integer num) {
        this.sequence = num;
    }

    public final String getIcon() {
        return this.icon;
    }

    public static final Creator<Home> CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public Home(Parcel source) {

        // Reads the layout written by writeToParcel in order. The Integer comes back through
        // readValue and a cast, so a null stays null.
        this(source.readString(), (Integer) source.readValue(Integer.TYPE.getClassLoader()), source.readString(), source.readString());
    }

    public Home(String bgColor, Integer sequence, String icon, String textColor) {

        this.bgColor = bgColor;
        this.sequence = sequence;
        this.icon = icon;
        this.textColor = textColor;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public Home(String str, Integer num, String str2, String str3, int i, DefaultConstructorMarker marker) {
        // Mask 15 (binary 1111) sets all four bits, so the no-argument constructor passes four
        // nulls. Mask 2 would null only num.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : num, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? null : str3);
    }


    static {
        new Companion(null);
        CREATOR = new Creator<Home>() {
            public Home createFromParcel(Parcel source) {
                return new Home(source);
            }

            public Home[] newArray(int size) {
                return new Home[size];
            }
        };
    }

    public Home() {
        this(null,null,null,null,15,null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Home) {
            Home home = (Home) other;
            // Intrinsics.areEqual treats two nulls as equal, so two default instances compare
            // equal.
            if (Intrinsics.areEqual(bgColor, home.bgColor) && Intrinsics.areEqual(sequence, home.sequence) && Intrinsics.areEqual(icon, home.icon) && Intrinsics.areEqual(textColor, home.textColor))
                return true;
        }
        return false;
    }

    public int hashCode() {
        int hashCode;
        int hashCode2;
        int hashCode3;
        int hashCode4;
        // Hashes each field in declaration order with a multiplier of 31, counting null as 0, and
        // int overflow wraps silently. With only sequence = 1: ((0·31 + 1)·31 + 0)·31 + 0 = 961.
        String str = bgColor;
        if (str != null) {
            hashCode = str.hashCode();
        } else {
            hashCode = 0;
        }
        int result = hashCode * 31;
        Integer num = sequence;
        if (num != null) {
            hashCode2 = num.hashCode();
        } else {
            hashCode2 = 0;
        }
        int result2 = (result + hashCode2) * 31;
        String str2 = icon;
        if (str2 != null) {
            hashCode3 = str2.hashCode();
        } else {
            hashCode3 = 0;
        }
        int result3 = (result2 + hashCode3) * 31;
        String str3 = textColor;
        if (str3 != null) {
            hashCode4 = str3.hashCode();
        } else {
            hashCode4 = 0;
        }
        return result3 + hashCode4;
    }

    public String toString() {
        return "Home(bgColor=" + bgColor + ", sequence=" + sequence + ", icon=" + icon + ", textColor=" + textColor + ")";
    }
}
