/*
 * Assigns the repository to a HomeSearchViewModel's lateinit field before its first search call.
 */
package com.welmelio.mycity.home.viewmodel;

import com.welmelio.mycity.home.repository.SearchRepository;

public final class HomeSearchViewModelInjector {
  public static void setRepository(HomeSearchViewModel instance, SearchRepository repository) {
      instance.repository = repository;
  }
}
