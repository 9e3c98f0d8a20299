/*
 * Runs a one-page search for a single result kind through the injected repository and republishes
 * the hits as HomeSearchCombinedResponse lists. search builds the request, fetch picks the
 * repository call by mode, and toCombined wraps each hit. The spinner flag that is toggled depends
 * on whether the call loads more. repository is filled in init through the app component and must
 * be set before search runs.
 */
package com.welmelio.mycity.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvitia.networklib.network.NetworkResponse
import com.ralvitia.networklib.network.rx.RxSingleKt
import com.ralvitia.networklib.remoteupdate.Message
import com.welmelio.mycity.MyCityApplication
import com.welmelio.mycity.home.model.HomeSearchCombinedResponse
import com.welmelio.mycity.home.model.HomeSearchCountRequest
import com.welmelio.mycity.home.model.HomeSearchCsdResponse
import com.welmelio.mycity.home.model.HomeSearchFaqResponse
import com.welmelio.mycity.home.model.HomeSearchScheduleNumberResponse
import com.welmelio.mycity.home.model.HomeSearchSrnoResponse
import com.welmelio.mycity.home.model.HomeSearchSrtypeResponse
import com.welmelio.mycity.home.repository.SearchRepository
import com.welmelio.mycity.languageselection.LocaleManager

/**
 * Search results of one kind (MODE) for the home search, one page of 10 per call. Each hit is
 * wrapped in a HomeSearchCombinedResponse with only the slot of its kind set.
 */
class HomeSearchViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Reading it before injection throws UninitializedPropertyAccessException;
     * HomeSearchViewModelInjector.setRepository assigns it.
     */
    lateinit var repository: SearchRepository

    private val results = MutableLiveData<ArrayList<HomeSearchCombinedResponse>>()
    /**
     * Read-only view of results, and only this class writes it. Each successful search replaces
     * the whole value with that page's hits rather than appending to the earlier pages.
     */
    val searchResults: LiveData<ArrayList<HomeSearchCombinedResponse>> = results
    val progressVisible = MutableLiveData<Boolean?>()
    val loadingMore = MutableLiveData<Boolean?>()
    val statusMessage = MutableLiveData<Message?>()
    val loadMoreResults = MutableLiveData<ArrayList<HomeSearchCombinedResponse>?>()

    init {
        (application as MyCityApplication).appComponent.injectHomeSearch(this)
    }

    /** A refresh starts over: the collected pages are dropped and no page load is pending. */
    fun startLoading() {
        loadMoreResults.value = null
        loadingMore.value = false
    }

    fun search(searchString: String?, pagenumber: Int, searchmode: String, isLoadMore: Boolean) {
        // Sends type "ALL", the page as a string, one entity from entityOf, page size "10", the
        // current language and the search text, which may be null. For example, page 2 in mode
        // "SR_NO" sends "2" and "CASE".
        val request = HomeSearchCountRequest(arrayListOf("ALL"), pagenumber.toString(), arrayListOf(entityOf(searchmode)),
            "10", LocaleManager.INSTANCE.language, searchString)
        // Load-more calls toggle loadingMore and first-page calls toggle progressVisible, so each
        // shows its own spinner.
        val flag = if (isLoadMore) loadingMore else progressVisible
        // The start handler raises the chosen flag. Success and error both lower it first, then
        // publish either the converted list or error.status.
        RxSingleKt.subscribeWithHandlers<NetworkResponse>({ fetch(searchmode, request) }, { flag.value = true },
            { response ->
                flag.value = false
                results.value = toCombined(response)
            },
            { error ->
                flag.value = false
                statusMessage.value = error.status
            })
    }

    /**
     * Matching is exact, so every other mode string, including a differently cased one, goes to
     * searchProperties.
     */
    private fun fetch(mode: String, request: HomeSearchCountRequest): NetworkResponse = when (mode) {
        "FAQS" -> repository.searchFaqs(request)
        "ARTICLES" -> repository.searchArticles(request)
        "SR_TYPE" -> repository.searchSrTypes(request)
        "SR_NO" -> repository.searchSrNumbers(request)
        else -> repository.searchProperties(request)
    }

    /**
     * Only the slot matching the response's runtime type is filled, and isOpen starts false. A
     * response of any other type, or one with a null list, yields an empty list; an FAQ response
     * with three hits yields three items with only the first slot set.
     */
    private fun toCombined(response: NetworkResponse): ArrayList<HomeSearchCombinedResponse> {
        val list = ArrayList<HomeSearchCombinedResponse>()
        when (response) {
            is HomeSearchFaqResponse -> response.response?.forEach { list.add(HomeSearchCombinedResponse(it, null, null, null, null, false)) }
            is HomeSearchCsdResponse -> response.response?.forEach { list.add(HomeSearchCombinedResponse(null, it, null, null, null, false)) }
            is HomeSearchSrtypeResponse -> response.response?.forEach { list.add(HomeSearchCombinedResponse(null, null, it, null, null, false)) }
            is HomeSearchSrnoResponse -> response.response?.forEach { list.add(HomeSearchCombinedResponse(null, null, null, it, null, false)) }
            is HomeSearchScheduleNumberResponse -> response.response?.forEach { list.add(HomeSearchCombinedResponse(null, null, null, null, it, false)) }
        }
        return list
    }

    /**
     * entityOf is in the companion so it can be called without an instance. Matching is
     * case-sensitive, so "faqs" reaches the else branch and is sent unchanged.
     */
    companion object {
        /**
         * The search entity for a results MODE: the keys of the count response for the four
         * content kinds; the property kinds are sent under their mode names.
         */
        fun entityOf(mode: String): String = when (mode) {
            "FAQS" -> "FAQ"
            "ARTICLES" -> "BLOG"
            "SR_TYPE" -> "SRTYPE"
            "SR_NO" -> "CASE"
            else -> mode
        }
    }
}
