/*
 * Adapts DataModule.provideCepConfigRepository to a Factory: every get() builds a new
 * CepConfigurationRepository around a new ConfigurationApi, and a null from the module becomes a
 * NullPointerException. The component wraps this factory in DoubleCheck, so it runs once per
 * component.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.cep.repository.CepConfigurationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CepConfigFactory implements Factory<CepConfigurationRepository> {
  private final DataModule module;

  public CepConfigFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public CepConfigurationRepository get() {
    return provideCepConfigRepository(module);
  }

  public static CepConfigFactory create(DataModule module) {
    return new CepConfigFactory(module);
  }

  public static CepConfigurationRepository provideCepConfigRepository(DataModule instance) {
    CepConfigurationRepository cepConfigRepository = instance.provideCepConfigRepository();
    return Preconditions.checkNotNull(cepConfigRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
