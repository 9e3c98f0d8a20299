/*
 * Fetches remote file details once and caches the response, so later lookups by category id can be
 * answered without another request. fetchFileUrls must succeed before the two find methods return
 * anything but their empty results, null and "".
 */
package com.ralvitia.networklib.remoteupdate.fileurl;

import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.model.FileURLData;
import com.ralvitia.networklib.remoteupdate.model.FileURLUpdates;
import com.ralvitia.networklib.remoteupdate.model.GetRemoteFileURLRequest;
import com.ralvitia.networklib.remoteupdate.model.GetRemoteFileURLResponse;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileUrlRepository {

  /**
   * Replaced on each successful fetch and never cleared by a failed one.
   */
  private GetRemoteFileURLResponse fileUrlResponse;

  public final void fetchFileUrls(
      GetRemoteFileURLRequest getRemoteFileURLRequest,
      Function0<Unit> onSuccess,
      Function0<Unit> onError
  ) {
    RxSingleKt.subscribeWithHandlers$default(
        new FetchFileUrlsCall(getRemoteFileURLRequest),
        null,
        (GetRemoteFileURLResponse it) -> {
          // The cache is filled before onSuccess runs, so lookups made inside onSuccess see the
          // new data.
          fileUrlResponse = it;
          onSuccess.invoke();
          return Unit.INSTANCE;
        },
        new ErrorCallback(onError),
        2,
        null
    );
  }

  /**
   * Uses the first entry whose category id matches and returns that entry's first update. It
   * returns null when there is no response, no entry or the update list is empty.
   */
  public final FileURLUpdates findDownloadDetails(String categoryId) {
    GetRemoteFileURLResponse response = this.fileUrlResponse;
    if (response != null) {
      Iterable<FileURLData> fileURLDataList = response.getFileURLData();
      if (fileURLDataList != null) {
        for (FileURLData fileURLData : fileURLDataList) {
          if (Objects.equals(fileURLData.getFileURLCategory().getCategoryId(), categoryId)) {
            return fileURLData.getUpdates().isEmpty() ? null : fileURLData.getUpdates().get(0);
          }
        }
      }
    }
    return null;
  }

  /**
   * Follows the same lookup as findDownloadDetails but returns the first update's id, with "" in
   * place of null.
   */
  public final String findDownloadUrl(String categoryId) {
    GetRemoteFileURLResponse response = this.fileUrlResponse;
    if (response != null) {
      Iterable<FileURLData> fileURLDataList = response.getFileURLData();
      if (fileURLDataList != null) {
        for (FileURLData fileURLData : fileURLDataList) {
          if (Objects.equals(fileURLData.getFileURLCategory().getCategoryId(), categoryId)) {
            return fileURLData.getUpdates().isEmpty() ? "" : fileURLData.getUpdates().get(0).getId();
          }
        }
      }
    }
    return "";
  }
}
