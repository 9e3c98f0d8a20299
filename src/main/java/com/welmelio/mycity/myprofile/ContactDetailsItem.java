/*
 * Holds one phone entry of a profile as an immutable value, with Gson mapping each field to the
 * JSON key in its annotation. All three fields may be null, and equality, hashing and the text
 * form cover every field.
 */
package com.welmelio.mycity.myprofile;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactDetailsItem {
    @SerializedName("phoneNumberFull")
    private final String phoneNumberFull;
    @SerializedName("type")
    private final String type;
    @SerializedName("primary")
    private final Boolean primary;

    public ContactDetailsItem(String phoneNumberFull, String type, Boolean primary) {
        this.phoneNumberFull = phoneNumberFull;
        this.type = type;
        this.primary = primary;
    }

    // Every argument whose bit is set in mask is replaced by null
    public ContactDetailsItem(String phoneNumberFull, String type, Boolean primary, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls the phone, bit 2 the type and bit 4 the flag, so for mask 5 only the type
        // survives. The marker argument is never read.
        this((mask & 1) != 0 ? null : phoneNumberFull, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : primary);
    }

    /**
     * Mask 7 sets all three bits, so the no-argument instance has every field null.
     */
    public ContactDetailsItem() {
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContactDetailsItem) {
                ContactDetailsItem contactDetailsItem = (ContactDetailsItem) obj;
                // areEqual treats two nulls as equal, but a null primary does not match false.
                if (Intrinsics.areEqual((Object) this.phoneNumberFull, (Object) contactDetailsItem.phoneNumberFull) && Intrinsics.areEqual((Object) this.type, (Object) contactDetailsItem.type) && Intrinsics.areEqual(this.primary, contactDetailsItem.primary)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String phone = this.phoneNumberFull;
        // Null fields count as 0. For example, phone "a" (hash 97) with type and primary null
        // gives 97*31 = 3007, then 3007*31 = 93217, plus 0, so the result is 93217.
        int phoneHash = (phone != null ? phone.hashCode() : 0) * 31;
        String typeValue = this.type;
        int typeHash = (phoneHash + (typeValue != null ? typeValue.hashCode() : 0)) * 31;
        Boolean primaryValue = this.primary;
        return typeHash + (primaryValue != null ? primaryValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ContactDetailsItem(phoneNumberFull=" + this.phoneNumberFull + ", type=" + this.type + ", primary=" + this.primary + ")";
    }
}
