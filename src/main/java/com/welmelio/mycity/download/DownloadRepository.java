/*
 * Forwards download requests unchanged to RemoteDataSource and returns the FileResponse directly,
 * so the caller waits until the file is stored.
 */
package com.welmelio.mycity.download;

import com.ralvitia.networklib.network.FileResponse;

public final class DownloadRepository {
    private final RemoteDataSource remoteDataSource;

    public DownloadRepository(RemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public final FileResponse downloadFile(String url, String parentDirectory, String fileName, String folderName) {
        return remoteDataSource.downloadFile(url, parentDirectory, fileName, folderName);
    }
}
