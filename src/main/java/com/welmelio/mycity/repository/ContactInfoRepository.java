/*
 * Builds ContactInfo values from the signed-in user's row and keeps one locally saved contact,
 * stored as JSON text in an IndexedLabel label and read back with Gson.
 */
package com.welmelio.mycity.repository;

import com.google.gson.Gson;
import com.welmelio.mycity.db.ApplicationDatabaseProvider;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.model.data.ContactInfo;
import com.welmelio.mycity.model.data.ContactType;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.servicerequest.entities.IndexedLabel;

public final class ContactInfoRepository {

    public final ContactInfo getAccountContactInfo() {
        // 63: every constructor argument takes its default value
        ContactInfo contactInfo = new ContactInfo(null, null, null,
                null, null, null, 63, null);

        // Takes the first row of getAll; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        ServiceRequestEntity userInfo = (ServiceRequestEntity) AuthDatabaseHolder.INSTANCE.getUserInfoDao().getAll().get(0);
        contactInfo.setFirstName(userInfo.getServiceRequestNo());
        contactInfo.setLastName(userInfo.getSubCategory());
        contactInfo.setEmail(userInfo.getWard());
        CharSequence createdDate = userInfo.getCreatedDate();
        // A null or empty value falls back to an empty phone number, so the field is never left
        // null.
        if (createdDate != null && createdDate.length() != 0) {
            contactInfo.setPhoneNumber(userInfo.getCreatedDate());
        } else {
            contactInfo.setPhoneNumber("");
        }

        contactInfo.setType(ContactType.ACCOUNT);
        contactInfo.setAnonymous(Boolean.valueOf(false));
        return contactInfo;
    }

    public final void saveContactInfo( IndexedLabel localContactInfo) {
        // Deletes the old rows first, so the insert leaves only this entry in the table.
        clearSavedContactInfo();
        ApplicationDatabaseProvider.INSTANCE.getLocalContactInfoDao().insert(localContactInfo);
    }

    public final ContactInfo getSavedContactInfo() {
        Gson gson = new Gson();
        IndexedLabel localInfo = ApplicationDatabaseProvider.INSTANCE.getLocalContactInfoDao().getContactInfo();
        String label = localInfo == null ? null : localInfo.getLabel();
        // Gson returns null for a null string, so when no row is saved the result is a null
        // ContactInfo.
        return gson.fromJson(label, ContactInfo.class);
    }

    private final void clearSavedContactInfo() {
        ApplicationDatabaseProvider.INSTANCE.getLocalContactInfoDao().deleteAll();
    }

}
