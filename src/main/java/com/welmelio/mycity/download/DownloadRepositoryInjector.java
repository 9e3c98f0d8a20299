/*
 * Assigns the repository to the view model's public field, which downloadFile needs to be set
 * first.
 */
package com.welmelio.mycity.download;

public final class DownloadRepositoryInjector {
    public static void injectRepository(DownloadViewModel instance, DownloadRepository repository) {
        instance.repository = repository;
    }
}
