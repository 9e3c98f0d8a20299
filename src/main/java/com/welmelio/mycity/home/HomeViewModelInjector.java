/*
 * Assigns the repository to the view model; do this before any loading call.
 */
package com.welmelio.mycity.home;

public final class HomeViewModelInjector {
  public static void injectRepository(HomeViewModel instance, HomeRepository repository) {
      instance.repository = repository;
  }
}
