/*
 * Factory that supplies the Context held by an AppModule. It mirrors ApplicationProvider but reads
 * through getContext, so it yields that same stored reference.
 */
package com.welmelio.mycity.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextProvider create(AppModule module) {
    return new ContextProvider(module);
  }

  public static Context provideContext(AppModule instance) {
    // A null from getContext fails here with a NullPointerException rather than reaching the
    // consumer.
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
