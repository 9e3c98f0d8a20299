/*
 * Assigns the repository straight into the view model's public field, which
 * getUserProfileRepository then returns.
 */
package com.welmelio.mycity.myprofile;

public final class UserProfileInjector {
    public static void injectUserProfileRepository(UpdateProfileViewModel updateProfileViewModel, UserProfileRepository userProfileRepository) {
        updateProfileViewModel.userProfileRepository = userProfileRepository;
    }
}
