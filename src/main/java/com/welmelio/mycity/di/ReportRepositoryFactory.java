/*
 * Supplies a ContactInfoRepository, taken from DataModule.provideSrContactRepository each time get
 * runs. The factory holds only the module, and any null the module returns is rejected.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.model.repository.ContactInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportRepositoryFactory implements Factory<ContactInfoRepository> {
  private final DataModule module;

  public ReportRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public ContactInfoRepository get() {
    return provideReportRepository(module);
  }

  public static ReportRepositoryFactory create(DataModule module) {
    return new ReportRepositoryFactory(module);
  }

  /**
   * Static so the binding can be resolved from any module instance. A null from
   * provideSrContactRepository throws NullPointerException instead of being handed to the
   * consumer.
   */
  public static ContactInfoRepository provideReportRepository(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideSrContactRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
