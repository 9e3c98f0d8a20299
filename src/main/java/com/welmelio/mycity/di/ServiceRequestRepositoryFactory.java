/*
 * Supplies a MyServiceRequestDetailsRepository by delegating each get to
 * DataModule.provideMyServiceRequestDetailsRepository. The static provide method holds the actual
 * lookup, and both get and direct callers share its null rejection.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceRequestRepositoryFactory implements Factory<MyServiceRequestDetailsRepository> {
  private final DataModule module;

  public ServiceRequestRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public MyServiceRequestDetailsRepository get() {
    return provideServiceRequestRepository(module);
  }

  public static ServiceRequestRepositoryFactory create(DataModule module) {
    return new ServiceRequestRepositoryFactory(module);
  }

  /**
   * Called by get with the stored module. A null from provideMyServiceRequestDetailsRepository
   * throws NullPointerException, so injection sites can rely on a non-null repository.
   */
  public static MyServiceRequestDetailsRepository provideServiceRequestRepository(
      DataModule instance) {
    return Preconditions.checkNotNull(instance.provideMyServiceRequestDetailsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
