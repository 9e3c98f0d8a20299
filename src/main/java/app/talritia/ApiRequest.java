/*
 * Generic envelope that wraps any request body together with request headers and query parameters
 * under capitalized JSON keys. The class is open for subclassing, and every part is nullable and
 * replaceable through setters.
 */
package app.talritia;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApiRequest {
    /**
     * Typed as Object, so Gson serializes whatever runtime type is stored here.
     */
    @SerializedName(value = "Request")
    private Object request;
    @SerializedName(value = "RequestHeaders")
    private HashMap<String, String> headers;
    @SerializedName(value = "QueryParams")
    private HashMap<String, String> queryMap;

    public ApiRequest(Object request, HashMap<String, String> headers, HashMap<String, String> queryMap) {
        this.request = request;
        this.headers = headers;
        this.queryMap = queryMap;
    }

    // Kotlin default-arguments constructor: each set bit in mask replaces that argument with null.
    public ApiRequest(Object request, HashMap headers, HashMap queryMap, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : request, (mask & 2) != 0 ? null : headers, (mask & 4) != 0 ? null : queryMap);
    }

    public final void setRequest(Object request) {
        this.request = request;
    }

    public final void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public final void setQueryMap(HashMap<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public ApiRequest() {
        // Mask 7 nulls the body, headers and query map; the setters then fill whichever parts a
        // call needs.
        this((Object) null, (HashMap) null, (HashMap) null, 7, (DefaultConstructorMarker) null);
    }
}
