/*
 * Adapts DataModule.provideDuplicateSearchRepository to a Factory: each get() builds a new
 * DuplicateSearchRepository over a new remote data source, and a null result becomes a
 * NullPointerException. The component caches it through DoubleCheck, so DuplicateSRViewModel
 * injections share the first instance.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.duplicate.DuplicateSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicateSearchFactory implements Factory<DuplicateSearchRepository> {
  private final DataModule module;

  public DuplicateSearchFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DuplicateSearchRepository get() {
    return provideDuplicateSearchRepository(module);
  }

  public static DuplicateSearchFactory create(DataModule module) {
    return new DuplicateSearchFactory(module);
  }

  public static DuplicateSearchRepository provideDuplicateSearchRepository(DataModule instance) {
    DuplicateSearchRepository duplicateSearchRepository = instance.provideDuplicateSearchRepository();
    return Preconditions.checkNotNull(duplicateSearchRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
