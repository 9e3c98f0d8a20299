/*
 * Holds one remote category's id, name, data string and optional version, and carries it across
 * Android Parcels. writeToParcel writes the three strings and then the version, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. Equality and hashing use all four fields, with nulls allowed.
 */
package com.ralvitia.networklib.remoteupdate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class RemoteUpdateInfo implements Parcelable {
    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private String remoteCategoryId;
    private String remoteCategoryName;
    private String remoteCategoryData;
    /**
     * Boxed so an absent version can be null; writeValue and readValue keep that null through a
     * Parcel.
     */
    private Integer remoteCategoryVersion;

    public RemoteUpdateInfo(String remoteCategoryId, String remoteCategoryName, String remoteCategoryData,
            Integer remoteCategoryVersion) {
        this.remoteCategoryId = remoteCategoryId;
        this.remoteCategoryName = remoteCategoryName;
        this.remoteCategoryData = remoteCategoryData;
        this.remoteCategoryVersion = remoteCategoryVersion;
    }

    public RemoteUpdateInfo(Parcel parcel) {
        // Reads the fields in the exact order writeToParcel wrote them; a version written as null
        // comes back null.
        this(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                asInteger(parcel.readValue(int.class.getClassLoader())));
    }

    // A stored value that is not an Integer is read back as null
    private static Integer asInteger(Object value) {
        return value instanceof Integer ? (Integer) value : null;
    }

    public final String getRemoteCategoryId() {
        return remoteCategoryId;
    }

    public final Integer getRemoteCategoryVersion() {
        return remoteCategoryVersion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(remoteCategoryId);
        parcel.writeString(remoteCategoryName);
        parcel.writeString(remoteCategoryData);
        // writeValue records the value's type, so a null version is stored as null instead of
        // failing on unboxing as writeInt would.
        parcel.writeValue(remoteCategoryVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise only another RemoteUpdateInfo with all four
        // fields equal, nulls included, matches.
        if (this != o) {
            if (o instanceof RemoteUpdateInfo) {
                RemoteUpdateInfo info = (RemoteUpdateInfo) o;
                if (Objects.equals(remoteCategoryId, info.remoteCategoryId)
                        && Objects.equals(remoteCategoryName, info.remoteCategoryName)
                        && Objects.equals(remoteCategoryData, info.remoteCategoryData)
                        && Objects.equals(remoteCategoryVersion, info.remoteCategoryVersion)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in with multiplier 31, counting a null field as 0; for example,
        // all-null fields give 0, and a version of 5 with the other fields null gives 5.
        int result = (remoteCategoryId != null ? remoteCategoryId.hashCode() : 0) * 31;
        result = (result + (remoteCategoryName != null ? remoteCategoryName.hashCode() : 0)) * 31;
        result = (result + (remoteCategoryData != null ? remoteCategoryData.hashCode() : 0)) * 31;
        return result + (remoteCategoryVersion != null ? remoteCategoryVersion.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RemoteUpdateInfo(remoteCategoryId=" + remoteCategoryId + ", remoteCategoryName=" + remoteCategoryName
                + ", remoteCategoryData=" + remoteCategoryData + ", remoteCategoryVersion=" + remoteCategoryVersion + ")";
    }

    public static final class CREATOR implements Parcelable.Creator<RemoteUpdateInfo> {
        private CREATOR() {}

        @Override
        public RemoteUpdateInfo createFromParcel(Parcel parcel) {
            return new RemoteUpdateInfo(parcel);
        }

        @Override
        public RemoteUpdateInfo[] newArray(int size) {
            return new RemoteUpdateInfo[size];
        }
    }
}
