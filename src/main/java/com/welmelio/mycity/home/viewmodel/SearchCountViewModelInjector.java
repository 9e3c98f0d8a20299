/*
 * Stores the repository in SearchCountViewModel's public field, which loadSearchCount reads on
 * every call.
 */
package com.welmelio.mycity.home.viewmodel;

import com.welmelio.mycity.home.repository.SearchRepository;

public final class SearchCountViewModelInjector {
  public static void injectRepository(SearchCountViewModel instance, SearchRepository repository) {
      instance.repository = repository;
  }
}
