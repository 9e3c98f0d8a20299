/*
 * Assembles a TemplateRepository from three dependencies: an AssetManager, a Gson and
 * SharedPreferences. Each get resolves all three from their providers and passes them to
 * DataModule.provideSrTemplateRepository. Because only providers are stored, the dependencies are
 * resolved lazily per request. The null check on the result is the same as in the other module
 * factories.
 */
package com.welmelio.mycity.di;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.welmelio.mycity.srtemplatedetails.data.TemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SrTemplateDetailsFactory implements Factory<TemplateRepository> {
  private final DataModule module;

  /**
   * Providers rather than instances, so none of the three dependencies is created until get is
   * first called.
   */
  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SrTemplateDetailsFactory(DataModule module, Provider<AssetManager> assetManagerProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.assetManagerProvider = assetManagerProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TemplateRepository get() {
    // Java evaluates arguments left to right, so the asset manager, Gson and preferences providers
    // are queried in that order on each call. A failure in any provider aborts the call before the
    // module is reached.
    return provideSrTemplateDetailsStore(module, assetManagerProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  public static SrTemplateDetailsFactory create(DataModule module,
      Provider<AssetManager> assetManagerProvider, Provider<Gson> gsonProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SrTemplateDetailsFactory(module, assetManagerProvider, gsonProvider, preferencesProvider);
  }

  public static TemplateRepository provideSrTemplateDetailsStore(DataModule instance,
      AssetManager assetManager, Gson gson, SharedPreferences preferences) {
    // A null TemplateRepository from the module throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(instance.provideSrTemplateRepository(assetManager, gson, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
