/*
 * Writes a ContactInfoRepository straight into a ContactViewModel's public srContactRepository
 * field, with no null checks.
 */
package com.welmelio.mycity.contact;

import com.welmelio.mycity.model.repository.ContactInfoRepository;

public final class ContactViewModelInjector {
   public static void injectSrContactRepository(ContactViewModel instance, ContactInfoRepository srContactRepository) {
      instance.srContactRepository = srContactRepository;
   }
}
