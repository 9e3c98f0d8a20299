/*
 * Starts remote downloads through a DownloadManager built from the config present at construction,
 * and reports status lists to the caller's callback.
 */
package com.ralvitia.networklib.remoteupdate;

import com.ralvitia.networklib.remoteupdate.fileurl.DownloadManager;
import com.ralvitia.networklib.remoteupdate.model2.RemoteUpdateDownLoadStatus;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RemoteUpdateRemoteDataSource {

    private DownloadManager remoteClient;

    public RemoteUpdateRemoteDataSource() {
        RemoteUpdateConfig config = RemoteUpdateManager.INSTANCE.getConfig();
        remoteClient = config != null ? new DownloadManager(config) : null;
    }

    public final void requestStatus(Function1<? super List<RemoteUpdateDownLoadStatus>, Unit> statusRequest) {
        DownloadManager client = this.remoteClient;
        // With no config at construction there is no client, so the request is dropped and the
        // callback is not invoked.
        if (client != null) {
            client.startDownloads(statusRequest);
        }
    }
}
