/*
 * Work passed to the Rx helper that posts a GetRemoteFileURLRequest to the getUpdates endpoint and
 * returns the parsed response, built fresh on each invoke.
 */
package com.ralvitia.networklib.remoteupdate.fileurl;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.ralvitia.networklib.remoteupdate.model.GetRemoteFileURLRequest;
import com.ralvitia.networklib.remoteupdate.model.GetRemoteFileURLResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

final class FetchFileUrlsCall implements Function0<GetRemoteFileURLResponse> {
  private final GetRemoteFileURLRequest fileUrlRequest;

  FetchFileUrlsCall(GetRemoteFileURLRequest fileUrlRequest) {
    this.fileUrlRequest = fileUrlRequest;
  }

  @Override
  public final GetRemoteFileURLResponse invoke() {
    NetworkRequest2.RequestBuilder<GetRemoteFileURLResponse> builder =
        new NetworkRequest2.RequestBuilder<>(new PostRequestType("datarepo/v1/remoteUpdate/getUpdates", false, 2, null));
    builder.setBody(fileUrlRequest);
    // The base URL is read from the global remote-update config each time the call runs, not when
    // the object is created.
    builder.setBaseUrl(RemoteUpdateManager.INSTANCE.getConfig().getBaseUrl());
    NetworkRequest2 request = builder.build();
    // NetworkCall.execute returns the response directly, so the request runs on whatever thread
    // invokes this.
    return (GetRemoteFileURLResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(GetRemoteFileURLResponse.class));
  }
}
