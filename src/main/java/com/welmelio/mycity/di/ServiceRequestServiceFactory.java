/*
 * Supplies a MyServiceRequestRepository by calling DataModule.provideMyServiceRequestRepository on
 * every get. The factory stores only the module, and it refuses null results so dependents are
 * never injected with an empty repository.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.myservicerequest.MyServiceRequestRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceRequestServiceFactory implements Factory<MyServiceRequestRepository> {
  private final DataModule module;

  public ServiceRequestServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public MyServiceRequestRepository get() {
    return provideServiceRequestService(module);
  }

  public static ServiceRequestServiceFactory create(DataModule module) {
    return new ServiceRequestServiceFactory(module);
  }

  /**
   * Static lookup shared by get and outside callers. A null from the module throws
   * NullPointerException with the message below.
   */
  public static MyServiceRequestRepository provideServiceRequestService(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideMyServiceRequestRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
