/*
 * Supplies an SrNoDetailsRepository by asking DataModule.provideHomeSearchDetailsRepository each
 * time get is called. A null from the module fails at once rather than reaching the consumer.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.home.repository.SrNoDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeCardFactory implements Factory<SrNoDetailsRepository> {
  private final DataModule module;

  public HomeCardFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SrNoDetailsRepository get() {
    return provideHomeCardModel(module);
  }

  public static HomeCardFactory create(DataModule module) {
    return new HomeCardFactory(module);
  }

  /**
   * Static form of get, usable with any DataModule instance. A null from
   * provideHomeSearchDetailsRepository throws NullPointerException carrying the message below.
   */
  public static SrNoDetailsRepository provideHomeCardModel(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideHomeSearchDetailsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
