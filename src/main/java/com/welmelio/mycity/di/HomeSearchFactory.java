/*
 * Adapts DataModule.provideHomeSearchRepository to a Factory: every get() builds a new
 * SearchRepository around a new HomeSearchApi and rejects null. The component caches it via
 * DoubleCheck and gives that one instance to both search view models.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.home.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeSearchFactory implements Factory<SearchRepository> {
  private final DataModule module;

  public HomeSearchFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SearchRepository get() {
    return provideHomeSearchRepository(module);
  }

  public static HomeSearchFactory create(DataModule module) {
    return new HomeSearchFactory(module);
  }

  public static SearchRepository provideHomeSearchRepository(DataModule instance) {
    SearchRepository searchRepository = instance.provideHomeSearchRepository();
    return Preconditions.checkNotNull(searchRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
