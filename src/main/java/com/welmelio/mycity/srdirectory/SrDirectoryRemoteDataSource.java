/*
 * Posts an SrDirectoryRequest as the body of an authenticated request to the published-blogs
 * endpoint and returns the SrDirectoryResponse from NetworkCall.execute, synchronously from the
 * caller's view.
 */
package com.welmelio.mycity.srdirectory;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Reflection;

public final class SrDirectoryRemoteDataSource {

    public final SrDirectoryResponse fetchSrDirectory(SrDirectoryRequest srDirectoryRequest) {
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/caprc/blogs/v1/get_published_blog_mobile"));
        builder.setBody(srDirectoryRequest);
        builder.setRequiresAuth(true);
        NetworkRequest2 request = builder.build();
        // The Kotlin class token tells execute which type to build; the cast narrows its result.
        return (SrDirectoryResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(SrDirectoryResponse.class));
    }
}
