/*
 * Passes each home search request unchanged to one HomeSearchApi call and returns its typed
 * response directly, so callers wait until the call returns. All six methods take the same
 * HomeSearchCountRequest and differ only in the call made and the response type.
 */
package com.welmelio.mycity.home.repository;

import com.welmelio.mycity.home.model.HomeSearchCountRequest;
import com.welmelio.mycity.home.model.HomeSearchCountResponse;
import com.welmelio.mycity.home.model.HomeSearchCsdResponse;
import com.welmelio.mycity.home.model.HomeSearchFaqResponse;
import com.welmelio.mycity.home.model.HomeSearchScheduleNumberResponse;
import com.welmelio.mycity.home.model.HomeSearchSrnoResponse;
import com.welmelio.mycity.home.model.HomeSearchSrtypeResponse;
import com.welmelio.mycity.home.search2.HomeSearchApi;

/**
 * Home search data: the hit counts and one page of hits per kind. Shared by SearchCountViewModel
 * and HomeSearchViewModel. Each search method is named after the kind its HomeSearchApi call reads.
 */
public final class SearchRepository {
    private final HomeSearchApi api;

    public SearchRepository(HomeSearchApi api) {
        this.api = api;
    }

    public final HomeSearchCountResponse fetchSearchCount(HomeSearchCountRequest request) {
        return api.fetchSearchCount(request);
    }

    /**
     * Changing a pairing here changes which response type the screen receives for that kind. The
     * method name alone does not decide it.
     */
    public final HomeSearchFaqResponse searchFaqs(HomeSearchCountRequest request) {
        return api.searchContentCases(request);
    }

    public final HomeSearchCsdResponse searchArticles(HomeSearchCountRequest request) {
        return api.searchContentCsd(request);
    }

    public final HomeSearchSrtypeResponse searchSrTypes(HomeSearchCountRequest request) {
        return api.searchContentFaqs(request);
    }

    /**
     * Like the others, there is no caching or merging of results, so each call goes to the api
     * again.
     */
    public final HomeSearchSrnoResponse searchSrNumbers(HomeSearchCountRequest request) {
        return api.searchContentDetails(request);
    }

    public final HomeSearchScheduleNumberResponse searchProperties(HomeSearchCountRequest request) {
        return api.searchContentSrTypes(request);
    }
}
