/*
 * Describes one HTTP call: endpoint, request type, headers, query parameters, body, caching flags,
 * API format, retry budget, parser and timeout. A RequestBuilder collects and validates these
 * settings, and build copies them into a request. NetworkManager then sets the sub path and bearer
 * token on that request, and NetworkCall counts down its retries. Most fields are fixed after
 * construction, but the sub path, headers, retry count and last call time change as the request is
 * executed.
 */
package com.ralvitia.networklib.network;

import java.util.ArrayList;
import java.util.HashMap;

public class NetworkRequest2<R> {

    private String subPath;
    private String endpoint;
    private final RequestType requestType;
    private final boolean requiresAuth;
    private final String baseUrl;
    private final boolean useCache;
    private HashMap<String, String> headers;
    private HashMap<String, String> queryParams;
    private Object body;
    private boolean skipCache;
    private boolean cacheAllowed;
    private ApiType format;
    private int retryCount;
    private ResponseParser parser;
    private boolean formEncoded;
    private Long timeout;
    private long createdAt;
    private Long lastCallTime;
    private final String tag;
    private Boolean verifyResponse;

    public NetworkRequest2(RequestBuilder<? extends R> builder) {
        this.subPath = "";
        this.endpoint = builder.getEndpoint();
        this.requestType = builder.getRequestType();
        this.requiresAuth = builder.isRequiresAuth();
        this.baseUrl = builder.getBaseUrl();
        this.useCache = builder.isUseCache();
        // Headers and query parameters keep the builder's own map objects, so a header later put
        // here by setBearerToken also appears in the builder's map.
        this.headers = builder.getHeaders();
        this.queryParams = builder.getQueryParams();
        this.body = builder.getBody();
        this.skipCache = builder.isSkipCache();
        this.cacheAllowed = builder.isCacheAllowed();
        this.format = builder.getFormat();
        this.retryCount = builder.getRetryCount();
        this.parser = builder.getParser();
        // Read once at build time: a later setFormEncoded on the shared RequestType changes
        // getRequestType().isFormEncoded() but not this field, which is what executeWithMode
        // checks.
        this.formEncoded = builder.getRequestType().isFormEncoded();
        this.timeout = builder.getTimeout();
        // Construction time in epoch milliseconds; lastCallTime stays null until
        // updateLastCallTime runs.
        this.createdAt = System.currentTimeMillis();
        this.lastCallTime = null;
        this.tag = builder.getTag();
        this.verifyResponse = builder.getVerifyResponse();
    }

    /**
     * Joins the sub path with the endpoint, adding a slash only when the sub path lacks one: sub
     * path "v1" with endpoint "users" gives "v1/users", "v1/" gives the same, and the empty
     * default gives just "users".
     */
    public final String getFullUrl() {
        String path = endpoint;

        if (subPath.length() > 0) {
            if (subPath.endsWith("/")) {
                path = subPath + endpoint;
            } else {
                path = subPath + "/" + endpoint;
            }
        }
        return path;
    }

    public final String getTag() {
        return tag;
    }

    public final RequestType getRequestType() {
        return requestType;
    }

    public final boolean isRequiresAuth() {
        return requiresAuth;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final Object getBody() {
        return body;
    }

    public final boolean isUseCache() {
        return useCache;
    }

    public final HashMap<String, String> getHeaders() {
        return headers;
    }

    public final HashMap<String, String> getQueryParams() {
        return queryParams;
    }

    public final boolean isCacheAllowed() {
        return cacheAllowed;
    }

    public final boolean isSkipCache() {
        return skipCache;
    }

    public final ApiType getFormat() {
        return format;
    }

    public final boolean isFormEncoded() {
        return formEncoded;
    }

    public final Long getTimeout() {
        return timeout;
    }

    public final boolean isVerifyResponse() {
        // A null flag counts as true.
        return verifyResponse != null ? verifyResponse : true;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns the same RequestType instance as getRequestType and getRequestTypeCopy; none of the
     * three makes a copy.
     */
    public final RequestType getRequestTypeInfo() {
        return requestType;
    }

    // Counts one retry down, never below zero.
    public final void decrementRetry() {
        if (retryCount > 0) {
            retryCount--;
        } else {
            retryCount = 0;
        }
    }

    public final void setSubPath(String suffix) {
        subPath = suffix;
    }

    /**
     * A null token leaves the headers untouched, so an Authorization header already present stays.
     */
    public final void setBearerToken(String token) {
        if (token != null) {
            putHeader("Authorization", String.format("Bearer %s", token));
        }
    }

    /**
     * Creates the header map on first use and replaces any existing value, keeping one entry per
     * key.
     */
    private void putHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (headers.containsKey(key)) {
            headers.remove(key);
        }
        headers.put(key, value);
    }

    public final RequestType getRequestTypeCopy() {
        return requestType;
    }

    public final ResponseParser getParser() {
        return parser;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final Long getLastCallTime() {
        return lastCallTime;
    }

    public final void updateLastCallTime() {
        lastCallTime = System.currentTimeMillis();
    }

    /**
     * Collects settings and rejects combinations the request type cannot carry. The checks run
     * only when each setter is called, so setFormEncoded must come before setBody or addQueryParam
     * for those checks to see the final encoding.
     */
    public static final class RequestBuilder<R> {
        private boolean requiresAuth;
        private Object body;
        private String baseUrl;
        private String tag;
        private boolean skipCache;
        private int retryCount;
        private ResponseParser parser;
        private Long timeout;
        private RequestType requestType;
        private String endpoint;
        private HashMap<String, String> headers;
        private HashMap<String, String> queryParams;
        private ArrayList<String> interceptors;
        private boolean useCache;
        private boolean cacheAllowed;
        private boolean followRedirects;
        private ApiType format;
        private Boolean verifyResponse;

        /**
         * Defaults are caching used and allowed, redirects followed, Common format, no auth, zero
         * retries and verification taken from NetworkConfig; an empty endpoint throws
         * IllegalArgumentException.
         */
        public RequestBuilder(RequestType requestType) {
            this.requestType = requestType;
            this.endpoint = requestType.getEndpoint();
            headers = new HashMap<>();
            queryParams = new HashMap<>();
            interceptors = new ArrayList<>();
            useCache = true;
            cacheAllowed = true;
            followRedirects = true;
            format = ApiType.Common;
            if (this.requestType.getEndpoint().length() == 0) {
                throw new IllegalArgumentException("Please provide endpoint for this method type.");
            }
            verifyResponse = NetworkConfig.INSTANCE.isTalritiaIdRequired();
        }

        public final RequestType getRequestType() {
            return requestType;
        }

        public final String getEndpoint() {
            return endpoint;
        }

        public final HashMap<String, String> getHeaders() {
            return headers;
        }

        public final HashMap<String, String> getQueryParams() {
            return queryParams;
        }

        public final boolean isRequiresAuth() {
            return requiresAuth;
        }

        public final Object getBody() {
            return body;
        }

        public final ArrayList<String> getInterceptors() {
            return interceptors;
        }

        public final String getBaseUrl() {
            return baseUrl;
        }

        public final String getTag() {
            return tag;
        }

        public final boolean isUseCache() {
            return useCache;
        }

        public final boolean isCacheAllowed() {
            return cacheAllowed;
        }

        public final boolean isSkipCache() {
            return skipCache;
        }

        public final boolean isFollowRedirects() {
            return followRedirects;
        }

        public final ApiType getFormat() {
            return format;
        }

        public final int getRetryCount() {
            return retryCount;
        }

        public final ResponseParser getParser() {
            return parser;
        }

        public final Long getTimeout() {
            return timeout;
        }

        public final Boolean getVerifyResponse() {
            return verifyResponse;
        }

        /**
         * A body is refused for GET and for form-encoded POST, whose data must go in query
         * parameters; any other type accepts it.
         */
        public final RequestBuilder<R> setBody(Object body) {
            if (requestType instanceof GetEndpoint) {
                throw new IllegalArgumentException("Get method can not have body as request. Please add parameters as key-value pairs.");
            }
            if (requestType instanceof PostRequestType && requestType.isFormEncoded()) {
                throw new IllegalArgumentException("FormUrlEncoded Post method can not have body as request. Please add parameters as key-value pairs.");
            }
            this.body = body;
            return this;
        }

        /**
         * Only forbids caching; unlike noCache, it leaves skipCache false.
         */
        public final RequestBuilder<R> disableCache() {
            this.cacheAllowed = false;
            return this;
        }

        public final RequestBuilder<R> noCache() {
            this.cacheAllowed = false;
            this.skipCache = true;
            return this;
        }

        /**
         * Changes the flag on the RequestType object itself, so every builder or request sharing
         * that instance sees it.
         */
        public final RequestBuilder<R> setFormEncoded(boolean value) {
            requestType.setFormEncoded(value);
            return this;
        }

        public final RequestBuilder<R> setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public final RequestBuilder<R> addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        /**
         * Parameters are refused only for non-form POST; a null value is dropped silently, and a
         * repeated key overwrites the earlier one.
         */
        public final RequestBuilder<R> addQueryParam(String key, String value) {
            if (requestType instanceof PostRequestType && !requestType.isFormEncoded()) {
                throw new IllegalArgumentException("To add parameters in Post request, use FormUrlEncoded post request. "
                        + "Please use body() to add request in non-FormUrlEncoded Post request");
            }

            if (queryParams == null) {
                queryParams = new HashMap<>();
            }
            if (value != null) {
                queryParams.put(key, value);
            }
            return this;
        }

        /**
         * Follows the same POST rule, but a null map is ignored and putAll keeps null values and
         * overwrites matching keys.
         */
        public final RequestBuilder<R> addQueryParams(HashMap<String, String> params) {
            if (requestType instanceof PostRequestType && !requestType.isFormEncoded()) {
                throw new IllegalArgumentException("To add parameters in Post request, use FormUrlEncoded post request. "
                        + "Please use body() to add request in non-FormUrlEncoded Post request");
            }
            if (params != null) {
                if (queryParams == null) {
                    queryParams = new HashMap<>();
                }
                queryParams.putAll(params);
            }
            return this;
        }

        public final RequestBuilder<R> setRequiresAuth(boolean enable) {
            this.requiresAuth = enable;
            return this;
        }

        public final RequestBuilder<R> setUseCache(boolean value) {
            this.useCache = value;
            return this;
        }

        public final RequestBuilder<R> setFormat(ApiType type) {
            this.format = type;
            return this;
        }

        public final RequestBuilder<R> setParser(ResponseParser parser) {
            this.parser = parser;
            return this;
        }

        /**
         * Zero means a single attempt, and 2 allows up to three.
         */
        public final RequestBuilder<R> setRetryCount(int count) {
            if (count < 0) {
                throw new IllegalArgumentException("Retry count cannot be less than 0.");
            }
            this.retryCount = count;
            return this;
        }

        /**
         * Stored boxed, so the timeout stays null unless this is called.
         */
        public final RequestBuilder<R> setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public final NetworkRequest2<R> build() {
            return new NetworkRequest2<>(this);
        }

        /**
         * Builders compare and hash by request type alone, so builders with different headers,
         * body or flags can be equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RequestBuilder)) {
                return false;
            }
            RequestBuilder<?> that = (RequestBuilder<?>) other;
            return requestType != null ? requestType.equals(that.requestType) : that.requestType == null;
        }

        @Override
        public int hashCode() {
            return requestType != null ? requestType.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Builder(requestType=" + requestType + ")";
        }
    }
}
