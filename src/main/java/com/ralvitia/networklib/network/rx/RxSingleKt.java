/*
 * Single-based counterpart of RxBridgeKt: toSingle turns blocks into one-shot Singles, which run
 * on the io scheduler and report on the Android main thread. subscribeWithHandlers applies the
 * same 4003 sign-out, normalize-and-filter and success rules to a NetworkResponse.
 * subscribeWithResponse unwraps a RestResponse instead, sending non-null data to onSuccess and
 * otherwise building an ApiError from the status message. Both map thrown exceptions through
 * toApiError to onError, and each $default entry point substitutes its own no-op callbacks for
 * masked arguments.
 */
package com.ralvitia.networklib.network.rx;

import android.os.Bundle;

import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.NetworkResponse;
import com.ralvitia.networklib.network.NetworkManager;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.remoteupdate.Message;

import app.network.util.NetworkErrorsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RxSingleKt {

    /**
     * Same contract as RxBridgeKt.subscribeWithHandlers, but a Single ends with its one value, so
     * there is no separate completion signal to handle.
     */
    public static final <T extends NetworkResponse> Disposable subscribeWithHandlers(Function0<? extends T> block,
                                                             Function0<Unit> beforeStart,
                                                             final Function1<? super T, Unit>  onSuccess,
                                                             final Function1<? super ApiError, Unit> onError) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(beforeStart, "beforeStart");
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onError, "onError");

        // Runs synchronously on the caller's thread before the Single is even built, so it always
        // precedes the block.
        beforeStart.invoke();
        // The block executes on an io thread; both consumers below run on the main thread.
        Disposable disposable = toSingle(block)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new Consumer() {

                    // Handles the single delivered response: an attached ApiError is consumed by
                    // the branches below and blocks onSuccess, however it is handled.
                    public final void accept(NetworkResponse response) {
                        if (response != null) {
                            ApiError it = response.getApiError();
                            if (it != null) {
                                // 4003 while signed in: sign out and broadcast the logout details
                                if (it.getStatus().getStatusCode() == 4003 && AuthManager.instance.isLoggedIn()) {
                                    AuthManager.instance.signOut();
                                    // Example: a 4003 status for a logged-in user signs out and
                                    // posts this Bundle with the error code and getTalriTiaId
                                    // value; neither onError nor onSuccess fires.
                                    final Bundle logoutBundle = new Bundle();
                                    logoutBundle.putInt("EXTRA_LOGOUT_ERROR_CODE", it.getStatus().getErrorCode());
                                    logoutBundle.putString("EXTRA_LOGOUT_LOG_CAMP_ID", it.getStatus().getTalriTiaId());
                                    NetworkManager.instance.notifyBundle(logoutBundle);
                                } else {
                                    // Other errors, including 4003 while logged out, go through
                                    // normalizeApiError; onError is called only when the result's
                                    // getShouldReturnError is true, otherwise the error is
                                    // dropped.
                                    ApiError apiError = NetworkErrorsKt.normalizeApiError(it);
                                    if (apiError.getShouldReturnError()) {
                                        Function1 errorCallback = onError;
                                        NetworkErrorsKt.normalizeApiError(it);
                                        errorCallback.invoke(it);
                                    }
                                }
                            }
                        }
                        // Reads the error again so that success is decided separately from the
                        // branch above: onSuccess needs a non-null response with no ApiError.
                        ApiError currentError;
                        if (response != null) {
                            currentError = response.getApiError();
                        } else {
                            currentError = null;
                        }

                        if (currentError == null) {
                            // A null response would call neither callback, but the RxJava 2
                            // SingleEmitter turns onSuccess(null) into an error, so null block
                            // results end up in the Throwable consumer instead.
                            if (response != null) {
                                ((Function1) onSuccess).invoke(response);
                            }
                        }
                    }

                    @Override
                    public void accept(Object response) {
                        // Untyped overload that RxJava actually invokes; it casts to
                        // NetworkResponse and forwards to the typed handler.
                        this.accept((NetworkResponse) response);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // Exceptions from the block and null results land here; toApiError
                        // converts them, and onError is called without any getShouldReturnError
                        // filtering.
                        Function1 errorCallback = onError;
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        errorCallback.invoke(NetworkErrorsKt.toApiError(it));
                    }
                }
        );
        // Kotlin-style non-null assertion; the string is only the failure message.
        Intrinsics.checkExpressionValueIsNotNull(disposable, "single(block)\n          \u2026Error(it))\n            })");
        return disposable;
    }

    /**
     * Cold Single: the block runs once per subscription on the subscribing thread and succeeds
     * with its result.
     */
    public static final <T> Single<T> toSingle(final Function0<? extends T> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Single single = Single.create(new SingleOnSubscribe() {

            public void subscribe(SingleEmitter singleEmitter) {
                Intrinsics.checkParameterIsNotNull(singleEmitter, "singleEmitter");
                // Skips the block when the observer was disposed before this work began; an
                // exception thrown by the block is caught by Single.create and becomes onError.
                if (!singleEmitter.isDisposed()) {
                    T result = block.invoke();
                    singleEmitter.onSuccess(result);
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.create { singleEm\u2026(result)\n        }\n\n    }");
        return single;
    }


    // Default-argument entry point: bit 2 supplies a no-op beforeStart, bit 8 a no-op onError.
    public static <T extends NetworkResponse> Disposable subscribeWithHandlers$default(Function0<? extends T> block, Function0<Unit> beforeStart, Function1<? super T, Unit> onSuccess, Function1<? super ApiError, Unit> onError, int mask, Object marker) {
        // Example: mask 2 substitutes only the no-op beforeStart, and mask 10 also substitutes the
        // no-op onError; marker is ignored.
        if ((mask & 2) != 0) {
            beforeStart = RxSingleNoOpAction.instance;
        }

        if ((mask & 8) != 0) {
            onError = RxSingleNoOpErrorHandler.instance;
        }

        return subscribeWithHandlers(block, beforeStart, onSuccess, onError);
    }

    // Default-argument entry point: bit 2 supplies a no-op beforeStart, bit 8 a no-op onError.
    public static <T> Disposable subscribeWithResponse$default(Function0<RestResponse<T>> block, Function0<Unit> beforeStart, Function1<? super T, Unit> onSuccess, Function1<? super ApiError, Unit> onError, int mask, Object marker) {
        // Same mask scheme as above, using this file's RestResponse-specific no-op instances.
        if ((mask & 2) != 0) {
            beforeStart = RxSingleResponseNoOpAction.instance;
        }

        if ((mask & 8) != 0) {
            onError = RxSingleResponseNoOpErrorHandler.instance;
        }

        return subscribeWithResponse(block, beforeStart, onSuccess, onError);
    }

    /**
     * Unlike subscribeWithHandlers, there is no 4003 sign-out and no getShouldReturnError filter:
     * every non-null status that arrives without data reaches onError.
     */
    public static final <T> Disposable subscribeWithResponse(Function0<RestResponse<T>> block,
                                                             Function0<Unit> beforeStart,
                                                             final Function1<? super T, Unit>  onSuccess,
                                                             final Function1<? super ApiError, Unit> onError) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(beforeStart, "beforeStart");
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onError, "onError");

        beforeStart.invoke();
        Disposable disposable = toSingle(block)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer() {

                            // Trace: data present calls onSuccess(data); null data with status S
                            // builds ApiError(S, null, null, true, null) and calls onError; null
                            // data and a null status call neither callback.
                            public final void accept(RestResponse<T> restResponse) {
                                ApiError apiError = null;

                                // Data is checked before status, so a response carrying both data
                                // and a status counts as success and the status is ignored.
                                if ((restResponse != null ? restResponse.getData() : null) != null) {
                                    T data = restResponse.getData();
                                    if (data != null) {
                                        onSuccess.invoke(data);
                                    }
                                } else {
                                    if (restResponse != null) {
                                        Message message = restResponse.getStatus();
                                        if (message != null) {
                                            // Wraps the status Message in a new ApiError; the
                                            // other constructor arguments are fixed values.
                                            apiError = new ApiError(message, null, null, true, null);
                                        }
                                    }
                                    if (apiError != null) {
                                        // onError receives the apiError built above once
                                        // normalizeApiError has been called on it.
                                        NetworkErrorsKt.normalizeApiError(apiError);
                                        if (apiError != null) {
                                            onError.invoke(apiError);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void accept(Object response) {
                                // Untyped overload that RxJava invokes; the unchecked cast to
                                // RestResponse relies on the block's declared return type.
                                this.accept((RestResponse<T>) response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable throwable) {
                                // Exceptions from the block, including a null result rejected by
                                // the emitter, are converted by toApiError and passed to onError.
                                Function1 errorCallback = onError;
                                Intrinsics.checkExpressionValueIsNotNull(throwable, "throwable");
                                errorCallback.invoke(NetworkErrorsKt.toApiError(throwable));
                            }
                        }
                );
        Intrinsics.checkExpressionValueIsNotNull(disposable, "single(block)\n          \u2026hrowable))\n            })");
        return disposable;
    }

}
