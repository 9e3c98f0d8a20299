/*
 * Gson model of a response with five fields (access_token, token_type, expires_in, refresh_token,
 * id_token) that can also travel as a Parcelable; only the access token has a getter. Instances
 * come from Gson, the five-argument constructor or the Parcel constructor, and the Parcel
 * constructor reads fields in the order writeToParcel writes them. The no-arg constructor goes
 * through the mask constructor with all five bits set, so every field starts null. equals,
 * hashCode and toString cover all five fields.
 */
package com.ralvitia.commonlibrary.signin.signin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePlusAccessTokenResponse implements Parcelable {
    static {
        // Builds a ResponseCompanion when the class loads. The object is not stored, and the
        // companion holds no state.
        new ResponseCompanion(null);
    }

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    @Expose
    @SerializedName("expires_in")
    private Integer expiresIn;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("id_token")
    private String idToken;

    public GooglePlusAccessTokenResponse(String accessToken, String tokenType, Integer expiresIn, String refreshToken, String idToken) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.idToken = idToken;
    }

    // Each set bit of mask replaces the matching argument with null.
    public GooglePlusAccessTokenResponse(String accessToken, String tokenType, Integer expiresIn, String refreshToken, String idToken, int mask, DefaultConstructorMarker marker) {
        // Bit n of the mask, counting from 0 for accessToken, nulls the n-th argument. For
        // example, mask 8 nulls only refreshToken, and 31 (binary 11111) nulls all five.
        this((mask & 1) != 0 ? null : accessToken, (mask & 2) != 0 ? null : tokenType, (mask & 4) != 0 ? null : expiresIn, (mask & 8) != 0 ? null : refreshToken, (mask & 16) != 0 ? null : idToken);
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * Android finds this public static field by name to rebuild instances; it checks the source
     * and then hands off to the Parcel constructor.
     */
    public static final Creator<GooglePlusAccessTokenResponse> CREATOR = new Creator<GooglePlusAccessTokenResponse>() {
        @Override
        public GooglePlusAccessTokenResponse createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new GooglePlusAccessTokenResponse(source);
        }

        @Override
        public GooglePlusAccessTokenResponse[] newArray(int size) {
            return new GooglePlusAccessTokenResponse[size];
        }
    };

    public GooglePlusAccessTokenResponse(Parcel parcel) {
        // Java evaluates arguments left to right, so checkedSource runs before the first read. The
        // reads then follow the write order: access token, token type, expiresIn, refresh token,
        // id token. readValue pairs with writeValue, so expiresIn comes back boxed or null.
        this(checkedSource(parcel).readString(), parcel.readString(), (Integer) parcel.readValue(Integer.TYPE.getClassLoader()), parcel.readString(), parcel.readString());
    }

    // Runs the null check on the parcel before any field is read from it.
    private static Parcel checkedSource(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        return source;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "dest");
        parcel.writeString(this.accessToken);
        parcel.writeString(this.tokenType);
        parcel.writeValue(this.expiresIn);
        parcel.writeString(this.refreshToken);
        parcel.writeString(this.idToken);
    }


    public static final class ResponseCompanion {
        private ResponseCompanion() {
        }

        public ResponseCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public GooglePlusAccessTokenResponse() {
        // 31 sets all five mask bits, so every field starts null.
        this(null, null, null, null, null, 31, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GooglePlusAccessTokenResponse) {
            GooglePlusAccessTokenResponse googlePlusAccessTokenResponse = (GooglePlusAccessTokenResponse) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals. A single
            // differing field, or an argument of another type, gives false.
            if (Intrinsics.areEqual((Object) this.accessToken, (Object) googlePlusAccessTokenResponse.accessToken) && Intrinsics.areEqual((Object) this.tokenType, (Object) googlePlusAccessTokenResponse.tokenType) && Intrinsics.areEqual(this.expiresIn, googlePlusAccessTokenResponse.expiresIn) && Intrinsics.areEqual((Object) this.refreshToken, (Object) googlePlusAccessTokenResponse.refreshToken) && Intrinsics.areEqual((Object) this.idToken, (Object) googlePlusAccessTokenResponse.idToken)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        String accessToken = this.accessToken;
        // A polynomial hash with multiplier 31 in which nulls add 0, over the same fields as
        // equals. If only accessToken is set, the result is accessToken.hashCode() * 31^4,
        // wrapping on int overflow.
        int hash = (accessToken != null ? accessToken.hashCode() : 0) * 31;
        String tokenType = this.tokenType;
        hash = (hash + (tokenType != null ? tokenType.hashCode() : 0)) * 31;
        Integer expiresIn = this.expiresIn;
        hash = (hash + (expiresIn != null ? expiresIn.hashCode() : 0)) * 31;
        String refreshToken = this.refreshToken;
        hash = (hash + (refreshToken != null ? refreshToken.hashCode() : 0)) * 31;
        String idToken = this.idToken;
        return hash + (idToken != null ? idToken.hashCode() : 0);
    }

    public String toString() {
        // All five fields are printed, with null shown as "null".
        return "GooglePlusAccessTokenResponse(accessToken=" + this.accessToken + ", tokenType=" + this.tokenType + ", expiresIn=" + this.expiresIn + ", refreshToken=" + this.refreshToken + ", idToken=" + this.idToken + ")";
    }
}
