package com.ralvitia.networklib.remoteupdate.fileurl;

import com.ralvitia.networklib.network.EmptyResponse;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager;
import com.ralvitia.networklib.remoteupdate.model.UpdateDownLoadStatusRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Work passed to the Rx helper that posts the collected download results to the updateStatus
 * endpoint and expects an empty response body.
 */
final class UpdateStatusCall implements Function0<EmptyResponse> {
  private final UpdateDownLoadStatusRequest updateDownLoadStatusRequest;

  UpdateStatusCall(UpdateDownLoadStatusRequest updateDownLoadStatusRequest) {
    this.updateDownLoadStatusRequest = updateDownLoadStatusRequest;
  }

  @Override
  public final EmptyResponse invoke() {
    NetworkRequest2.RequestBuilder<EmptyResponse> builder =
        new NetworkRequest2.RequestBuilder<>(new PostRequestType("datarepo/v1/remoteUpdate/updateStatus", false, 2, null));
    builder.setBody(updateDownLoadStatusRequest);
    // The base URL comes from the global config at the moment of sending, as in FetchFileUrlsCall.
    builder.setBaseUrl(RemoteUpdateManager.INSTANCE.getConfig().getBaseUrl());
    NetworkRequest2 request = builder.build();
    return (EmptyResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(EmptyResponse.class));
  }
}
