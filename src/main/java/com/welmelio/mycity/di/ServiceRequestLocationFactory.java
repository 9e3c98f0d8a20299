/*
 * Adapts DataModule.provideLocationRepository to a Factory. The component calls the static method
 * directly on each LocationViewModel injection, so each view model gets a new LocationRepository
 * with a new AddressGeocoder, and a null result raises NullPointerException.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.servicerequest.location.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceRequestLocationFactory implements Factory<LocationRepository> {
  private final DataModule module;

  public ServiceRequestLocationFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public LocationRepository get() {
    return provideLocationRepository(module);
  }

  public static LocationRepository provideLocationRepository(DataModule instance) {
    LocationRepository locationRepository = instance.provideLocationRepository();
    return Preconditions.checkNotNull(locationRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
