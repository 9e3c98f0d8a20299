/*
 * Holds side-menu styling and visibility flags for a home item: colours, icon, an ordering number
 * and two nullable Booleans. Gson parses it, and it travels as a Parcelable inside HomeItem. Every
 * field is final, so an instance cannot change once built. The JSON key showForAnonymous maps to
 * the field defaultVisible. Adding a field means updating the parcel layout, equals, hashCode and
 * toString together.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SideNavigation implements Parcelable {

    @SerializedName("bg_color")
    private final String bgColor;

    @SerializedName("sequence")
    private final Integer sequence;

    @SerializedName("icon")
    private final String icon;

    @SerializedName("text_color")
    private final String textColor;

    /**
     * Read from the JSON key showForAnonymous. It has three states, true, false and null, and null
     * is kept distinct from false everywhere in this class.
     */
    @SerializedName("showForAnonymous")
    private final Boolean defaultVisible;

    @SerializedName("showOnSignIn")
    private final Boolean showOnSignIn;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six writes in fixed order. The Integer and both Booleans go through writeValue so a null
        // is kept, and the Parcel constructor must read them in this order with matching methods.
        dest.writeString(this.bgColor);
        dest.writeValue(this.sequence);
        dest.writeString(this.icon);
        dest.writeString(this.textColor);
        dest.writeValue(this.defaultVisible);
        dest.writeValue(this.showOnSignIn);
    }

    public final Integer getSequence() {
        return this.sequence;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Boolean getDefaultVisible() {
        return this.defaultVisible;
    }

    public final Boolean getShowOnSignIn() {
        return this.showOnSignIn;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Creator<SideNavigation> CREATOR;

    public SideNavigation(Parcel source) {
        // Mirrors writeToParcel: a string, an Integer, two strings, then two Booleans. Each boxed
        // value comes back through readValue and a cast.
        this(source.readString(), (Integer) source.readValue(Integer.TYPE.getClassLoader()), source.readString(), source.readString(), (Boolean) source.readValue(Boolean.TYPE.getClassLoader()), (Boolean) source.readValue(Boolean.TYPE.getClassLoader()));
    }

    public SideNavigation(String bgColor, Integer sequence, String icon, String textColor, Boolean defaultVisible, Boolean showOnSignIn) {
        this.bgColor = bgColor;
        this.sequence = sequence;
        this.icon = icon;
        this.textColor = textColor;
        this.defaultVisible = defaultVisible;
        this.showOnSignIn = showOnSignIn;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public SideNavigation(String str, Integer num, String str2, String str3, Boolean bool, Boolean bool2, int i, DefaultConstructorMarker marker) {
        // Mask 63 (binary 111111) nulls all six arguments, as the no-argument constructor does.
        // Mask 48 (16 + 32) nulls just the two Booleans.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : num, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? null : str3,
                (i & 16) != 0 ? null : bool, (i & 32) != 0 ? null : bool2);
    }

    static {
        new Companion(null);
        CREATOR = new Creator<SideNavigation>() {
            public SideNavigation createFromParcel(Parcel source) {
                return new SideNavigation(source);
            }

            public SideNavigation[] newArray(int size) {
                return new SideNavigation[size];
            }
        };
    }

    public SideNavigation() {
        this(null,null,null,null,null,null,63,null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SideNavigation) {
            SideNavigation sideNavigation = (SideNavigation) other;
            // areEqual is null-safe, so a flag that is null on one side and false on the other
            // makes the instances unequal.
            if (Intrinsics.areEqual(bgColor, sideNavigation.bgColor) && Intrinsics.areEqual(sequence, sideNavigation.sequence) && Intrinsics.areEqual(icon, sideNavigation.icon) && Intrinsics.areEqual(textColor, sideNavigation.textColor) && Intrinsics.areEqual(defaultVisible, sideNavigation.defaultVisible)
                    && Intrinsics.areEqual(showOnSignIn, sideNavigation.showOnSignIn))
                return true;
        }
        return false;
    }

    public int hashCode() {
        int hashCode;
        int hashCode2;
        int hashCode3;
        int hashCode4;
        int hashCode5;
        int hashCode6;
        // 31-based hash over the six fields in declaration order, with null as 0 and int overflow
        // wrapping. Boolean.TRUE hashes to 1231, so only defaultVisible = true gives 1231·31 =
        // 38161, and only showOnSignIn = true gives 1231.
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
        int result4 = (result3 + hashCode4) * 31;
        Boolean bool = defaultVisible;
        if (bool != null) {
            hashCode5 = bool.hashCode();
        } else {
            hashCode5 = 0;
        }
        int result5 = (result4 + hashCode5) * 31;
        Boolean bool2 = showOnSignIn;
        if (bool2 != null) {
            hashCode6 = bool2.hashCode();
        } else {
            hashCode6 = 0;
        }
        return result5 + hashCode6;
    }

    public String toString() {
        // Labels the showForAnonymous value by its field name, defaultVisible, not by the JSON
        // key.
        return "SideNavigation(bgColor=" + bgColor + ", sequence=" + sequence + ", icon=" + icon + ", textColor=" + textColor + ", defaultVisible=" + defaultVisible + ", showOnSignIn=" + showOnSignIn + ")";
    }
}
