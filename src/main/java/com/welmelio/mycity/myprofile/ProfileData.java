/*
 * Carries the profile a user submits: names, an id, and lists of email entries, phone entries,
 * addresses and extra details, with Gson mapping each field to the JSON key in its annotation. The
 * email and phone lists hold this package's item types, and their own equality is used when two
 * ProfileData values are compared. Every field may be null, and the masked constructor lets a
 * caller leave any subset of fields unset.
 */
package com.welmelio.mycity.myprofile;

import com.google.gson.annotations.SerializedName;
import com.welmelio.mycity.account.AdditionalDetailsItem;
import com.welmelio.mycity.account.Address2;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileData {
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("crmId")
    private final String crmId;
    @SerializedName("emailIdList")
    private final List<com.welmelio.mycity.myprofile.EmailIdListItem> emailIdList;
    @SerializedName("contactDetails")
    private final List<com.welmelio.mycity.myprofile.ContactDetailsItem> contactDetails;
    /**
     * Declared with a wildcard, so a list of any Address2 subtype can be assigned.
     */
    @SerializedName("addressList")
    private List<? extends Address2> addressList;
    @SerializedName("additionalDetails")
    private final List<AdditionalDetailsItem> additionalDetails;

    public ProfileData(String firstName, String lastName, String crmId, List<com.welmelio.mycity.myprofile.EmailIdListItem> emailIdList, List<com.welmelio.mycity.myprofile.ContactDetailsItem> contactDetails, List<? extends Address2> addressList, List<AdditionalDetailsItem> additionalDetails) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.crmId = crmId;
        this.emailIdList = emailIdList;
        this.contactDetails = contactDetails;
        this.addressList = addressList;
        this.additionalDetails = additionalDetails;
    }

    // Every argument whose bit is set in mask is replaced by null
    public ProfileData(String firstName, String lastName, String crmId, List emailIdList, List contactDetails, List addressList, List additionalDetails, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 firstName, 2 lastName, 4 crmId, 8 emailIdList, 16
        // contactDetails, 32 addressList, 64 additionalDetails. For mask 24, both the email list
        // and the phone list become null. The marker is never read, and the raw List parameters
        // are passed unchecked to the typed constructor.
        this((mask & 1) != 0 ? null : firstName, (mask & 2) != 0 ? null : lastName, (mask & 4) != 0 ? null : crmId, (mask & 8) != 0 ? null : emailIdList, (mask & 16) != 0 ? null : contactDetails, (mask & 32) != 0 ? null : addressList, (mask & 64) != 0 ? null : additionalDetails);
    }

    public ProfileData() {
        // 127 has all seven bits set, so every field starts null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProfileData) {
                ProfileData profileData = (ProfileData) obj;
                // Lists are compared with List.equals, which checks the size and then each element
                // in order. The same entries in a different order therefore make two values
                // unequal.
                if (Intrinsics.areEqual((Object) this.firstName, (Object) profileData.firstName) && Intrinsics.areEqual((Object) this.lastName, (Object) profileData.lastName) && Intrinsics.areEqual((Object) this.crmId, (Object) profileData.crmId) && Intrinsics.areEqual(this.emailIdList, profileData.emailIdList) && Intrinsics.areEqual(this.contactDetails, profileData.contactDetails) && Intrinsics.areEqual(this.addressList, profileData.addressList) && Intrinsics.areEqual(this.additionalDetails, profileData.additionalDetails)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String first = this.firstName;
        // Each step adds the next field's hash (0 for null) and multiplies by 31, the same scheme
        // the item classes use, so all-null data hashes to 0. Under the List contract an empty
        // list hashes to 1, so an empty list and a null list give different hashes.
        int firstHash = (first != null ? first.hashCode() : 0) * 31;
        String last = this.lastName;
        int lastHash = (firstHash + (last != null ? last.hashCode() : 0)) * 31;
        String crm = this.crmId;
        int crmHash = (lastHash + (crm != null ? crm.hashCode() : 0)) * 31;
        List<com.welmelio.mycity.myprofile.EmailIdListItem> emails = this.emailIdList;
        int emailsHash = (crmHash + (emails != null ? emails.hashCode() : 0)) * 31;
        List<com.welmelio.mycity.myprofile.ContactDetailsItem> contacts = this.contactDetails;
        int contactsHash = (emailsHash + (contacts != null ? contacts.hashCode() : 0)) * 31;
        List<? extends Address2> addresses = this.addressList;
        int addressesHash = (contactsHash + (addresses != null ? addresses.hashCode() : 0)) * 31;
        List<AdditionalDetailsItem> details = this.additionalDetails;
        return addressesHash + (details != null ? details.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Data(firstName=" + this.firstName + ", lastName=" + this.lastName + ", crmId=" + this.crmId + ", emailIdList=" + this.emailIdList + ", contactDetails=" + this.contactDetails + ", addressList=" + this.addressList + ", additionalDetails=" + this.additionalDetails + ")";
    }
}
