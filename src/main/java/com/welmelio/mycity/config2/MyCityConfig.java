/*
 * Describes the city shown by the app: contact details, background image and logo values, a
 * default location and a source value, all read as strings from JSON by Gson. Only the default
 * location fields and source have getters; the contact, email and image fields are reached only
 * through equals, hashCode and toString. Latitude and longitude are kept as text, so a caller must
 * parse them and handle null or malformed values itself.
 */
package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MyCityConfig {

    @SerializedName("contactNumber")
    private final String contactNumber;
    @SerializedName("emailID")
    private final String emailID;
    @SerializedName("backgroundImage")
    private final String backgroundImage;
    @SerializedName("logo")
    private final String logo;
    @SerializedName("defaultLocationName")
    private final String defaultLocationName;
    @SerializedName("defaultLatitude")
    private final String defaultLatitude;
    @SerializedName("defaultLongitude")
    private final String defaultLongitude;
    @SerializedName("source")
    private final String source;

    /**
     * Takes the eight values in the order the fields are declared; none are checked, so nulls are
     * accepted.
     */
    public MyCityConfig(final String contactNumber, final String emailID,
                        final String backgroundImage,
                        final String logo,
                        final String defaultLocationName,
                        final String defaultLatitude,
                        final String defaultLongitude,
                        final String source) {
        this.contactNumber = contactNumber;
        this.emailID = emailID;
        this.backgroundImage = backgroundImage;
        this.logo = logo;
        this.defaultLocationName = defaultLocationName;
        this.defaultLatitude = defaultLatitude;
        this.defaultLongitude = defaultLongitude;
        this.source = source;
    }

    /**
     * Leaves all eight fields null, and any key missing from the JSON keeps that null.
     */
    public MyCityConfig() {
        this(null, null, null, null, null, null, null, null);
    }

    public String getDefaultLocationName() {
        return defaultLocationName;
    }

    /**
     * Returned exactly as stored: "12.5" stays the string "12.5", and no number conversion happens
     * here.
     */
    public String getDefaultLatitude() {
        return defaultLatitude;
    }

    public String getDefaultLongitude() {
        return defaultLongitude;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyCityConfig)) {
            return false;
        }
        MyCityConfig other = (MyCityConfig) o;
        // All eight fields are compared without failing on null, so equal configs must also match
        // in the contact and image fields that have no getter.
        return Intrinsics.areEqual(contactNumber, other.contactNumber)
                && Intrinsics.areEqual(emailID, other.emailID)
                && Intrinsics.areEqual(backgroundImage, other.backgroundImage)
                && Intrinsics.areEqual(logo, other.logo)
                && Intrinsics.areEqual(defaultLocationName, other.defaultLocationName)
                && Intrinsics.areEqual(defaultLatitude, other.defaultLatitude)
                && Intrinsics.areEqual(defaultLongitude, other.defaultLongitude)
                && Intrinsics.areEqual(source, other.source);
    }

    @Override
    public int hashCode() {
        // Hashes the eight fields in declaration order, multiplying by 31 at each step, with int
        // overflow wrapping silently; null fields add 0.
        int result = contactNumber != null ? contactNumber.hashCode() : 0;
        result = result * 31 + (emailID != null ? emailID.hashCode() : 0);
        result = result * 31 + (backgroundImage != null ? backgroundImage.hashCode() : 0);
        result = result * 31 + (logo != null ? logo.hashCode() : 0);
        result = result * 31 + (defaultLocationName != null ? defaultLocationName.hashCode() : 0);
        result = result * 31 + (defaultLatitude != null ? defaultLatitude.hashCode() : 0);
        result = result * 31 + (defaultLongitude != null ? defaultLongitude.hashCode() : 0);
        result = result * 31 + (source != null ? source.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by name, and a null field appears as the text null.
        return "MyCityConfig(contactNumber=" + contactNumber + ", emailID=" + emailID + ", backgroundImage="
                + backgroundImage + ", logo=" + logo + ", defaultLocationName=" + defaultLocationName
                + ", defaultLatitude=" + defaultLatitude + ", defaultLongitude=" + defaultLongitude + ", source="
                + source + ")";
    }
}
