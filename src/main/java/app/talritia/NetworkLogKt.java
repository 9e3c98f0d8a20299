/*
 * Turns a finished network call into a text log entry and hands it to NetworkConfig.printResponse,
 * but only while the logging interceptor is enabled. There are two entry points: one takes a
 * Result that is either a Success or a Failure, and the other takes a RestResponse. Both serialize
 * the response with Gson, wrap the request headers and body in an ApiRequest, take the URL from
 * NetworkLogger.resolveUrl and stamp the local time. They then share buildLogEntry to lay the
 * parts out.
 */
package app.talritia;

import com.google.gson.Gson;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.Failure;
import com.ralvitia.networklib.network.NetworkConfig;
import com.ralvitia.networklib.network.NetworkLogger;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.NetworkResponse;
import com.ralvitia.networklib.network.Result;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.Success;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkLogKt {
    /**
     * A Success logs its whole data object as JSON; a Failure logs only the response held by its
     * ApiError, and when the ApiError is null Gson serializes null as the text "null".
     */
    public static final <T extends NetworkResponse> void logNetworkResponse(Result<? extends T> networkResponse, NetworkRequest2<? extends T> networkRequest) {
        Intrinsics.checkParameterIsNotNull(networkResponse, "networkResponse");
        Intrinsics.checkParameterIsNotNull(networkRequest, "networkRequest");
        String responseString = "";
        if (networkResponse instanceof Success) {
            String json = new Gson().toJson(((Success) networkResponse).getData());
            if (json != null) {
                responseString = json;
            }
        } else if (networkResponse instanceof Failure) {
            Gson gson = new Gson();
            ApiError apiError = ((NetworkResponse) ((Failure) networkResponse).getData()).getApiError();
            String json2 = gson.toJson(apiError != null ? apiError.getResponse() : null);
            if (json2 != null) {
                responseString = json2;
            }
        } else {
            // A Result that is neither Success nor Failure is rejected with an exception instead
            // of being logged.
            throw new NoWhenBranchMatchedException();
        }
        String url = NetworkLogger.INSTANCE.resolveUrl(networkRequest);
        // The logged request carries only the headers and body copied in below, so the URL appears
        // once, in the Path section.
        ApiRequest compactRequest = new ApiRequest(null, null, null, 7, null);
        compactRequest.setHeaders(networkRequest.getHeaders());
        compactRequest.setRequest(networkRequest.getBody());
        String requestString = new Gson().toJson(compactRequest);
        Intrinsics.checkExpressionValueIsNotNull(requestString, "Gson().toJson(compactRequest)");
        if (NetworkConfig.INSTANCE.isLoggingInterceptorEnabled()) {
            // The timestamp has seconds precision, uses the device's default time zone and locale,
            // and has no zone suffix.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            NetworkConfig networkConfig = NetworkConfig.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(format, "formatted");
            networkConfig.printResponse(buildLogEntry(url, format, requestString, responseString));
        }
    }

    /**
     * Unlike logNetworkResponse, this has no failure branch: whatever getData returns is
     * serialized, and a null result from Gson falls back to an empty string.
     */
    public static final <T> void logGenericResponse(RestResponse<T> networkResponse, NetworkRequest2<?> networkRequest) {
        Intrinsics.checkParameterIsNotNull(networkResponse, "networkResponse");
        Intrinsics.checkParameterIsNotNull(networkRequest, "networkRequest");
        String responseString = new Gson().toJson(networkResponse.getData());
        String str = "";
        if (responseString == null) {
            responseString = str;
        }
        String url = NetworkLogger.INSTANCE.resolveUrl(networkRequest);
        ApiRequest compactRequest = new ApiRequest(null, null, null, 7, null);
        compactRequest.setHeaders(networkRequest.getHeaders());
        compactRequest.setRequest(networkRequest.getBody());
        String requestString = new Gson().toJson(compactRequest);
        Intrinsics.checkExpressionValueIsNotNull(requestString, "Gson().toJson(compactRequest)");
        if (NetworkConfig.INSTANCE.isLoggingInterceptorEnabled()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            NetworkConfig networkConfig = NetworkConfig.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(format, "formatted");
            networkConfig.printResponse(buildLogEntry(url, format, requestString, responseString));
        }
    }

    /**
     * Sections are separated by blank lines in the order Path, Time, Request, Response, each label
     * directly followed by its value, such as "Path:" and then the URL. A null request or response
     * drops that section; both callers always pass non-null strings. The entry ends with two line
     * separators after the response.
     */
    private static final String buildLogEntry(String url, String time, String request, String response) {
        StringBuilder result = new StringBuilder();
        // Uses the platform line separator, so entries read as "\n"-separated lines on Android and
        // "\r\n" on Windows JVMs.
        result.append(System.getProperty("line.separator"));
        result.append("Path:");
        result.append(url);
        result.append(System.getProperty("line.separator"));
        result.append(System.getProperty("line.separator"));
        result.append("Time:");
        result.append(time);
        result.append(System.getProperty("line.separator"));
        if (request != null) {
            result.append(System.getProperty("line.separator"));
            result.append("Request:");
            result.append(request);
            result.append(System.getProperty("line.separator"));
        }
        if (response != null) {
            result.append(System.getProperty("line.separator"));
            result.append("Response:");
            result.append(response);
            result.append(System.getProperty("line.separator"));
            result.append(System.getProperty("line.separator"));
        }
        String logEntry = result.toString();
        Intrinsics.checkExpressionValueIsNotNull(logEntry, "result.toString()");
        return logEntry;
    }
}
