/*
 * Turns blocking Kotlin lambdas into RxJava Observable and Completable values and subscribes to
 * them with success and error callbacks. subscribeWithHandlers runs beforeStart on the caller's
 * thread, then runs the block through toObservable on the io scheduler and hands the
 * NetworkResponse to the main thread. There an attached ApiError goes to sign-out, to onError or
 * nowhere, and an error-free response goes to onSuccess. Thrown exceptions become an ApiError via
 * toApiError, and the $default variant fills in no-op callbacks when the mask bits ask for them.
 */
package com.ralvitia.networklib.network.rx;

import android.os.Bundle;

import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.NetworkResponse;
import com.ralvitia.networklib.network.NetworkManager;

import app.network.util.NetworkErrorsKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps blocking calls in RxJava types; the subscribe helper runs the block on the io scheduler
 * and delivers the result on the main thread.
 */
public final class RxBridgeKt {

    /**
     * Returns the Disposable so the caller can cancel delivery; disposing does not undo
     * beforeStart, which has already run synchronously.
     */
    public final static <T extends NetworkResponse> Disposable subscribeWithHandlers(final Function0<? extends T> block,
                                                         Function0<Unit> beforeStart,
                                                         final Function1<? super T, Unit> onSuccess,
                                                         final Function1<? super ApiError, Unit> onError
    ) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(beforeStart, "beforeStart");
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onError, "onError");
        // Runs before subscribing and on the calling thread, so it always finishes before any io
        // work on the block begins.
        beforeStart.invoke();
        // subscribeOn moves the block onto the io pool; observeOn moves both consumers below back
        // to the Android main thread.
        Disposable disposable = toObservable(block).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {

            // Typed handler for one emitted response; when an ApiError is present, onSuccess is
            // skipped whichever branch handles the error.
            public final void accept(final NetworkResponse it) {
                if (it != null) {
                    ApiError it1 = it.getApiError();
                    if (it1 != null) {
                        // 4003 while signed in: sign out and broadcast the logout details
                        if (it1.getStatus().getStatusCode() == 4003 && AuthManager.instance.isLoggedIn()) {
                            AuthManager.instance.signOut();
                            // The Bundle carries the status's error code and getTalriTiaId value
                            // under fixed extra keys and goes out through
                            // NetworkManager.notifyBundle; neither onError nor onSuccess runs on
                            // this path.
                            Bundle logoutBundle = new Bundle();
                            logoutBundle.putInt("EXTRA_LOGOUT_ERROR_CODE", it1.getStatus().getErrorCode());
                            logoutBundle.putString("EXTRA_LOGOUT_LOG_CAMP_ID", it1.getStatus().getTalriTiaId());
                            NetworkManager.instance.notifyBundle(logoutBundle);
                        } else {
                            // Any other error, or 4003 while logged out, is passed through
                            // normalizeApiError, and the result's getShouldReturnError flag
                            // decides whether onError is told at all; when false the error is
                            // dropped silently.
                            ApiError apiError = NetworkErrorsKt.normalizeApiError(it1);
                            if (apiError.getShouldReturnError()) {
                                Function1 errorCallback = onError;
                                NetworkErrorsKt.normalizeApiError(it1);
                                errorCallback.invoke(it1);
                            }
                        }
                    }
                }

                // Success fires only when no ApiError is attached; a null block result never
                // reaches here, since the RxJava 2 emitter turns onNext(null) into an error
                // delivered to the Throwable consumer.
                if ((it != null ? it.getApiError() : null) == null) {
                    ((Function1) onSuccess).invoke(it);
                }
            }

            @Override
            public void accept(Object response) {
                // Untyped overload that RxJava actually calls; it casts to NetworkResponse and
                // delegates to the typed handler above.
                this.accept((NetworkResponse) response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Exceptions thrown by the block, or a null result, arrive here and are converted
                // by toApiError, so onError receives them without any getShouldReturnError
                // filtering.
                Function1 errorCallback = onError;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                errorCallback.invoke(NetworkErrorsKt.toApiError(it));
            }
        });
        // Kotlin-style non-null assertion on the Disposable; the string is only the message used
        // if the check fails.
        Intrinsics.checkExpressionValueIsNotNull(disposable, "observable(block)\n      \u2026Error(it))\n            })");
        return disposable;
    }

    /**
     * Cold, lazy Observable: the block runs once per subscription, on whatever thread subscribes,
     * and emits its single result followed by completion.
     */
    public static final <T> Observable<T> toObservable(final Function0<? extends T> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Observable observable = Observable.create(new ObservableOnSubscribe() {

            public void subscribe(ObservableEmitter emitter) {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                // Skips running the block entirely if the downstream was disposed before this
                // subscribe callback ran.
                if (!emitter.isDisposed()) {
                    // An exception thrown here is caught by Observable.create and delivered as
                    // onError rather than propagating on the subscribing thread.
                    T result = block.invoke();
                    emitter.onNext(result);
                    emitter.onComplete();
                }

            }
        });
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create { emit\u2026omplete()\n        }\n    }");
        return observable;
    }

    /**
     * Lazy Completable for side-effect-only blocks: the block runs on each subscription, its Unit
     * result is discarded, and an exception becomes onError.
     */
    public static final Completable toCompletable(final Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Completable completable = Completable.fromRunnable(new Runnable() {

            public final void run() {
                block.invoke();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.fromRunnable {\n        block()\n    }");
        return completable;
    }

    // Default-argument entry point: bit 2 supplies a no-op beforeStart, bit 8 a no-op onError.
    public static <T extends NetworkResponse> Disposable subscribeWithHandlers$default(Function0<? extends T> block, Function0<Unit> beforeStart, Function1<? super T, Unit> onSuccess, Function1<? super ApiError, Unit> onError, int mask, Object marker) {
        // Example: mask 10 (2 | 8) replaces both beforeStart and onError with no-ops, while mask 8
        // replaces only onError; block and onSuccess have no default, and marker is unused.
        if ((mask & 2) != 0) {
            beforeStart = RxNoOpAction.instance;
        }

        if ((mask & 8) != 0) {
            onError = RxNoOpErrorHandler.instance;
        }

        return subscribeWithHandlers(block, beforeStart, onSuccess, onError);
    }
}
