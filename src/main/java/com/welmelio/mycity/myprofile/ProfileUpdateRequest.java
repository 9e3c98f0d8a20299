/*
 * Wraps a ProfileData under the JSON key "data" as the body of a profile update call. It extends
 * the network library's MultipartBody so it can be set as a request body. Equality, hashing and
 * the text form depend only on the wrapped data.
 */
package com.welmelio.mycity.myprofile;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.MultipartBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateRequest extends MultipartBody {
    @SerializedName("data")
    private final ProfileData data;

    public ProfileUpdateRequest(ProfileData profileData) {
        // The parent constructor gets null for both leading arguments with mask 3, so the profile
        // data is held only in this class.
        super(null, null, 3, null);
        this.data = profileData;
    }

    // The argument is replaced by null when bit 1 is set in mask
    public ProfileUpdateRequest(ProfileData profileData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : profileData);
    }

    public ProfileUpdateRequest() {
        // Mask 1 nulls the data, so the no-argument request wraps nothing.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProfileUpdateRequest) {
                ProfileUpdateRequest profileUpdateRequest = (ProfileUpdateRequest) obj;
                if (Intrinsics.areEqual(this.data, profileUpdateRequest.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ProfileData profileData = this.data;
        if (profileData != null) {
            return profileData.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ProfileUpdateData(data=" + this.data + ")";
    }
}
