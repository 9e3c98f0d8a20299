/*
 * Adapts a no-argument callback into an ApiError handler; the error itself is dropped.
 */
package com.ralvitia.networklib.remoteupdate.fileurl;

import com.ralvitia.networklib.network.ApiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class ErrorCallback implements Function1<ApiError, Unit> {
  private final Function0<Unit> onError;

  ErrorCallback(Function0<Unit> onError) {
    this.onError = onError;
  }

  @Override
  public final Unit invoke(ApiError it) {
    onError.invoke();
    return Unit.INSTANCE;
  }
}
