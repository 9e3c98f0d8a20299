/*
 * Writes a repository into the view model's public @Inject field after the view model exists.
 */
package com.welmelio.mycity.srdirectory;

public final class SrDirectoryViewModelInjector {
    public static void injectSrDirectoryRepository(SrDirectoryViewModel instance, SrDirectoryRepository srDirectoryRepository) {
        instance.srDirectoryRepository = srDirectoryRepository;
    }

}
