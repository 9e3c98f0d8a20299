/*
 * Builds the HomeRepository from three other providers: get() pulls the asset manager, Gson and
 * preferences at that moment and passes them to DataModule.provideHomeRepository, which rejects a
 * null result with a NullPointerException. The providers are stored, not resolved, at
 * construction, so they must be non-null by the first get(). The component wraps this factory in
 * DoubleCheck, so the three inputs are read once.
 */
package com.welmelio.mycity.di;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.welmelio.mycity.home.HomeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeRepositoryFactory implements Factory<HomeRepository> {
  private final DataModule module;

  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public HomeRepositoryFactory(DataModule module, Provider<AssetManager> assetManagerProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.assetManagerProvider = assetManagerProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HomeRepository get() {
    // Each get() resolves all three providers anew; only the caching wrappers around those
    // providers decide whether the same objects come back.
    return provideHomeRepository(module, assetManagerProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  public static HomeRepositoryFactory create(DataModule module,
      Provider<AssetManager> assetManagerProvider, Provider<Gson> gsonProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new HomeRepositoryFactory(module, assetManagerProvider, gsonProvider, preferencesProvider);
  }

  public static HomeRepository provideHomeRepository(DataModule instance,
      AssetManager assetManager, Gson gson, SharedPreferences preferences) {
    HomeRepository homeRepository = instance.provideHomeRepository(assetManager, gson, preferences);
    return Preconditions.checkNotNull(homeRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
