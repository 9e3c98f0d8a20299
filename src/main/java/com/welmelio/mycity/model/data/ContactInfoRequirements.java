/*
 * Holds seven nullable Boolean flags, each with a getter and setter. The only constructor is the
 * masked one, so callers pass all seven values plus a mask and a marker. A flag that was never set
 * stays null rather than false, so readers must handle null explicitly, for example with
 * Boolean.TRUE.equals(flag), because unboxing null throws NullPointerException.
 */
package com.welmelio.mycity.model.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Which contact fields a request type requires and which contact choices it allows; null means
 * not set.
 */
public final class ContactInfoRequirements {
    /**
     * Four fields say whether an input is required and three say whether a contact choice is
     * allowed.
     */
    private Boolean emailRequired;
    private Boolean firstNameRequired;
    private Boolean lastNameRequired;
    private Boolean phoneRequired;
    private Boolean anonymousAllowed;
    private Boolean otherContactAllowed;
    private Boolean myContactAllowed;

    // Each set bit of mask gives that parameter its default, null.
    public ContactInfoRequirements(Boolean emailRequired, Boolean firstNameRequired, Boolean lastNameRequired, Boolean phoneRequired, Boolean anonymousAllowed, Boolean otherContactAllowed, Boolean myContactAllowed, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order: 1 emailRequired, 2 firstNameRequired, 4 lastNameRequired, 8
        // phoneRequired, 16 anonymousAllowed, 32 otherContactAllowed, 64 myContactAllowed. Mask 0
        // keeps every argument and mask 127 leaves all seven null; the marker is never read.
        this.emailRequired = (mask & 1) != 0 ? null : emailRequired;
        this.firstNameRequired = (mask & 2) != 0 ? null : firstNameRequired;
        this.lastNameRequired = (mask & 4) != 0 ? null : lastNameRequired;
        this.phoneRequired = (mask & 8) != 0 ? null : phoneRequired;
        this.anonymousAllowed = (mask & 16) != 0 ? null : anonymousAllowed;
        this.otherContactAllowed = (mask & 32) != 0 ? null : otherContactAllowed;
        this.myContactAllowed = (mask & 64) != 0 ? null : myContactAllowed;
    }

    /**
     * Returns the boxed value, so a condition such as if (getEmailRequired()) throws
     * NullPointerException when the flag is null.
     */
    public final Boolean getEmailRequired() {
        return emailRequired;
    }

    public final void setEmailRequired(Boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    public final Boolean getFirstNameRequired() {
        return firstNameRequired;
    }

    public final void setFirstNameRequired(Boolean firstNameRequired) {
        this.firstNameRequired = firstNameRequired;
    }

    public final Boolean getLastNameRequired() {
        return lastNameRequired;
    }

    public final void setLastNameRequired(Boolean lastNameRequired) {
        this.lastNameRequired = lastNameRequired;
    }

    public final Boolean getPhoneRequired() {
        return phoneRequired;
    }

    public final void setPhoneRequired(Boolean phoneRequired) {
        this.phoneRequired = phoneRequired;
    }

    public final Boolean getAnonymousAllowed() {
        return anonymousAllowed;
    }

    public final void setAnonymousAllowed(Boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    public final Boolean getOtherContactAllowed() {
        return otherContactAllowed;
    }

    public final void setOtherContactAllowed(Boolean otherContactAllowed) {
        this.otherContactAllowed = otherContactAllowed;
    }

    /**
     * Like every getter here, this returns null rather than false until a value is set.
     */
    public final Boolean getMyContactAllowed() {
        return myContactAllowed;
    }

    public final void setMyContactAllowed(Boolean myContactAllowed) {
        this.myContactAllowed = myContactAllowed;
    }
}
