/*
 * Builds SharedPreferences by resolving the application from its provider, then handing it to
 * DataModule.provideSharedPreferences. The application is looked up at get time rather than at
 * construction, so the factory can exist before the application object is available.
 */
package com.welmelio.mycity.di;

import android.content.SharedPreferences;

import com.welmelio.mycity.MyCityApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  /**
   * Held as a Provider, not an instance, so the application is only resolved when preferences are
   * actually requested.
   */
  private final Provider<MyCityApplication> applicationProvider;

  public SharedPreferencesFactory(DataModule module,
      Provider<MyCityApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The provider is queried on every get, so whether the same application object is reused
    // depends on that provider's own binding.
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(DataModule module,
      Provider<MyCityApplication> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(DataModule instance,
      MyCityApplication application) {
    // A null SharedPreferences from the module throws NullPointerException here instead of
    // reaching the consumer.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
