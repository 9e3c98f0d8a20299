/*
 * Immutable entry of four strings: portal key, heading, url and icon. Gson can fill it from JSON,
 * and it can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, portalKey, heading, url, icon, or values land in
 * the wrong fields after unparceling. Equality, hashing and toString cover all four fields.
 */
package com.welmelio.mycity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Generic list item with a heading, a link and an icon.
 */

public final class ListItemResource implements Parcelable {


    /**
     * Has no members and a private constructor, so it cannot be instantiated outside this class.
     */
    public final static class Companion {
        private Companion() {
        }
    }

    /**
     * CREATOR is the static field Android reads to rebuild instances from a Parcel. It delegates
     * to the Parcel constructor and sizes typed arrays for it.
     */
    public static final Parcelable.Creator<ListItemResource> CREATOR = new Parcelable.Creator<ListItemResource>() {
        @Override
        public ListItemResource createFromParcel(Parcel source) {
            return new ListItemResource(source);
        }

        @Override
        public ListItemResource[] newArray(int size) {
            return new ListItemResource[size];
        }
    };
    /**
     * Each JSON key equals its field name, so renaming a field in Java keeps the key Gson expects.
     */
    @SerializedName("portalKey")
    private final String portalKey;
    @SerializedName("heading")
    private final String heading;
    @SerializedName("url")
    private final String url;
    @SerializedName("icon")
    private final String icon;

    /**
     * Only heading, url and icon have getters. portalKey is used only in parceling, equals,
     * hashCode and toString.
     */
    public final String getHeading() {
        return heading;
    }

    public final String getUrl() {
        return url;
    }


    public final String getIcon() {
        return icon;
    }

    public ListItemResource(String portalKey, String heading, String url, String icon) {
        this.portalKey = portalKey;
        this.heading = heading;
        this.url = url;
        this.icon = icon;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them.
     */
    public ListItemResource(Parcel source) {
        this.portalKey = source.readString();
        this.heading = source.readString();
        this.url = source.readString();
        this.icon = source.readString();
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Parcel parcel = dest;
        parcel.writeString(this.portalKey);
        parcel.writeString(this.heading);
        parcel.writeString(this.url);
        parcel.writeString(this.icon);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListItemResource)) return false;

        ListItemResource that = (ListItemResource) o;

        if (portalKey != null ? !portalKey.equals(that.portalKey) : that.portalKey != null)
            return false;
        if (heading != null ? !heading.equals(that.heading) : that.heading != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return icon != null ? icon.equals(that.icon) : that.icon == null;

    }

    @Override
    public int hashCode() {
        int result = portalKey != null ? portalKey.hashCode() : 0;
        result = 31 * result + (heading != null ? heading.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ListItemResource(portalKey=" + portalKey + ", heading=" + heading + ", url=" + url + ", icon=" + icon + ")";
    }
}
