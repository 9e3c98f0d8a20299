/*
 * Assigns a ServiceRequestRepository to a ServiceRequestViewModel's srDataRepository field, so
 * that field must be accessible from this package.
 */
package com.welmelio.mycity.contact;

import com.welmelio.mycity.model.repository.ServiceRequestRepository;

public final class SrDataViewModelInjector {
   public static void injectSrDataRepository(ServiceRequestViewModel instance, ServiceRequestRepository srDataRepository) {
      instance.srDataRepository = srDataRepository;
   }
}
