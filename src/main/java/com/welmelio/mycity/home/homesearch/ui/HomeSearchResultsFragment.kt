/*
 * Shows paged results of a home search and opens the matching screen when a result is tapped.
 * onViewCreated reads the search text, mode and total count from the arguments. It then either
 * rebuilds the list from results cached in the fragment-scoped HomeSearchViewModel or asks that
 * view model for page 1 through fillList. Each batch arriving on searchResults is appended by
 * setAdapter to searchListArray, the same list the SearchAdapter holds, and the scroll listener
 * asks for the next page once the last row is visible and fewer than searchCount results are
 * loaded. Pull to refresh clears that list and restarts at page 1, while tapped service request
 * types go through the activity-scoped ServiceRequestViewModel, which may hold a draft the user is
 * asked about first.
 */
package com.welmelio.mycity.home.homesearch.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.contact.ContactViewModel
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.home.model.HomeSearchCombinedResponse
import com.welmelio.mycity.home.search.SearchAdapter
import com.welmelio.mycity.home.viewmodel.HomeSearchViewModel
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.ViewUtils
import app.network.util.isNetworkConnected

/**
 * Paging state (pageNumber, searchListArray, loadListCalled) lives in the fragment instance, while
 * the loaded rows are also mirrored into the view model's loadMoreResults, which outlives the
 * view; the fragment is also the refresh listener of the SwipeRefreshLayout.
 */
class HomeSearchResultsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * search Text Entered By User
     */
    private var searchText: String? = null

    /**
     * search mode passed to the search request
     */
    private var searchMode: String? = null

    /**
     * search count
     */
    private var searchCount: Int? = null

    /**
     * searchResult Adapter
     */
    private var homeSearchResultsAdapter: SearchAdapter? = null

    /**
     * homeSearchListArray
     */
    private var searchListArray: ArrayList<HomeSearchCombinedResponse>? = null

    /**
     * set when a list load was requested
     */
    private var loadListCalled: Boolean = false

    /**
     * home search viewmodel
     */
    private var homeSearchDetailsViewModel: HomeSearchViewModel? = null

    /**
     * search results screen title
     */
    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_searchresults)
    }

    /**
     * Home search service request type viewmodel
     */
    private var srDataViewModel: ServiceRequestViewModel? = null

    /**
     * Initialize the layout for your Fragment here
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_search_results, container, false)
    }

    /**
     * pageNumber for pagination
     */
    private var pageNumber = 1

    /**
     * mLayoutManager
     */
    var mLayoutManager: LinearLayoutManager? = null

    /**
     * Layout has been inflated, ready to set fields & controls in the Fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        mLayoutManager = LinearLayoutManager(activity as HomeActivity)
        // A fresh empty list on each view creation means the first setAdapter call for this view
        // always takes the branch that builds a new adapter and attaches the scroll listener.
        searchListArray = ArrayList()
        if (bundle != null) {
            searchText = bundle.getString("search_text")
            searchMode = bundle.getString(BUNDLE_MODE)
            // getInt returns 0 when the key is absent, so once a bundle exists searchCount is
            // never null; a count of 0 turns paging off because the loaded size can never be below
            // it.
            searchCount = bundle.getInt(BUNDLE_COUNT)
        }
        // The header text is only set when search text was passed in.
        searchText?.let {
            requireView().findViewById<TextView>(ViewIds.headerText).text =
                getString(R.string.home_search_results_text, it ?: "")
        }
        // Both view models must exist before observeViewModel and fillList run, since those reach
        // them through nullable references and would otherwise do nothing.
        obtainHomeSearchViewModel()
        obtainSRDataViewModel()
        observeViewModel()
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout)
            .setOnRefreshListener(this)
        // The scroll listener reads positions through mLayoutManager, so it has to be the same
        // instance that is attached to the RecyclerView here.
        mLayoutManager = LinearLayoutManager(activity as HomeActivity)
        requireView().findViewById<RecyclerView>(ViewIds.searchList).layoutManager =
            mLayoutManager
        // The view model is scoped to this fragment, so when the view is recreated with results
        // already cached they are shown again instead of refetching page 1.
        if (homeSearchDetailsViewModel?.loadMoreResults?.value != null) {
            setAdapter(homeSearchDetailsViewModel?.loadMoreResults?.value)
        } else {
            fillList()
        }
    }

    /**
     * listener
     */
    val listener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val totalItemCount: Int = mLayoutManager?.itemCount ?: 0
            val pastVisiblesItems: Int? = mLayoutManager?.findLastVisibleItemPosition()
            // Without a known total count there is no way to tell whether more pages exist.
            if (searchCount == null) return
            // More is loaded only when the last row is visible (for example 10 items with position
            // 9 visible gives 10 <= 10) and fewer results are loaded than searchCount.
            if (pastVisiblesItems != null && totalItemCount <= pastVisiblesItems + 1 && searchCount != null && (searchListArray?.size
                    ?: 0) < searchCount!!
            ) {
                // An empty list means nothing is shown yet or a refresh has just cleared it, so no
                // further page is requested.
                if (searchListArray == null || (searchListArray?.size != 0)) {
                    // This keeps a second page request from starting while one is running, and
                    // nothing is requested while offline.
                    if (homeSearchDetailsViewModel?.loadingMore?.value == true || !isNetworkConnected(recyclerView.context)) return
                    // The arithmetic treats each page as ten results, rounding up: a count of 25
                    // gives 2, then 3 pages.
                    var pageCount: Int = searchCount!! / 10
                    if (searchCount!! % 10 != 0) {
                        pageCount += 1
                    }
                    // Continuing with 25: pageNumber 1 becomes 2, while pageNumber 2 or 3 is first
                    // clamped to 2 and then raised to 3, so the number never passes pageCount.
                    if (pageNumber >= searchCount!! / 10) {
                        pageNumber = searchCount!! / 10
                    }
                    if (pageNumber < pageCount) {
                        pageNumber += 1
                    }
                    // Any pageNumber other than 1 makes fillList send the request as a load-more.
                    fillList()
                }
            }
        }
    }

    /**
     * obtainHomeSearchViewModel
     */
    private fun obtainHomeSearchViewModel() {
        // Fragment scope keeps the cached results and loading flags across view recreation, but
        // not across screens.
        homeSearchDetailsViewModel = ViewModelProvider(this).get(HomeSearchViewModel::class.java)
    }

    /**
     * observe View Model to recieve data on search Results
     */
    private fun observeViewModel() {
        homeSearchDetailsViewModel?.searchResults?.observe(viewLifecycleOwner) {
            if(isAdded){
                // The refresh spinner stops on every delivery, including values that are not added
                // to the list.
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isRefreshing = false
                // The flag drops values that no fillList call of this fragment asked for, such as
                // the latest value LiveData replays to a newly registered observer.
                if (loadListCalled && isAdded) {
                    setAdapter(it)
                }
                loadListCalled = false
            }
        }
        homeSearchDetailsViewModel?.progressVisible?.observe(viewLifecycleOwner) {
            if(isAdded){
                if (it != null) {
                    if (it) {
                        activity?.let { ctx ->
                            ViewUtils.showProgress(
                                ctx,
                                requireView().findViewById<ProgressBar>(ViewIds.progressLoading)
                            )
                        }
                    } else {
                        activity?.let { ctx ->
                            ViewUtils.hideProgress(
                                ctx,
                                requireView().findViewById<ProgressBar>(ViewIds.progressLoading)
                            )
                        }
                    }
                    // The value is reset to null after handling, so a replay to a later observer
                    // does not toggle the indicator again.
                    homeSearchDetailsViewModel?.progressVisible?.value = null
                }
            }
        }
        // loadingMore is left as it is, because the scroll listener and fillList read its current
        // value to block overlapping page requests.
        homeSearchDetailsViewModel?.loadingMore?.observe(viewLifecycleOwner) {
            if(isAdded){
                if (it != null) {
                    if (it) {
                        activity?.let { ctx ->
                            ViewUtils.showProgress(
                                ctx,
                                requireView().findViewById<ProgressBar>(ViewIds.progressLoadMore)
                            )
                        }
                    } else {
                        activity?.let { ctx ->
                            ViewUtils.hideProgress(
                                ctx,
                                requireView().findViewById<ProgressBar>(ViewIds.progressLoadMore)
                            )
                        }
                    }
                }
            }
        }
        homeSearchDetailsViewModel?.statusMessage?.observe(viewLifecycleOwner) {
            if(isAdded){
                if(it != null){
                    context?.let { ctx ->
                        SpannedDialogBuilder(ctx).run {
                            createBuilder()
                            setTitle(-1, it.title)
                            setMessage(-1, it.formattedMessage)
                            // Confirming the status dialog leaves the results screen.
                            setPositiveButton(R.string.common_ok) { _, _ ->
                                activity?.onBackPressed()
                            }
                            show(false)
                        }
                    }
                    // The message is cleared after it is shown, so it does not appear again when
                    // the view is recreated.
                    homeSearchDetailsViewModel?.statusMessage?.value = null
                }
            }
        }
    }

    /**
     * Initializes view models
     */
    private fun obtainSRDataViewModel() {
        // Activity scope lets this view model, and any service request draft it holds, be shared
        // with the service request screens this fragment opens.
        if (srDataViewModel == null) {
            srDataViewModel = activity?.let {
                ViewModelProvider(it).get(ServiceRequestViewModel::class.java)
            }
        }
    }

    /**
     * Method to set SearchData APdapter.
     * @param searchedList search results to append to the list
     */
    private fun setAdapter(searchedList: ArrayList<HomeSearchCombinedResponse>?) {
        // A non-empty list already has an adapter bound to it, so new results are only appended
        // and the adapter is told to redraw.
        if (searchListArray?.size != 0) {
            if (searchedList != null) {
                // The adapter holds this same list object, so appending here is what makes the new
                // rows appear; the whole list is then cached in loadMoreResults.
                searchListArray?.addAll(searchedList)
                homeSearchDetailsViewModel?.loadMoreResults?.value = searchListArray
            }
            homeSearchResultsAdapter?.notifyDataSetChanged()
        } else {
            if (searchedList != null) {
                searchListArray?.addAll(searchedList)
                homeSearchDetailsViewModel?.loadMoreResults?.value = searchListArray
            }
            // The adapter receives the list by reference, and each tap is routed to onItemClicked.
            homeSearchResultsAdapter =
                activity?.let { SearchAdapter(it, searchListArray) { this.onItemClicked(it) } }
            requireView().findViewById<RecyclerView>(ViewIds.searchList).layoutManager =
                mLayoutManager
            requireView().findViewById<RecyclerView>(ViewIds.searchList).itemAnimator =
                DefaultItemAnimator()
            requireView().findViewById<RecyclerView>(ViewIds.searchList).adapter =
                homeSearchResultsAdapter
            // Removing the listener first keeps it registered only once when this branch runs
            // again, for example after a refresh has emptied the list.
            requireView().findViewById<RecyclerView>(ViewIds.searchList)
                .removeOnScrollListener(listener)
            requireView().findViewById<RecyclerView>(ViewIds.searchList)
                .addOnScrollListener(listener)
        }
    }

    /**
     * on swipe pull to refresh
     */
    override fun onRefresh() {
        context?.let {
            if (isNetworkConnected(it)) {
                // Clearing the list and going back to page 1 makes the next result go through the
                // adapter-building branch of setAdapter.
                searchListArray?.clear()
                pageNumber = 1
                homeSearchDetailsViewModel?.startLoading()
                fillList()
            } else {
                ErrorDialog(it).showAppMessage()
                // Offline, the refresh is cancelled and the spinner stopped, because no result
                // will arrive to stop it.
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isRefreshing =
                    false
            }
        }
    }

    /**
     * fillList
     */
    private fun fillList() {
        // The flag is set before the checks below, so it stays true even when no request is sent.
        loadListCalled = true
        // A request needs a search mode, an attached activity and a network connection; otherwise
        // only the refresh spinner is stopped.
        if(searchMode != null && activity != null && isNetworkConnected(requireActivity())){
            /**
             * checking is Load more by page number
             */
            val isLoadmore: Boolean = pageNumber != 1
            if (isLoadmore) {
                /**
                 * if it is load more skip if loading more is true
                 */
                if (homeSearchDetailsViewModel?.loadingMore?.value != null && homeSearchDetailsViewModel?.loadingMore?.value!!) {
                    // A load-more is dropped while another one is still running.
                    return
                }
            }
            // The result is not returned here; it arrives later on searchResults and goes through
            // the observer to setAdapter.
            homeSearchDetailsViewModel?.search(
                searchString = searchText,
                pagenumber = pageNumber,
                searchmode = searchMode!!,
                isLoadMore = isLoadmore
            )
        } else {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isRefreshing =
                false
        }
    }


    /**
     * Opens the screen that belongs to the clicked search result
     */
    private fun onItemClicked(referenceMaterialItem: HomeSearchCombinedResponse?) {
        // The response kinds are checked in order, and the first one present decides where the tap
        // leads.
        if (referenceMaterialItem?.srtypeResponse != null) {
            // A draft counts as present only when the current wrapper's type id still resolves to
            // a stored type; then the user must decide about it first.
            val getCurrentWrapper = srDataViewModel?.loadCurrentWrapper()
            val previousSrTypeId = getCurrentWrapper?.serviceRequestType?.id
            val previousSRType = previousSrTypeId?.let {
                srDataViewModel?.getSRTypeById(it)
            }
            if (previousSRType != null) {
                showSRAlert(referenceMaterialItem)
            } else {
                // With no draft, any leftover request is cleared and a new one starts from the
                // tapped result's case type, but only if that id exists.
                srDataViewModel?.clearCurrentSR()
                val currentSrTypeId = referenceMaterialItem.srtypeResponse?.parameters?.caseTypeId
                if(currentSrTypeId != null) {
                    prepareServiceRequest(srDataViewModel?.getSRTypeById(currentSrTypeId))
                }
            }
        } else if (referenceMaterialItem?.scheduleNumberResponse != null && referenceMaterialItem.scheduleNumberResponse?.parameters?.scheduleNumber != null) {
            // Schedule number results open the detail screen with the number under
            // BUNDLE_SCHEDULE_NUMBER.
            val bundle = Bundle()
            bundle.putString(
                HomeSearchResultsFragment.BUNDLE_SCHEDULE_NUMBER,
                referenceMaterialItem.scheduleNumberResponse?.parameters?.scheduleNumber
            )
            findNavController().navigate(R.id.action_global_scheduleNumberDetailsFragment, bundle)
        } else if (referenceMaterialItem?.srnoResponse != null) {
            // A service request number result opens its details only when it carries a case id.
            if (referenceMaterialItem.srnoResponse?.parameters?.additional?.caseId != null) {
                val bundle = Bundle()
                bundle.putString(
                    "com.welmelio.extra.ServiceRequestNoWithoutLogin",
                    referenceMaterialItem.srnoResponse?.parameters?.additional?.caseId
                )
                findNavController().navigate(R.id.action_global_mySrNoDetailsFragment, bundle)
            }
        } else {
            // Article results need a title, a view URL and a blog id; the case type id is passed
            // along even when it is null.
            if (referenceMaterialItem?.csdResponse?.viewUrl != null &&
                referenceMaterialItem.csdResponse?.title != null && referenceMaterialItem.csdResponse?.parameters != null && referenceMaterialItem.csdResponse?.parameters?.blogId != null
            ) {
                openURL(
                    referenceMaterialItem.csdResponse?.title!!,
                    referenceMaterialItem.csdResponse?.viewUrl.toString(),
                    referenceMaterialItem.csdResponse?.parameters?.blogId!!,
                    referenceMaterialItem.csdResponse?.parameters?.caseTypeId
                )
            }
        }
    }

    /**
     * Packs the article data into navigation extras and opens the article web view.
     */
    private fun openURL(title: String, url: String, blogId: String, srType: String?) {
        val args = Bundle()
        args.putString("com.welmelio.webview.title", title)
        args.putString("com.welmelio.webview.url", url)
        args.putString("com.welmelio.webview.blogid", blogId)
        args.putString("com.welmelio.webview.srtype", srType)
        findNavController().navigate(R.id.action_global_articleWebViewFragment, args)
    }

    //region alerts

    /**
     * function to show Alert for Draft SR
     */
    private fun showSRAlert(referenceMaterialItem: HomeSearchCombinedResponse?) {
        // Without an attached activity no dialog is built, and every later call on it is skipped.
        val ad = activity?.let {
            AlertDialog.Builder(it).create()

        }
        ad?.setTitle("Service Request")
        ad?.setMessage(getString(R.string.srmain_draftsr))
        // Continue keeps the existing draft and opens the type screen without the isHomeSearch
        // flag that prepareServiceRequest adds.
        ad?.setButton(DialogInterface.BUTTON_POSITIVE,
            "Continue",
            DialogInterface.OnClickListener { _, _ ->
                findNavController().navigate(R.id.action_global_serviceRequestTypeFragment)
            })
        // NO discards the draft by emptying the wrapper and clearing the current request, then
        // starts a new one from the tapped result.
        ad?.setButton(DialogInterface.BUTTON_NEGATIVE,
            "NO",
            DialogInterface.OnClickListener { _, _ ->
                srDataViewModel?.getServiceRequestWrapper()?.value = null
                srDataViewModel?.clearCurrentSR()
                val currentSrTypeId = referenceMaterialItem?.srtypeResponse?.parameters?.caseTypeId
                if(currentSrTypeId != null) {
                    prepareServiceRequest(srDataViewModel?.getSRTypeById(currentSrTypeId))
                }
            })
        ad?.show()
    }

    /**
     * selects the service request type, adds contact info and opens the service request type screen
     */
    private fun prepareServiceRequest(serviceRequestType: SRTypeEntity?) {
        // The type is selected before addContactInfo runs, so contact details are applied to the
        // wrapper as it stands after the selection.
        srDataViewModel?.selectSRType(serviceRequestType)
        this.addContactInfo()
        val bundle = Bundle()
        bundle.putBoolean("isHomeSearch", true)
        findNavController().navigate(R.id.action_global_serviceRequestTypeFragment, bundle)
    }

    /**
     * Copies the stored contact info into the current service request when required
     */
    private fun addContactInfo() {
        // ContactViewModel is taken from activity scope, the same as ServiceRequestViewModel.
        val contactViewModel = activity?.let {
            ViewModelProvider(it).get(
                ContactViewModel::class.java
            )
        }
        // This is null when there is no current wrapper or no view model, and null is treated like
        // false below.
        val hasRequiredContactInfo =
            srDataViewModel?.getServiceRequestWrapper()?.value?.let { wrapper ->
                contactViewModel?.hasRequiredContactInfo(
                    wrapper
                )
            }
        if (hasRequiredContactInfo == true) {
            val contactInfo = contactViewModel?.getContactInfo()
            // Contact info is copied into the wrapper only when the check passed and stored
            // contact info exists.
            if (contactInfo != null) {
                srDataViewModel?.getServiceRequestWrapper()?.value?.let {
                    contactViewModel?.populateSrWrapper(
                        it, contactInfo
                    )
                }
            }
        }
    }

    //endregion
    override fun onDestroyView() {

        super.onDestroyView()

    }

    /**
     * Argument keys: MODE and COUNT are read in onViewCreated and SCHEDULE_NUMBER is written when
     * opening schedule details; the search text key is a literal there.
     */
    companion object {
        /**
         * BUNDLE_MODE
         */
        const val BUNDLE_MODE = "MODE"

        /**
         * BUNDLE_COUNT
         */
        const val BUNDLE_COUNT = "COUNT"

        /**
         * BUNDLE_FAQS
         */
        const val BUNDLE_FAQS = "FAQS"

        /**
         * BUNDLE_ARTICLES
         */
        const val BUNDLE_ARTICLES = "ARTICLES"

        /**
         * BUNDLE_SR_TYPE
         */
        const val BUNDLE_SR_TYPE = "SR_TYPE"

        /**
         * BUNDLE_OWNER_NAME
         */
        const val BUNDLE_OWNER_NAME = "OWNER_NAME"

        /**
         * BUNDLE_ADDRESS
         */
        const val BUNDLE_ADDRESS = "ADDRESS"

        /**
         * BUNDLE_SR_NO
         */
        const val BUNDLE_SR_NO = "SR_NO"

        /**
         * BUNDLE_SCHEDULE_NUMBER
         */
        const val BUNDLE_SCHEDULE_NUMBER = "SCHEDULE_NUMBER"
    }
}
