/*
 * Mutable request holding four strings, which Gson serializes under the keys grant_type,
 * client_id, client_secret and code. As a Parcelable it can also move between Android components.
 * Callers fill the fields one by one through the setters after the no-arg constructor. The Parcel
 * constructor and writeToParcel move the four strings in the same fixed order, which must stay
 * matched for a round trip to restore each field.
 */
package com.ralvitia.commonlibrary.signin.signin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePlusAccessTokenRequest implements Parcelable {

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel; it delegates to the Parcel constructor.
     */
    public final static RequestCreator CREATOR = new RequestCreator(null);
    @SerializedName("grant_type")
    private String grantType;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("client_secret")
    private String clientSecret;
    @SerializedName("code")
    private String serverAuthCode;


    public GooglePlusAccessTokenRequest(){
    }


    public final String getGrantType() {
        return this.grantType;
    }


    public final void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final String getClientSecret() {
        return this.clientSecret;
    }

    public final void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public final String getServerAuthCode() {
        return this.serverAuthCode;
    }


    public final void setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    /**
     * The null check throws before anything is read. The strings are then read in exactly the
     * order writeToParcel writes them: grant type, client id, client secret, auth code.
     */
    public GooglePlusAccessTokenRequest(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.grantType = parcel.readString();
        this.clientId = parcel.readString();
        this.clientSecret = parcel.readString();
        this.serverAuthCode = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.grantType);
        parcel.writeString(this.clientId);
        parcel.writeString(this.clientSecret);
        parcel.writeString(this.serverAuthCode);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data carries no file descriptors.
        return 0;
    }


    public static final class RequestCreator implements Creator<GooglePlusAccessTokenRequest> {
        private RequestCreator() {
        }

        /**
         * The marker is ignored; this public overload lets the outer class build its CREATOR while
         * the no-arg constructor stays private.
         */
        public RequestCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public GooglePlusAccessTokenRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new GooglePlusAccessTokenRequest(parcel);
        }

        @Override
        public GooglePlusAccessTokenRequest[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return new GooglePlusAccessTokenRequest[size];
        }
    }
}
