/*
 * A mutable holder of six nullable contact fields with a getter and setter each. The masked
 * constructor lets a caller omit arguments by setting one bit per omitted parameter, and both it
 * and the no-argument constructor delegate to the six-argument one, so all construction goes
 * through a single assignment path.
 */
package com.welmelio.mycity.model.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Contact details given for a service request; stored as Gson JSON for guests.
 */
public final class ContactInfo {
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private ContactType type;
    /**
     * A boxed Boolean, so null means unset and differs from false. ServiceRequest.anonymous is a
     * String, so a value copied between the two needs conversion.
     */
    private Boolean anonymous;

    public ContactInfo(String firstName, String lastName, String email, String phoneNumber, ContactType type, Boolean anonymous) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.type = type;
        this.anonymous = anonymous;
    }

    // Each set bit of mask gives that parameter its default, null.
    public ContactInfo(String firstName, String lastName, String email, String phoneNumber, ContactType type, Boolean anonymous, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order: 1 firstName, 2 lastName, 4 email, 8 phoneNumber, 16 type,
        // 32 anonymous. For example, mask 12 nulls email and phone and keeps the rest. The marker
        // is never read.
        this((mask & 1) != 0 ? null : firstName, (mask & 2) != 0 ? null : lastName, (mask & 4) != 0 ? null : email,
                (mask & 8) != 0 ? null : phoneNumber, (mask & 16) != 0 ? null : type, (mask & 32) != 0 ? null : anonymous);
    }

    /**
     * Leaves all six fields null, the same as the masked constructor with mask 63.
     */
    public ContactInfo() {
        this(null, null, null, null, null, null);
    }

    public final String getFirstName() {
        return firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final ContactType getType() {
        return type;
    }

    public final void setType(ContactType type) {
        this.type = type;
    }

    public final Boolean getAnonymous() {
        return anonymous;
    }

    public final void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }
}
