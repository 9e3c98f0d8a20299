/*
 * Wraps the URL and storage location in a DownloadRequest, builds it with no further builder
 * settings and runs it synchronously through NetworkCall.
 */
package com.welmelio.mycity.download;

import com.ralvitia.networklib.network.DownloadRequest;
import com.ralvitia.networklib.network.FileResponse;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;

import kotlin.jvm.internal.Reflection;

/**
 * Fetches a file with a GET of its absolute URL and stores it as parentDirectory/folderName/fileName.
 */
public final class RemoteDataSource {

    public final FileResponse downloadFile(String url, String parentDirectory, String fileName, String folderName) {
        NetworkRequest2<FileResponse> request = new NetworkRequest2.RequestBuilder<FileResponse>(
                new DownloadRequest(url, parentDirectory, fileName, folderName, false)).build();
        // The Kotlin class of FileResponse tells NetworkCall which type to return.
        return NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(FileResponse.class));
    }
}
