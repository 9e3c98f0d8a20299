/*
 * Declares insert, clear and single-record read of a stored IndexedLabel contact record.
 */
package com.welmelio.mycity.dao;

import com.welmelio.mycity.servicerequest.entities.IndexedLabel;

public abstract class ContactInfoDao {

    public abstract void insert(IndexedLabel contactInfo);

    public abstract void deleteAll();

    public abstract IndexedLabel getContactInfo();
}
