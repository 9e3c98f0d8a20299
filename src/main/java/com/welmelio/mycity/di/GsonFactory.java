/*
 * Adapts DataModule.provideGson to a Factory. Each get() builds a new Gson with the HomeItemType
 * adapters, and the component's DoubleCheck wrapper keeps the first one for all consumers.
 */
package com.welmelio.mycity.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final DataModule module;

  public GsonFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(DataModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(DataModule instance) {
    Gson gson = instance.provideGson();
    return Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
  }
}
