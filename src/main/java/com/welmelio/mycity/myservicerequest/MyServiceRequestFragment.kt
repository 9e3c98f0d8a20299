/*
 * Shows the user's service requests in a list that can be searched, refreshed by swiping and
 * extended by scrolling to its end. onViewCreated wires the list, search box, error labels and
 * scroll listener, then gets the view model, starts the first fetch and subscribes to its
 * LiveData. Requests go out through three view model calls (fetchRequests, refreshRequests,
 * loadNextPage). Results come back on separate streams that either replace or append to the
 * adapter's source list, and the current search text is then applied again. The canLoadMore flag
 * is shared by the scroll listener and the observers: clearing it stops further next-page requests
 * until a result or error sets it again.
 */
package com.welmelio.mycity.myservicerequest

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.setAccessibilityFocusOnView
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.welmelio.mycity.viewtype.ViewTypes
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.hideKeyboard
import com.ralvitia.commonlibrary.image.hideProgress
import com.ralvitia.commonlibrary.image.show
import com.ralvitia.commonlibrary.image.showProgress
import com.ralvitia.networklib.remoteupdate.Message
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider
import app.network.util.isNetworkConnected
import android.widget.EditText
import android.widget.ProgressBar

import java.util.ArrayList

/**
 * Implements OnRefreshListener so that the swipe gesture on swipeRefreshMyServiceRequest calls
 * onRefresh on this fragment.
 */
class MyServiceRequestFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var viewModel: MyServiceRequestViewModel? = null

    private var adapter: MyServiceRequestAdapter? = null

    /**
     * Written only by the scroll listener and read straight after, in the same call, to test
     * whether the list end is visible.
     */
    var firstVisibleItem = 0
    var visibleItemCount = 0
    var totalItemCount = 0

    /**
     * Cleared when a next-page load starts. Set again by any response, a load-more error or an
     * offline next-page attempt, so scrolling cannot pile up duplicate requests.
     */
    private var canLoadMore = true
    /**
     * Passed as the first argument of every request built in this fragment.
     */
    private var pageNumber = 1

    override fun getScreenTitle(): String =
        resources.getString(R.string.screentitle_myservicerequests)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view properties at the end of the file read this view through requireView, so they
        // only work between this call and onDestroyView.
        return inflater.inflate(R.layout.fragment_my_service_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same layout manager is captured by the scroll listener, which reads its child and
        // item counts to detect the list end.
        val layoutManager = LinearLayoutManager(context)

        setupRecyclerView(layoutManager)

        // Tapping either error label clears it and retries the initial load, which shows the label
        // again if the device is still offline.
        textNetworkErrorMessage?.setOnClickListener {

            textNetworkErrorMessage?.hide()

            loadServiceRequests()

        }

        textErrorMessage?.setOnClickListener {

            textErrorMessage?.hide()

            loadServiceRequests()
        }

        editSearch
            ?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Done hides the keyboard and recomputes the empty state from the adapter's
                    // current count; returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (activity != null) {
                            activity?.let {
                                it.hideKeyboard(activity?.currentFocus)
                            }
                        }

                        updateEmptyState(adapter?.itemCount)
                        return true
                    }

                    return false
                }
            })

        editSearch
            ?.setOnTouchListener { _, event ->
                // Index of the right-hand compound drawable, which clears the search
                val drawableRight = 2
                if (event.action == MotionEvent.ACTION_UP) {
                    // The touch counts as a clear tap when it lands within the right drawable's
                    // width of the field's right edge. With right = 1000 and a 48 px drawable, any
                    // rawX of 952 or more clears the field.
                    if (event.rawX >= (editSearch.right - editSearch.compoundDrawables[drawableRight].bounds.width())
                    ) {

                        activity?.let {
                            it.hideKeyboard()
                        }

                        // Setting empty text also triggers afterTextChanged below, so the filter
                        // runs again with no constraint.
                        editSearch.setText("")

                        updateEmptyState(adapter?.itemCount)
                        // Consuming the event keeps the field from treating the drawable tap as a
                        // normal touch.
                        return@setOnTouchListener true
                    }
                }
                return@setOnTouchListener false
            }

        editSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The callback runs once filtering finishes, so updateEmptyState sees the filtered
                // item count and not the count from before.
                adapter?.filter?.filter(s) {
                    updateEmptyState(adapter?.itemCount)
                }
            }
        })

        recyclerMyServiceRequest?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val mSwipeRefreshLayout = swipeRefreshMyServiceRequest

                    // Only downward scrolls outside a refresh are checked, so pull-to-refresh and
                    // upward scrolling never start a next-page load.
                    if (!(mSwipeRefreshLayout.isRefreshing) && dy > 0) {

                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                        // All four conditions must hold. The last visible row must reach the end
                        // (first 15 + visible 10 >= total 25). firstVisibleItem must not be
                        // NO_POSITION (-1). The list must already hold at least 10 items, so a
                        // shorter list never asks for more.
                        if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= 10) {
                            // Cleared before the call so the scroll events that follow cannot fire
                            // a second request while this one is pending.
                            canLoadMore = false
                            loadNextPage()
                        }
                    }
                }
            })

        swipeRefreshMyServiceRequest?.setOnRefreshListener(this@MyServiceRequestFragment)

        // Order matters: loadServiceRequests and observeViewModel both go through viewModel?. and
        // would quietly do nothing if it were still null.
        getViewModel()
        loadServiceRequests()
        observeViewModel()
    }

    /**
     * Both error labels are hidden first. Then one of three states is shown: a no-network message
     * (offline and empty), a no-search-results title (empty), or the list.
     */
    private fun updateEmptyState(itemCount: Int?) {
        textErrorMessage?.hide()
        textNetworkErrorMessage?.hide()

        // Without an attached activity the offline check is skipped and only the item count
        // decides.
        activity?.let {

            val isConnected = isNetworkConnected(it)
            if (!isConnected && itemCount == 0) {
                val errorMsg = AppMessageProvider().getAppMessage(
                    ViewTypes.noNetwork()
                )

                textNetworkErrorMessage?.text = errorMsg?.message
                textNetworkErrorMessage?.show()
                recyclerMyServiceRequest?.hide()
                return
            }
        }

        // A null count, meaning there is no adapter, falls to the else branch and shows the list.
        if (itemCount != null && itemCount == 0) {
            val errorMsg = AppMessageProvider().getAppMessage(
                ViewTypes.noSearchResults()
            )

            textErrorMessage?.text = errorMsg?.title
            textErrorMessage?.show(true)
            recyclerMyServiceRequest?.hide()
        } else {
            textErrorMessage?.hide()
            recyclerMyServiceRequest?.show(true)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The adapter is built only while an activity is attached. Its item-tap callback passes the
     * item's srNumber to openServiceRequestDetails.
     */
    private fun setupRecyclerView(layoutManager: LinearLayoutManager) {
        recyclerMyServiceRequest?.layoutManager = layoutManager
        recyclerMyServiceRequest?.addItemDecoration(
            DividerItemDecoration(
                activity,
                RecyclerView.VERTICAL
            )
        )

        adapter = activity?.let { _adapter ->
            MyServiceRequestAdapter(_adapter) { responseItem ->
                openServiceRequestDetails(responseItem?.srNumber)
            }
        }

        recyclerMyServiceRequest?.adapter = adapter
    }

    /**
     * When offline, shows the network label in place of the list, moves accessibility focus to the
     * label and sends nothing. Otherwise it asks the view model for requests sorted by
     * caseCreatedDate, descending.
     */
    private fun loadServiceRequests() {
        activity?.let {
            if (!isNetworkConnected(it)) {
                val errorMsg = AppMessageProvider().getAppMessage(
                    ViewTypes.noNetwork()
                )

                textNetworkErrorMessage?.text = errorMsg?.message
                textNetworkErrorMessage?.show()
                recyclerMyServiceRequest?.hide()
                setAccessibilityFocusOnView(context, textNetworkErrorMessage)
                return
            }
        }

        val srSort = MyServiceRequestSort("caseCreatedDate", "desc")
        val srSortList = ArrayList<MyServiceRequestSort>()
        srSortList.add(srSort)
        val request = MyServiceRequestRequest(pageNumber, 25, srSortList, false)
        viewModel?.fetchRequests(request)
    }

    private fun observeViewModel() {

        viewModel?.getIsLoading()?.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                // The guard keeps late emissions from touching the progress bar once the fragment
                // has been detached.
                override fun onChanged(it: Boolean?) {
                    if (isAdded && activity != null) {
                        val isLoading = it ?: false
                        if (isLoading) {
                            activity?.let {
                                it.showProgress(progressBar)
                            }
                        } else {
                            activity?.let {
                                it.hideProgress(progressBar)
                            }
                        }
                    }
                }

            }
        )

        viewModel?.getServiceRequestResponse()?.observe(
            viewLifecycleOwner,
            object : Observer<MyServiceRequestResponse> {
                // Sets canLoadMore again because the first page has arrived. An empty list shows
                // the no-service-requests title. A null list takes the else branch, where
                // setServiceRequests clears the adapter and adds nothing.
                override fun onChanged(it: MyServiceRequestResponse?) {
                    if (isAdded && it != null) {
                        canLoadMore = true
                        val errorMsg = AppMessageProvider().getAppMessage(
                            ViewTypes.noServiceRequests()
                        )
                        if (it.myServiceRequestList?.size == 0) {

                            textErrorMessage?.text = errorMsg?.title
                            textErrorMessage?.show()
                            recyclerMyServiceRequest?.hide()

                        } else {
                            textErrorMessage?.hide()
                            setServiceRequests(it.myServiceRequestList as ArrayList<MyServiceRequest>?, false)
                            recyclerMyServiceRequest?.show()
                        }
                        textNetworkErrorMessage?.hide()
                    }
                }

            }
        )

        viewModel?.getLoadMoreResponse()?.observe(
            viewLifecycleOwner,
            object : Observer<MyServiceRequestResponse> {
                override fun onChanged(it: MyServiceRequestResponse?) {
                    // Reset before the null and isAdded guard, so a finished load-more always
                    // allows the next one.
                    canLoadMore = true
                    if (isAdded && it != null) {
                        val errorMsg = AppMessageProvider().getAppMessage(
                            ViewTypes.noServiceRequests()
                        )
                        // The empty message shows only when both the new page and the adapter are
                        // empty. An empty page after existing items just leaves the current list
                        // on screen.
                        if (it.myServiceRequestList?.size == 0 && (adapter?.itemCount ?: 0) == 0) {
                            textErrorMessage?.text = errorMsg?.title
                            textErrorMessage?.show()
                            recyclerMyServiceRequest?.hide()

                        } else {
                            setServiceRequests(it.myServiceRequestList as ArrayList<MyServiceRequest>?, true)
                            textErrorMessage?.hide()
                            recyclerMyServiceRequest?.show()
                        }
                        textNetworkErrorMessage?.hide()
                    }
                }

            }
        )

        viewModel?.getErrorMessage()?.observe(
            viewLifecycleOwner,
            object : Observer<Message?> {
                // A fetch error replaces the list with a title looked up by the message's error
                // code.
                override fun onChanged(it: Message?) {
                    if (it != null) {
                        val errorMessage = ErrorMessageProvider().getErrorMessage(it.errorCode, "")
                        textErrorMessage?.text = errorMessage.title
                        textErrorMessage?.show()
                        recyclerMyServiceRequest?.hide()
                    }
                }

            }
        )

        // Observe refreshing state
        viewModel?.getIsRefreshing()?.observe(viewLifecycleOwner) { isRefreshing ->
            swipeRefreshMyServiceRequest?.isRefreshing = isRefreshing ?: false
        }

        // Observe loading more state
        viewModel?.getIsLoadingMore()?.observe(
            viewLifecycleOwner,
            object : Observer<Boolean?> {
                // Drives progressBarLoadMore, which is separate from the main progressBar, so a
                // next-page load does not show the full-screen loading state.
                override fun onChanged(it: Boolean?) {
                    if (isAdded && activity != null) {
                        val isLoadingMore = it ?: false
                        if (isLoadingMore) {
                            activity?.let {
                                it.showProgress(progressBarLoadMore)
                            }
                        } else {
                            activity?.let {
                                it.hideProgress(progressBarLoadMore)
                            }
                        }
                    }
                }

            })

        viewModel?.getRefreshErrorMessage()?.observe(
            viewLifecycleOwner,
            object : Observer<Message?> {
                // Refresh errors appear only as a Snackbar, so the list already shown stays in
                // place.
                override fun onChanged(message: Message?) {
                    if (message != null) {

                        view?.let {
                            Snackbar.make(it, message.message, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }

            })

        viewModel?.getLoadMoreErrorMessage()?.observe(
            viewLifecycleOwner,
            object : Observer<Message?> {
                override fun onChanged(it: Message?) {
                    if (it != null) {
                        // Setting canLoadMore again lets the next scroll to the end retry the
                        // failed page.
                        canLoadMore = true
                        view?.let { v ->
                            Snackbar.make(v, it.message, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }

            })
    }

    /**
     * With appendData false the adapter's source list is replaced; with true the new items are
     * added after the existing ones.
     */
    private fun setServiceRequests(mySRListItems: ArrayList<MyServiceRequest>?, appendData: Boolean) {

        if (!appendData) {
            adapter?.clearSourceList()
        }
        mySRListItems?.let {
            adapter?.addSourceList(mySRListItems)
        }

        adapter?.notifyDataSetChanged()

        // The current search text is applied to the new data so fresh items follow the active
        // filter. No listener is passed, so the empty state is not recomputed here.
        adapter?.filter?.filter(editSearch?.text)
    }

    private fun openServiceRequestDetails(srNo: String?) {
        val bundle = Bundle()
        // srNo may be null; the details screen receives whatever the tapped item held under this
        // key.
        bundle.putString("com.welmelio.extra.ServiceRequestNo", srNo)
        findNavController().navigate(
            com.welmelio.mycity.qa.R.id.action_global_myServiceRequestDetailsFragment, bundle
        )
    }

    /**
     * Offline, the spinner that SwipeRefreshLayout has already started is stopped and a Snackbar
     * is shown, with no request sent. Online, the spinner follows the view model's refreshing
     * state.
     */
    override fun onRefresh() {
        // Fetch from remote and refresh
        context?.let {
            if (!isNetworkConnected(it)) {
                swipeRefreshMyServiceRequest?.isRefreshing = false
                val errorMsg = AppMessageProvider().getAppMessage(
                    ViewTypes.noNetwork()
                )
                view?.let { v ->
                    errorMsg?.message?.let { msg -> Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show() }
                }
                return
            }
        }

        val srSort = MyServiceRequestSort("caseCreatedDate", "desc")
        val srSortList = ArrayList<MyServiceRequestSort>()
        srSortList.add(srSort)
        val request = MyServiceRequestRequest(pageNumber, 25, srSortList, false)
        viewModel?.refreshRequests(request)
    }

    /**
     * Requests the next page through the load-more path; the view model puts in the page number.
     * Called when the list has been scrolled to its end.
     */
    private fun loadNextPage() {
        // Check network before reloading
        context?.let {
            // Offline, canLoadMore is restored because the scroll listener cleared it before this
            // call; without that, paging would stay blocked for the rest of the view's life.
            if (!isNetworkConnected(it)) {
                canLoadMore = true
                swipeRefreshMyServiceRequest?.isRefreshing = false
                val errorMsg = AppMessageProvider().getAppMessage(
                    ViewTypes.noNetwork()
                )
                view?.let { v ->
                    errorMsg?.message?.let { msg -> Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show() }
                }
                return
            }
        }

        val srSort = MyServiceRequestSort("caseCreatedDate", "desc")
        val srSortList = ArrayList<MyServiceRequestSort>()
        srSortList.add(srSort)
        pageNumber = 1
        val request = MyServiceRequestRequest(pageNumber, 25, srSortList, false)
        viewModel?.loadNextPage(request)
    }

    /**
     * Created on first call with the fragment as ViewModelStoreOwner, so the same instance is
     * returned while the fragment's store lives.
     */
    private fun getViewModel(): MyServiceRequestViewModel? {
        if (viewModel == null) {
            viewModel =
                ViewModelProvider(this@MyServiceRequestFragment).get(
                    MyServiceRequestViewModel::class.java
                )
        }

        return viewModel
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, including returns from the details screen.
        trackFirebaseAnalytics(this, "MyService Requests Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

// Views of fragment_my_service_request, looked up in the fragment's view
private val MyServiceRequestFragment.textNetworkErrorMessage: TextView get() = requireView().findViewById(R.id.textNetworkErrorMessage)!!
/**
 * Each access runs findViewById again. The !! makes a missing id throw, so the ?. calls in the
 * fragment never actually see null.
 */
private val MyServiceRequestFragment.textErrorMessage: TextView get() = requireView().findViewById(R.id.textErrorMessage)!!
private val MyServiceRequestFragment.editSearch: EditText get() = requireView().findViewById(R.id.editSearch)!!
private val MyServiceRequestFragment.recyclerMyServiceRequest: RecyclerView get() = requireView().findViewById(R.id.recyclerMyServiceRequest)!!
private val MyServiceRequestFragment.swipeRefreshMyServiceRequest: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshMyServiceRequest)!!
/**
 * progressBar shows the initial-load state; progressBarLoadMore below shows next-page loading.
 */
private val MyServiceRequestFragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)!!
private val MyServiceRequestFragment.progressBarLoadMore: ProgressBar get() = requireView().findViewById(R.id.progressBarLoadMore)!!
