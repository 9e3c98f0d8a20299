/*
 * Supplies a ServiceRequestRepository from DataModule.provideSrDataRepository on every get call.
 * The factory keeps only the module reference, and any null result is rejected before it is
 * returned.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.model.repository.ServiceRequestRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportServiceFactory implements Factory<ServiceRequestRepository> {
  private final DataModule module;

  public ReportServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public ServiceRequestRepository get() {
    return provideReportService(module);
  }

  public static ReportServiceFactory create(DataModule module) {
    return new ReportServiceFactory(module);
  }

  /**
   * Returns the module's repository unchanged when it is non-null. Otherwise checkNotNull throws
   * NullPointerException with the message below.
   */
  public static ServiceRequestRepository provideReportService(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideSrDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
