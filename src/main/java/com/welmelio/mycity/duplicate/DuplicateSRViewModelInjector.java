/*
 * Assigns the repository to the view model's public field, which both loads need to be set first.
 */
package com.welmelio.mycity.duplicate;

public final class DuplicateSRViewModelInjector {
    public static void injectRepository(DuplicateSRViewModel instance, DuplicateSearchRepository repository) {
        instance.repository = repository;
    }
}
