/*
 * Sends the home-search requests: one POST for category counts and five POSTs that share the
 * searchcontent path. Each method builds an authenticated request with the same
 * HomeSearchCountRequest as body, runs it through NetworkCall.execute and casts the result to the
 * class it passed in. The five searchcontent methods differ only in that class, so the response
 * shape parsed depends on the method chosen, while anything that changes the server's answer must
 * travel in the request body.
 */
package com.welmelio.mycity.home.search2;

import com.welmelio.mycity.home.model.HomeSearchCountRequest;
import com.welmelio.mycity.home.model.HomeSearchCountResponse;
import com.welmelio.mycity.home.model.HomeSearchCsdResponse;
import com.welmelio.mycity.home.model.HomeSearchFaqResponse;
import com.welmelio.mycity.home.model.HomeSearchScheduleNumberResponse;
import com.welmelio.mycity.home.model.HomeSearchSrnoResponse;
import com.welmelio.mycity.home.model.HomeSearchSrtypeResponse;
import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public final class HomeSearchApi {
    static {
        new Companion(null);
    }

    /**
     * Posts to searchcontentcount rather than searchcontent, and parses into
     * HomeSearchCountResponse.
     */
    public final HomeSearchCountResponse fetchSearchCount(HomeSearchCountRequest homeSearchCountRequest){

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/uiengine/app/v1/searchcontentcount",
                false));
        builder.setRequiresAuth(true);
        builder.setBody(homeSearchCountRequest);
        // build() runs only after auth and body are set, so the built request carries both.
        NetworkRequest2 request = builder.build();
        return (HomeSearchCountResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(HomeSearchCountResponse.class));
    }

    /**
     * The reply is parsed as HomeSearchFaqResponse, the class handed to execute.
     */
    public final HomeSearchFaqResponse searchContentCases(HomeSearchCountRequest homeSearchCountRequest){

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/uiengine/app/v1/searchcontent",
                false));
        builder.setRequiresAuth(true);
        builder.setBody(homeSearchCountRequest);
        NetworkRequest2 request = builder.build();
        return (HomeSearchFaqResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(HomeSearchFaqResponse.class));
    }

    /**
     * Same request as searchContentCases; only the parse target, HomeSearchSrtypeResponse,
     * differs.
     */
    public final HomeSearchSrtypeResponse searchContentFaqs(HomeSearchCountRequest homeSearchCountRequest){

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/uiengine/app/v1/searchcontent",
                false));
        builder.setRequiresAuth(true);
        builder.setBody(homeSearchCountRequest);
        NetworkRequest2 request = builder.build();
        return (HomeSearchSrtypeResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(HomeSearchSrtypeResponse.class));
    }

    /**
     * Parses the same searchcontent reply into HomeSearchSrnoResponse.
     */
    public final HomeSearchSrnoResponse searchContentDetails(HomeSearchCountRequest homeSearchCountRequest){

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/uiengine/app/v1/searchcontent",
                false));
        builder.setRequiresAuth(true);
        builder.setBody(homeSearchCountRequest);
        NetworkRequest2 request = builder.build();
        return (HomeSearchSrnoResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(HomeSearchSrnoResponse.class));
    }

    /**
     * Parses into HomeSearchCsdResponse, whose response list holds CsdItem hits.
     */
    public final HomeSearchCsdResponse searchContentCsd(HomeSearchCountRequest homeSearchCountRequest){

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/uiengine/app/v1/searchcontent",
                false));
        builder.setRequiresAuth(true);
        builder.setBody(homeSearchCountRequest);
        NetworkRequest2 request = builder.build();
        return (HomeSearchCsdResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(HomeSearchCsdResponse.class));
    }

    /**
     * Parses into HomeSearchScheduleNumberResponse; the request is otherwise identical to the four
     * methods above.
     */
    public final HomeSearchScheduleNumberResponse searchContentSrTypes(HomeSearchCountRequest homeSearchCountRequest){

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(new PostRequestType("rest/uiengine/app/v1/searchcontent",
                false));
        builder.setRequiresAuth(true);
        builder.setBody(homeSearchCountRequest);
        NetworkRequest2 request = builder.build();
        return (HomeSearchScheduleNumberResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(HomeSearchScheduleNumberResponse.class));
    }

    /**
     * Has no members besides its constructors; the constructor taking a marker only delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
