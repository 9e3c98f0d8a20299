package com.ralvitia.commonlibrary.socialsignin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// Distinguishes a sign up through a social account from a self sign up.
public enum SignUpType {

    /**
     * Gson reads and writes these constants by their serialized names, not by the Java constant
     * names.
     */
    @Expose
    @SerializedName("SocialAuth")
    SOCIAL_SIGN_UP,

    @Expose
    @SerializedName("SelfSignup")
    SELF_SIGN_UP

}
