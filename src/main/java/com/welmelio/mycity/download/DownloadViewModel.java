/*
 * Sets the loading flag and runs the download through the network library's Rx helper. On either
 * outcome it clears the flag and publishes a bare file name or null. The repository is supplied
 * through the application component during construction.
 */
package com.welmelio.mycity.download;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.qa.R;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.FileResponse;
import com.ralvitia.networklib.network.rx.RxSingleKt;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Downloads a resource file into filesDir/app_name/ and publishes its file name, which the PDF
 * viewer opens from that folder.
 */
public final class DownloadViewModel extends AndroidViewModel {

    public DownloadRepository repository;

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private final MutableLiveData<String> downloadedPath = new MutableLiveData<>();

    public DownloadViewModel(Application application) {
        super(application);
        ((MyCityApplication) application).getAppComponent().injectDownload(this);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<String> getDownloadedPath() {
        return downloadedPath;
    }

    public final void downloadFile(String url, String heading, Context context) {
        // Set here rather than in a start callback, since none is passed below. setValue needs the
        // main thread.
        loading.setValue(true);
        String folderName = context.getString(R.string.app_name);
        // The file is saved as <filesDir>/<app_name>/<heading>.pdf, so a heading of "Permit" gives
        // Permit.pdf.
        Function0<FileResponse> call = () -> repository.downloadFile(url, context.getFilesDir().getPath(), heading + ".pdf", folderName);
        Function1<FileResponse, Unit> onSuccess = it -> {
            loading.setValue(false);
            // Only the last path segment is published, so a returned "/files/app/Permit.pdf"
            // becomes "Permit.pdf". A missing file name publishes null, the same value an error
            // gives.
            downloadedPath.setValue(it.getFileName() != null ? new File(it.getFileName()).getName() : null);
            return Unit.INSTANCE;
        };
        Function1<ApiError, Unit> onError = it -> {
            loading.setValue(false);
            downloadedPath.setValue(null);
            return Unit.INSTANCE;
        };
        RxSingleKt.subscribeWithHandlers$default(call, null, onSuccess, onError, 2, null);
    }
}
