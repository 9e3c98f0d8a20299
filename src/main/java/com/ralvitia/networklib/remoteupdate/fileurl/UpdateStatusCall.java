package com.ralvitia.networklib.remoteupdate.fileurl;

import com.ralvitia.networklib.network.EmptyResponse;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;
import com.ralvitia.networklib.remoteupdate.model.UpdateDownLoadStatusRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Deferred body for runRequest: POSTs the collected per-category download results to the
 * updateStatus endpoint.
 */
final class UpdateStatusCall implements Function0<EmptyResponse> {
  private final UpdateDownLoadStatusRequest updateDownLoadStatusRequest;

  UpdateStatusCall(UpdateDownLoadStatusRequest updateDownLoadStatusRequest) {
    this.updateDownLoadStatusRequest = updateDownLoadStatusRequest;
  }

  @Override
  public final EmptyResponse invoke() {
    NetworkRequest2.Builder<EmptyResponse> builder =
        new NetworkRequest2.Builder<>(new PostRequestType("datarepo/v1/remoteUpdate/updateStatus", false, 2, null));
    builder.body(updateDownLoadStatusRequest);
    builder.baseUrl("https://api.datarepo.example/");
    NetworkRequest2 request = builder.build();
    // Only the call's success or failure matters to callers; the reply is parsed as EmptyResponse.
    return (EmptyResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(EmptyResponse.class));
  }
}
