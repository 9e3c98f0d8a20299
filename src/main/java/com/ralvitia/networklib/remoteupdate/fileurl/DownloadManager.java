/*
 * Runs one remote-update download pass. startDownloads collects the configured categories flagged
 * for remote download and asks the server for their file details through FileUrlRepository. Once
 * those details arrive, it starts one download for each category whose cached remote version
 * differs from the stored one, and merges the downloads. Outcomes build up in downloadResults,
 * which is sent to the server, and in completedDownloads, which goes to the caller. When the merge
 * completes, reportStatus notifies the caller and posts the status report. The downloading flag
 * blocks overlapping passes and is cleared when a pass ends or cannot start.
 */
package com.ralvitia.networklib.remoteupdate.fileurl;

import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.db.RemoteUpdateRepository;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.EmptyResponse;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateConfig;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateStatus;
import com.ralvitia.networklib.remoteupdate.model.DownloadResult;
import com.ralvitia.networklib.remoteupdate.model.FileURLRequest;
import com.ralvitia.networklib.remoteupdate.model.FileURLUpdates;
import com.ralvitia.networklib.remoteupdate.model.GetRemoteFileURLRequest;
import com.ralvitia.networklib.remoteupdate.model.RemoteUpdateCategory;
import com.ralvitia.networklib.remoteupdate.model.UpdateDownLoadStatusRequest;
import com.ralvitia.networklib.remoteupdate.model2.RemoteUpdateDownLoadStatus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadManager {
  /**
   * Set at the start of a pass and cleared by reportStatus, by a failed details fetch or by a
   * missing config. While it is set, startDownloads only swaps the callback.
   */
  private boolean downloading;
  /**
   * Invoked from reportStatus with the successful downloads of the pass.
   */
  private Function1<? super List<RemoteUpdateDownLoadStatus>, Unit> onComplete;

  /**
   * Keeps the latest getUpdates response, which createDownload and the success handler search by
   * category id.
   */
  private FileUrlRepository urlCache;
  private FileUrlRepository2 downloadTask;
  /**
   * Failed and successful outcomes sent in the status report. A category skipped as already
   * current adds nothing here.
   */
  private ArrayList<DownloadResult> downloadResults;

  private RemoteUpdateConfig configProvider;

  /**
   * Only successful category downloads, handed to onComplete.
   */
  private ArrayList<RemoteUpdateDownLoadStatus> completedDownloads;

  public DownloadManager(RemoteUpdateConfig remoteUpdateConfigProvider) {
    configProvider = remoteUpdateConfigProvider;
    urlCache = new FileUrlRepository();
    downloadTask = new FileUrlRepository2();
    downloadResults = new ArrayList<>();
    completedDownloads = new ArrayList<>();
  }

  /**
   * Returns null in two cases: the category has no usable details, which records a failure with
   * the request's error message, or it is already current, which records nothing. Otherwise it
   * returns the download observable that pairs the response with its request.
   */
  private Observable<Pair<RestResponse<String>, FileURLRequest>> createDownload(FileURLRequest fileUrlRequest) {
    FileURLUpdates downloadDetails = urlCache.findDownloadDetails(fileUrlRequest.getCategoryId());
    if (downloadDetails == null || downloadDetails.getDownloadUrl().length() == 0) {
      downloadResults.add(
          new DownloadResult(
              RemoteUpdateStatus.Companion.getFailValue(),
              "",
              "",
              "",
              fileUrlRequest.getErrorMessage(),
              ""
          )
      );
      return null;
    }
    RemoteCategory remoteCategory = new RemoteUpdateRepository().findByCategoryId(fileUrlRequest.getCategoryId());
    // A category with no stored row or no stored version never matches, so it is always
    // downloaded.
    Integer remoteCategoryVersion = remoteCategory != null ? remoteCategory.getRemoteCategoryVersion() : null;
    // The stored category is already at the remote version, nothing to download.
    if (remoteCategoryVersion != null && remoteCategoryVersion.intValue() == downloadDetails.getVersion()) return null;
    // For example, stored 4 and remote 5 leads here, while stored 5 and remote 5 returned null
    // above.
    return downloadTask.fetchFileUrl(downloadDetails, fileUrlRequest);
  }

  private void reportStatus() {
    // With nothing to report, the status call is skipped and the flag is cleared right after
    // notifying the caller.
    if (downloadResults.isEmpty()) {
      downloading = false;
      if (onComplete != null) {
        onComplete.invoke(completedDownloads);
      }
      return;
    }
    UpdateDownLoadStatusRequest description = new UpdateDownLoadStatusRequest(downloadResults);
    // The caller is notified before the status post, so downloading stays true until that post
    // succeeds or fails.
    if (onComplete != null) {
      onComplete.invoke(completedDownloads);
    }
    RxSingleKt.subscribeWithHandlers$default(
        new UpdateStatusCall(description),
        null,
        (EmptyResponse it) -> {
          downloading = false;
          return Unit.INSTANCE;
        },
        (ApiError it) -> {
          downloading = false;
          return Unit.INSTANCE;
        },
        2,
        null
    );
  }

  public final void startDownloads(Function1<? super List<RemoteUpdateDownLoadStatus>, Unit> onComplete) {
    // Stored before the busy check, so a call made during a running pass redirects that pass's
    // notification to the newer callback.
    this.onComplete = onComplete;
    if (downloading) return;
    downloading = true;
    // New lists for each pass, so results from an earlier pass are not reported again.
    completedDownloads = new ArrayList<>();
    downloadResults = new ArrayList<>();
    ArrayList<FileURLRequest> requests = new ArrayList<>();
    for (RemoteUpdateCategory request : fetchUpdateItems()) {
      if (request.getDownloadViaRemoteUpdate()) {
        requests.add(new FileURLRequest(request.getCategoryId(), request.getDownloadErrorMessage(), request.getUpdateType()));
      }
    }

    RemoteUpdateConfig config = RemoteUpdateManager.INSTANCE.getConfig();
    String categoryName = config != null ? config.getUpdateCategoryName() : null;

    GetRemoteFileURLRequest getFileURLRequest = null;
    RemoteUpdateConfig messageConfig = RemoteUpdateManager.INSTANCE.getConfig();
    if (messageConfig != null) {
      String messageCategoryId = messageConfig.getMessageCategoryId();
      // The category name and the message category id must both be present. Without them the pass
      // ends here and onComplete is not called.
      if (messageCategoryId != null && categoryName != null) {
        getFileURLRequest = new GetRemoteFileURLRequest(categoryName, messageCategoryId, requests);
      }
    }

    if (getFileURLRequest == null) {
      downloading = false;
      return;
    }

    urlCache.fetchFileUrls(
        getFileURLRequest,
        () -> {
          ArrayList<Observable<Pair<RestResponse<String>, FileURLRequest>>> observableList = new ArrayList<>();
          for (FileURLRequest request : requests) {
            // Null downloads are left out of the merge. If every download is null, the empty merge
            // completes at once and reportStatus sends only the failures already recorded.
            Observable<Pair<RestResponse<String>, FileURLRequest>> download = createDownload(request);
            if (download != null) {
              observableList.add(download);
            }
          }
          // Downloads are subscribed on the io scheduler and results are handled on the main
          // thread. doOnComplete comes after observeOn, so reportStatus also runs there, after all
          // downloads have finished.
          Observable.merge(observableList)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .doOnComplete(() -> reportStatus())
              .subscribe(file -> {
                RestResponse<String> response;
                String data;
                if (file != null && (response = file.getFirst()) != null) {
                  data = response.getData();
                } else {
                  data = null;
                }
                // A null response or null body counts as a failure and is reported with that
                // request's error message.
                if (data == null) {
                  downloadResults.add(
                      new DownloadResult(
                          RemoteUpdateStatus.Companion.getFailValue(),
                          "",
                          "",
                          "",
                          file.getSecond().getErrorMessage(),
                          ""
                      )
                  );
                  return;
                }
                downloadResults.add(
                    new DownloadResult(
                        RemoteUpdateStatus.Companion.getSuccessValue(),
                        urlCache.findDownloadUrl(file.getSecond().getCategoryId()),
                        "",
                        "",
                        "",
                        ""
                    )
                );
                completedDownloads.add(
                    new RemoteUpdateDownLoadStatus(
                        RemoteUpdateStatus.Companion.getSuccessValue(),
                        file.getSecond().getCategoryId()
                    )
                );
              });
          return Unit.INSTANCE;
        },
        () -> {
          // When fetching file details fails, the pass ends without notifying the caller or
          // posting a status.
          downloading = false;
          return Unit.INSTANCE;
        }
    );
  }

  private ArrayList<RemoteUpdateCategory> fetchUpdateItems() {
    return configProvider.getCategories();
  }
}
