/*
 * Stores the repository in SrNoDetailsViewModel's public field, which fetchDetails reads on each
 * call.
 */
package com.welmelio.mycity.home.viewmodel;

import com.welmelio.mycity.home.repository.SrNoDetailsRepository;

public final class SrNoDetailsViewModelInjector {
  public static void injectRepository(SrNoDetailsViewModel instance, SrNoDetailsRepository repository) {
      instance.repository = repository;
  }
}
