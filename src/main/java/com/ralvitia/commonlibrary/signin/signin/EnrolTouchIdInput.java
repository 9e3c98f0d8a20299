/*
 * Carries a user name and password through an Android Parcel. writeToParcel and the Parcel
 * constructor must agree on field order, and the framework looks up the static CREATOR to rebuild
 * an instance.
 */
package com.ralvitia.commonlibrary.signin.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class EnrolTouchIdInput implements Parcelable {

    private String userName;
    private String password;


    public EnrolTouchIdInput()
    {
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * Reads userName and then password, the same order writeToParcel writes them; reversing either
     * side would swap the two values.
     */
    public EnrolTouchIdInput(Parcel parcel)
    {
        this();
        this.userName = parcel.readString();
        this.password = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel is skipped instead of failing.
        if (parcel != null) {
            parcel.writeString(this.userName);
        }
        if (parcel != null) {
            parcel.writeString(this.password);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class EnrolTouchIdInputCreator implements Parcelable.Creator<EnrolTouchIdInput> {
        private EnrolTouchIdInputCreator() {
        }

        @Override
        public EnrolTouchIdInput createFromParcel(Parcel parcel) {
            return new EnrolTouchIdInput(parcel);
        }

        @Override
        public EnrolTouchIdInput[] newArray(int size) {
            return new EnrolTouchIdInput[size];
        }
    }

    public static final EnrolTouchIdInputCreator CREATOR =
            new EnrolTouchIdInputCreator();
}
