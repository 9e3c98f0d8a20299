/*
 * Assigns a repository to the view model's public field for dependency-injection code.
 */
package com.welmelio.mycity.signout;

public final class SignOutViewModelInjector {

    public static void injectSignOutDataRepository(SignOutViewModel signOutViewModel, SignOutDataRepository signOutDataRepository) {
        signOutViewModel.signOutDataRepository = signOutDataRepository;
    }
}
