/*
 * Supplies the component's AssetManager: each get() resolves the application from the provider
 * given at creation and asks DataModule for its assets, with no caching here. The static
 * provideAssetManager is the common path, and it turns a null result into a NullPointerException
 * carrying the @Provides message.
 */
package com.welmelio.mycity.di;

import android.content.res.AssetManager;

import com.welmelio.mycity.MyCityApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AssetManagerFactory implements Factory<AssetManager> {
  private final DataModule module;

  private final Provider<MyCityApplication> applicationProvider;

  public AssetManagerFactory(DataModule module,
      Provider<MyCityApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module, applicationProvider.get());
  }

  public static AssetManagerFactory create(DataModule module,
      Provider<MyCityApplication> applicationProvider) {
    return new AssetManagerFactory(module, applicationProvider);
  }

  public static AssetManager provideAssetManager(DataModule instance,
      MyCityApplication application) {
    AssetManager assetManagar = instance.provideAssetManager(application);
    return Preconditions.checkNotNull(assetManagar, "Cannot return null from a non-@Nullable @Provides method");
  }
}
