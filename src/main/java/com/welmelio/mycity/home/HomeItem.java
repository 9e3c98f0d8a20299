/*
 * Models one entry of the home configuration: a name and tag, an optional side-navigation style, a
 * rendering type and home-screen display attributes, all parsed by Gson. SideNavigation,
 * HomeItemType and Home are nested as Parcelables of their own, so the whole tree travels in one
 * Parcel. Reading it back relies on each nested class's CREATOR. HomeItemStore exposes lists of
 * these items. equals and hashCode cover all five fields.
 */
package com.welmelio.mycity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeItem implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("tag")
    private String tag;

    @SerializedName("side_navigation")
    private final SideNavigation sideNavigation;

    /**
     * Typed as the abstract base, so a LinkHomeItemType, ListHomeItemType or another subclass can
     * sit here. The concrete class decides what its parcel holds.
     */
    @SerializedName("rendering_type")
    private HomeItemType renderingType;

    @SerializedName("home")
    private final Home home;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.tag);
        // writeParcelable records the concrete class name before the object's own data, which lets
        // the constructor's readParcelable rebuild a HomeItemType subclass. A null field is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.sideNavigation, 0);
        dest.writeParcelable(this.renderingType, 0);
        dest.writeParcelable(this.home, 0);
    }

    public final String getName() {
        return this.name;
    }

    public final String getTag() {
        return this.tag;
    }

    public final SideNavigation getSideNavigation() {
        return this.sideNavigation;
    }

    public final HomeItemType getRenderingType() {
        return this.renderingType;
    }

    public final Home getHome() {
        return this.home;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Creator<HomeItem> CREATOR;

    public HomeItem(Parcel source) {
        // Reads the five values in the order writeToParcel wrote them. Each class loader is used
        // to find the concrete class named in the parcel.
        this(source.readString(), source.readString(), (SideNavigation) source.readParcelable(SideNavigation.class.getClassLoader()), (HomeItemType) source.readParcelable(HomeItemType.class.getClassLoader()), (Home) source.readParcelable(Home.class.getClassLoader()));
    }

    public HomeItem(String name, String tag, SideNavigation sideNavigation, HomeItemType renderingType, Home home) {
        this.name = name;
        this.tag = tag;
        this.sideNavigation = sideNavigation;
        this.renderingType = renderingType;
        this.home = home;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public HomeItem(String str, String str2, SideNavigation sideNavigation, HomeItemType homeItemType, Home home, int i, DefaultConstructorMarker marker) {
        // Mask 31 (binary 11111) nulls all five arguments, which is what the no-argument
        // constructor passes. Mask 8 would null only homeItemType.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : sideNavigation,
                (i & 8) != 0 ? null : homeItemType, (i & 16) != 0 ? null : home);
    }

    static {
        new Companion(null);
        CREATOR = new Creator<HomeItem>() {
            public HomeItem createFromParcel(Parcel source) {
                return new HomeItem(source);
            }

            public HomeItem[] newArray(int size) {
                return new HomeItem[size];
            }
        };
    }

    public HomeItem() {
        this(null,null,null,null,null,31,null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HomeItem) {
            HomeItem homeItem = (HomeItem) other;
            // Nested objects use their own equals. SideNavigation and Home compare field by field.
            // The shown HomeItemType classes do not override equals, so rendering types compare by
            // identity.
            if (Intrinsics.areEqual(name, homeItem.name) && Intrinsics.areEqual(tag, homeItem.tag) && Intrinsics.areEqual(sideNavigation, homeItem.sideNavigation)
                    && Intrinsics.areEqual(renderingType, homeItem.renderingType)
                    && Intrinsics.areEqual(home, homeItem.home))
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
        // Uses the same 31-based scheme as Home, one step per field with null as 0. Because
        // HomeItemType does not override hashCode, the renderingType term is an identity hash.
        // With only tag = "a" (hash 97): 97·31³ = 2889727.
        String str = name;
        if (str != null) {
            hashCode = str.hashCode();
        } else {
            hashCode = 0;
        }
        int result = hashCode * 31;
        String str2 = tag;
        if (str2 != null) {
            hashCode2 = str2.hashCode();
        } else {
            hashCode2 = 0;
        }
        int result2 = (result + hashCode2) * 31;
        SideNavigation sideNavigation2 = sideNavigation;
        if (sideNavigation2 != null) {
            hashCode3 = sideNavigation2.hashCode();
        } else {
            hashCode3 = 0;
        }
        int result3 = (result2 + hashCode3) * 31;
        HomeItemType homeItemType = renderingType;
        if (homeItemType != null) {
            hashCode4 = homeItemType.hashCode();
        } else {
            hashCode4 = 0;
        }
        int result4 = (result3 + hashCode4) * 31;
        Home home2 = home;
        if (home2 != null) {
            hashCode5 = home2.hashCode();
        } else {
            hashCode5 = 0;
        }
        return result4 + hashCode5;
    }

    public String toString() {
        return "HomeItem(name=" + name + ", tag=" + tag + ", sideNavigation=" + sideNavigation + ", renderingType=" + renderingType + ", home=" + home + ")";
    }
}
