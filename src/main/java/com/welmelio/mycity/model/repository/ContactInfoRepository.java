/*
 * Picks the contact details for a service request from a local contact data source. If the user is
 * logged in it uses the account contact. Otherwise it uses a previously saved contact, and failing
 * that a blank contact with empty strings. It also writes contact data through the same source,
 * and it exposes the account contact directly without that fallback.
 */
package com.welmelio.mycity.model.repository;

import com.welmelio.mycity.model.data.ContactInfo;
import com.welmelio.mycity.model.data.ContactType;
import com.welmelio.mycity.servicerequest.entities.IndexedLabel;
import com.ralvitia.networklib.auth.AuthManager;

import kotlin.jvm.internal.Intrinsics;

public final class ContactInfoRepository {
    private com.welmelio.mycity.repository.ContactInfoRepository contactLocalDataSource;

    public ContactInfoRepository(com.welmelio.mycity.repository.ContactInfoRepository srContactLocalDataSource) {
        // Null is rejected here, so later calls can use the data source without checks.
        Intrinsics.checkParameterIsNotNull(srContactLocalDataSource, "srContactLocalDataSource");
        this.contactLocalDataSource = srContactLocalDataSource;
    }

    public final void saveContactInfo(IndexedLabel localContactInfo) {
        this.contactLocalDataSource.saveContactInfo(localContactInfo);
    }

    public final ContactInfo getContactInfo() {
        // Starts from a newly built contact so getContactInfo never returns null; if the user is
        // logged in but the account contact is null, this unfilled object is what comes back.
        ContactInfo contactInfo = new ContactInfo(null, null, null, null, null, null, 63, null);
        if (AuthManager.INSTANCE.isLoggedIn()) {
            ContactInfo accountContactInfo = this.contactLocalDataSource.getAccountContactInfo();
            if (accountContactInfo != null) {
                contactInfo = accountContactInfo;
            }
        } else if (this.contactLocalDataSource.getSavedContactInfo() != null) {
            ContactInfo savedContactInfo = this.contactLocalDataSource.getSavedContactInfo();
            if (savedContactInfo != null) {
                contactInfo = savedContactInfo;
            }
        } else {
            // No stored contact: fall back to an empty anonymous contact
            contactInfo.setFirstName("");
            contactInfo.setLastName("");
            contactInfo.setEmail("");
            contactInfo.setPhoneNumber("");
            contactInfo.setType(ContactType.ANONYMOUS);
            contactInfo.setAnonymous(false);
        }
        return contactInfo;
    }

    public final ContactInfo getStoredContactInfo() {
        // Unlike getContactInfo, this has no login check and no fallback, so a null from the data
        // source reaches the caller unchanged.
        return this.contactLocalDataSource.getAccountContactInfo();
    }
}
