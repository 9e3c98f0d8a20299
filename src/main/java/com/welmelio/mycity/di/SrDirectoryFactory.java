package com.welmelio.mycity.di;

import com.welmelio.mycity.srdirectory.SrDirectoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SrDirectoryRepository from the module. Each get() calls the module again.
 */
public final class SrDirectoryFactory implements Factory<SrDirectoryRepository> {
  private final DataModule module;

  public SrDirectoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SrDirectoryRepository get() {
    return provideSrDirectory(module);
  }

  public static SrDirectoryFactory create(DataModule module) {
    return new SrDirectoryFactory(module);
  }

  public static SrDirectoryRepository provideSrDirectory(DataModule instance) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideSrDirectoryRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
