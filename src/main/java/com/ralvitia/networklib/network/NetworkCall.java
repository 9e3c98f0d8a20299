/*
 * Runs a request synchronously and turns the outcome into an instance of the caller's response
 * class. When the device is connected, it executes through NetworkManager, maps the raw result
 * with ResponseMapper, logs it and returns the data of a Success. A Failure is retried on the same
 * request until its retry count reaches zero. Offline, it builds an error response carrying the
 * no-network message without calling the server.
 */
package com.ralvitia.networklib.network;

import com.google.gson.Gson;

import app.talritia.NetworkLogKt;
import app.network.util.NetworkErrorsKt;
import app.network.util.NoNetworkException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class NetworkCall {

    public static final <T extends NetworkResponse> T execute(NetworkRequest2<? extends T> networkRequest, KClass<T> kClass) {
        if (NetworkErrorsKt.isNetworkConnected(NetworkManager.instance.getRestConfig().getCause().getContext())) {
            CallResponse result = NetworkManager.instance.execute(networkRequest);

            Result response = ResponseMapper.INSTANCE.parseNetworkResult((NetworkRequest2) networkRequest, result, kClass);
            NetworkLogKt.logNetworkResponse(response, networkRequest);
            response = NetworkLogger.INSTANCE.logResponse(response, networkRequest);
            if (response instanceof Success) {
                return (T) ((Success) response).getData();
            } else if (response instanceof Failure) {
                String gsonString;
                NetworkResponse return_;
                // The retry count lives on the request and is decremented before recursing, so a
                // count of 2 allows at most three attempts; each attempt checks connectivity
                // again.
                if (networkRequest.getRetryCount() != 0) {
                    networkRequest.decrementRetry();
                    return_ = execute(networkRequest, kClass);
                    return (T) return_;
                }

                // The Gson round trip copies the failure data's fields into a new instance of the
                // requested class, so callers get T.
                gsonString = new Gson().toJson(((Failure) response).getData());
                return_ = (NetworkResponse) new Gson().fromJson(gsonString, JvmClassMappingKt.getJavaClass(kClass));
                return (T) return_;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            // A plain NetworkResponse is filled with the no-network error and then converted to T
            // by the same Gson round trip.
            BaseResponse network = new NetworkResponse();

            NetworkResponse apiResponse = (NetworkResponse) network;
            apiResponse.setApiError(new ApiError(NetworkErrorsKt.toMessage(new NoNetworkException()), null, null, true, null));
            NetworkLogKt.logNetworkResponse(new Failure(network, null), networkRequest);
            String gsonString = new Gson().toJson(network);
            Object return_ = new Gson().fromJson(gsonString, JvmClassMappingKt.getJavaClass(kClass));
            return (T) return_;
        }
    }
}
