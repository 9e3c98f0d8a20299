/*
 * Assigns a repository to the view model's public injected field and has no other logic.
 */
package com.welmelio.mycity.servicerequest.location;

public final class LocationViewModelInjector {

    public static void injectLocationRepository(LocationViewModel viewModel, LocationRepository locationRepository) {
        viewModel.locationRepository = locationRepository;
    }
}
