@file:JvmName("RxExtensionsKt")

package com.ralvitia.networklib.network.rx

import com.ralvitia.networklib.network.ApiError
import com.ralvitia.networklib.network.NetworkResponse
import com.ralvitia.networklib.network.RestResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Kotlin forms of the Rx helpers of RxSingleKt and RxBridgeKt (same behaviour, default
 * beforeStart and onError that do nothing).
 */
fun <T : NetworkResponse> subscribeWithHandlers(
    block: () -> T?,
    beforeStart: () -> Unit = {},
    onSuccess: (T) -> Unit,
    onError: (ApiError) -> Unit = {}
): Disposable = RxSingleKt.subscribeWithHandlers<T>(block, beforeStart, onSuccess, onError)

fun <T> subscribeWithResponse(
    block: () -> RestResponse<T>,
    beforeStart: () -> Unit = {},
    onSuccess: (T) -> Unit,
    onError: (ApiError) -> Unit = {}
): Disposable = RxSingleKt.subscribeWithResponse(block, beforeStart, onSuccess, onError)

fun <T> (() -> T).toObservable(): Observable<T> = RxBridgeKt.toObservable(this)
