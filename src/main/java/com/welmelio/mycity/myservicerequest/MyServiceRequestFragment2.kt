/*
 * Shows the user's service requests in a searchable list with pull-to-refresh and paging as the
 * user scrolls. onViewCreated wires the list, search box, error labels and scroll and refresh
 * listeners, then creates the view model, sends the first fetch and subscribes to its LiveData.
 * The initial fetch, swipe refresh and load-more each check connectivity first and build a request
 * sorted by case creation date, newest first, with page size 25. Results come back through the
 * observers, which replace or append adapter items and reapply the current search text as a
 * filter. canLoadMore is shared by the scroll listener and the load-more observers, so no new
 * next-page request starts until the previous one answers or fails.
 */
package com.welmelio.mycity.myservicerequest

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.setAccessibilityFocusOnView
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.viewtype.AppMessages
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider
import app.network.util.isNetworkConnected

class MyServiceRequestFragment2:BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only by initViewModel. Until then every call made through it with a safe call does
     * nothing.
     */
    private var viewModel: MyServiceRequestViewModel? = null

    /**
     * Built in setupRecyclerView only when the fragment has an activity. It holds the source list
     * and the filter that the search box drives.
     */
    private var adapter:MyServiceRequestAdapter? = null

    /**
     * Snapshot of layout manager values taken in onScrolled and read back through the getters by
     * the end-of-list check.
     */
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Guards the end-of-list trigger so it runs once until the load-more request completes.
     */
    private var canLoadMore = true
    /**
     * Page number sent in every request built here. No line increments it: it starts at 1, and
     * loadNextPage sets it back to 1.
     */
    private var pageNo = 1

    /**
     * These setter and getter pairs are what the scroll listener in onViewCreated uses to store
     * and read the three scroll counters.
     */
    fun setFirstVisibleItem(firstVisibleItem: Int) {
        this.firstVisibleItem = firstVisibleItem
    }

    fun getFirstVisibleItem(): Int {
        return this.firstVisibleItem;
    }

    fun setVisibleItemCount(visibleItemCount: Int) {
        this.visibleItemCount = visibleItemCount
    }

    fun getVisibleItemCount(): Int {
        return this.visibleItemCount;
    }

    fun setTotalItemCount(totalItemCount: Int) {
        this.totalItemCount = totalItemCount
    }

    fun getTotalItemCount(): Int {
        return this.totalItemCount;
    }

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_myservicerequests)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my_service_request, container, false)
    }

    /**
     * The search field's touch listener handles ACTION_UP itself without calling performClick,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One layout manager is shared by setupRecyclerView and the scroll listener, so the
        // listener reads positions from the same manager that lays out the list.
        val layoutManager = LinearLayoutManager(context)

        setupRecyclerView(layoutManager)

        // Tapping the network error text hides it and retries. If the device is still offline,
        // fetchServiceRequests shows the message again.
        requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.setOnClickListener {
            requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)
                ?.let { ViewUtils.hideView(it) }
            fetchServiceRequests()
        }

        // Same retry for the generic error text. The hidden label stays hidden unless the new
        // fetch produces another error or an empty result.
        requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.setOnClickListener {
            requireView().findViewById<TextView>(ViewIds.textErrorMessage)
                ?.let { ViewUtils.hideView(it) }
            fetchServiceRequests()
        }

        val searchEditText = requireView().findViewById<EditText>(ViewIds.editSearch)

        // The Done key hides the keyboard and rechecks the empty or error state against the
        // adapter's current count. Returning false for other actions leaves them to the default
        // handling.
        searchEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity?.let { ViewUtils.hideKeyboard(it, activity?.currentFocus) }
                updateListState(adapter?.itemCount)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // A tap on the right-hand compound drawable clears the search text
        searchEditText?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The tap counts when its x is at or past the field's right edge minus the width
                // of drawable index 2. For example, with right at 1000 and a drawable 48 wide, any
                // x of 952 or more clears the text.
                if (event.rawX >= (requireView().findViewById<EditText>(ViewIds.editSearch).right - requireView().findViewById<EditText>(
                        ViewIds.editSearch).compoundDrawables[2].bounds.width())
                ) {
                    activity?.let { ViewUtils.hideKeyboard(it) }
                    requireView().findViewById<EditText>(ViewIds.editSearch).setText("")
                    updateListState(adapter?.itemCount)
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        // Each text change runs the adapter's filter. Once filtering ends, the callback updates
        // the visible state using the filtered item count.
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(inputQuery: Editable?) {
                adapter?.getFilter()?.filter(inputQuery) {
                    if (view != null) updateListState(adapter?.itemCount)
                }
            }
        })

        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Only downward scrolls outside a swipe refresh are considered, so a refresh and a
                // load-more are never started from the same gesture.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val swipeRefreshLayout =
                        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshMyServiceRequest)
                    if (!swipeRefreshLayout.isRefreshing && dy > 0) {
                        setVisibleItemCount(layoutManager.getChildCount())
                        setTotalItemCount(layoutManager.getItemCount())
                        // findFirstVisibleItemPosition gives -1 when nothing is laid out, which
                        // the >= 0 check below excludes.
                        setFirstVisibleItem(layoutManager.findFirstVisibleItemPosition())

                        // Load more once the end of the list has been reached
                        if (canLoadMore
                            && getVisibleItemCount() + getFirstVisibleItem() >= getTotalItemCount()
                            && getFirstVisibleItem() >= 0 && getTotalItemCount() >= 10
                        )  {
                            // Cleared before the request; set back to true when the load-more
                            // request completes or cannot be sent.
                            canLoadMore = false
                            loadNextPage()
                        }
                    }
                }
            })

        // The fragment is its own refresh listener, so a swipe runs onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshMyServiceRequest)
            ?.setOnRefreshListener(this)

        // The view model must exist before the fetch and the observers. Both reach it through safe
        // calls and would silently do nothing otherwise.
        initViewModel()

        fetchServiceRequests()
        observeViewModel()
    }

    /**
     * Picks one of three states from itemCount. Offline with no items shows the network message,
     * no items shows the generic error title, and anything else shows the list. A null count
     * equals 0 in neither check, so it falls to the list branch.
     */
    private fun updateListState(itemCount: Int ?) {
        requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.hideView(it) }
        requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.let { ViewUtils.hideView(it) }
        activity?.let {
            if (!isNetworkConnected(it) && itemCount == 0) {
                val networkErrorMsg = AppMessageProvider().getAppMessage(AppMessages.networkError())

                requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.text = networkErrorMsg?.message
                requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.let { ViewUtils.setVisible(it) }
                requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)
                    ?.let { ViewUtils.hideView(it) }
                return
            }
        }
        if (itemCount == 0) {
            val errorMsg = AppMessageProvider().getAppMessage(AppMessages.genericError())

            requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.text = errorMsg?.title
            requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.setVisible(it, true) }
            requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)
                ?.let { ViewUtils.hideView(it) }
        } else {
            requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.hideView(it) }
            requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)?.let { ViewUtils.setVisible(it,true) }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Adds a vertical divider, then builds the adapter with a click callback that forwards the
     * tapped item's srNumber to navigateToDetails. A null item passes a null number.
     */
    private fun setupRecyclerView(layoutManager: LinearLayoutManager) {

        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)?.addItemDecoration(DividerItemDecoration(this.activity, DividerItemDecoration.VERTICAL))

        adapter = activity?.let { MyServiceRequestAdapter(it,object : (MyServiceRequest?) -> Unit {
            override fun invoke(responseItem: MyServiceRequest?) {
                openServiceRequest(responseItem)
            }

            fun openServiceRequest(responseItem: MyServiceRequest ?) {
                val srNo = responseItem?.srNumber
               navigateToDetails(srNo)
            }
        }
        )}

        requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)?.adapter = adapter

    }

    /**
     * Offline: shows the network message, hides the list, moves accessibility focus to the message
     * and sends no request. Online: asks for page pageNo of 25 items, sorted by caseCreatedDate in
     * descending order.
     */
    private fun fetchServiceRequests() {

        val sort = MyServiceRequestSort("caseCreatedDate", "desc")
        val sorts: MutableList<MyServiceRequestSort> = mutableListOf()
        sorts.add(sort)
        activity?.let {
            if (!isNetworkConnected(it)) {
                val networkErrorMsg = AppMessageProvider().getAppMessage(AppMessages.networkError())

                requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.text = networkErrorMsg?.message
                requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.let { ViewUtils.setVisible(it) }
                requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)
                    ?.let { ViewUtils.hideView(it) }
                context.setAccessibilityFocusOnView(requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage))
                return
            }
        }
        val request: MyServiceRequestRequest = MyServiceRequestRequest(pageNo, 25, sorts, true)

        viewModel?.fetchRequests(request)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops receiving updates once the
     * fragment's view is destroyed.
     */
    private fun observeViewModel() {

        // Drives the full-screen progress bar. The load-more bar further down is a separate view
        // with its own LiveData. A null value counts as not loading.
        viewModel?.getIsLoading()?.observe(viewLifecycleOwner) {
            if (isAdded && activity != null) {
                if (it ?: false) {
                    activity?.let { it1 -> ViewUtils.showProgress(it1, requireView().findViewById<ProgressBar>(ViewIds.progressBar)) }
                } else {
                    activity?.let { it1 -> ViewUtils.hideProgress(it1, requireView().findViewById<ProgressBar>(ViewIds.progressBar)) }
                }
            }
        }

        // Reopens canLoadMore and then either shows the no-data title or replaces the adapter
        // contents (append false). A null list is not size 0, so it takes the else branch, where
        // updateList clears the adapter and adds nothing.
        viewModel?.getServiceRequestResponse()?.observe(viewLifecycleOwner) {

            if (isAdded && it != null) {
                canLoadMore = true
                val errorMsg = AppMessageProvider().getAppMessage(AppMessages.noData())

                if (it.myServiceRequestList?.size == 0) {
                    requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.text = errorMsg?.title
                    requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.setVisible(it) }
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)
                        ?.let { ViewUtils.hideView(it) }
                } else {
                    requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.hideView(it) }
                    requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.let { ViewUtils.hideView(it) }
                    updateList(it.myServiceRequestList as ArrayList<MyServiceRequest>?, false)
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)?.let { ViewUtils.setVisible(it) }
                }
            }
        }

        // canLoadMore is reset before the isAdded check, so paging reopens even when a response is
        // ignored. The no-data message appears only when the page and the adapter are both empty.
        // An empty page on top of existing items keeps the list shown and appends nothing.
        viewModel?.getLoadMoreResponse()?.observe(viewLifecycleOwner) {
            canLoadMore = true

            if (isAdded && it != null) {
                val errorMsg = AppMessageProvider().getAppMessage(AppMessages.noData())

                if (it.myServiceRequestList?.size == 0 && (adapter?.itemCount ?: 0) == 0) {
                    requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.text = errorMsg?.title
                    requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.setVisible(it) }
                    requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.let { ViewUtils.hideView(it) }
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)
                        ?.let { ViewUtils.hideView(it) }
                } else {
                    updateList(it.myServiceRequestList as ArrayList<MyServiceRequest>?, true)
                    requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.hideView(it) }
                    requireView().findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.let { ViewUtils.hideView(it) }
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)?.let { ViewUtils.setVisible(it) }
                }
            }
        }

        // Looks up the display text by the error's errorCode, shows its title and hides the list.
        // canLoadMore is left unchanged here.
        viewModel?.getErrorMessage()?.observe(viewLifecycleOwner) {
            if (it != null) {
                val errorMessage =
                    ErrorMessageProvider().getErrorMessage(it.errorCode, "")
                requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.text = errorMessage?.title
                requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.let { ViewUtils.setVisible(it) }
                requireView().findViewById<RecyclerView>(ViewIds.recyclerMyServiceRequest)
                    ?.let { ViewUtils.hideView(it) }
            }
        }

        // Mirrors the refreshing state onto the swipe indicator, treating null as not refreshing.
        viewModel?.getIsRefreshing()?.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshMyServiceRequest)?.isRefreshing = it ?: false
        }

        viewModel?.getIsLoadingMore()?.observe(viewLifecycleOwner) {
            if (isAdded && activity != null) {
                if (it ?: false) {
                    activity?.let { it1 -> ViewUtils.showProgress(it1, requireView().findViewById<ProgressBar>(ViewIds.progressBarLoadMore)) }
                } else {
                    activity?.let { it1 -> ViewUtils.hideProgress(it1, requireView().findViewById<ProgressBar>(ViewIds.progressBarLoadMore)) }
                }
            }
        }

        // Refresh failures appear only as a snackbar, and the list already shown stays as it is.
        viewModel?.getRefreshErrorMessage()?.observe(viewLifecycleOwner) {
            view?.let { v ->
                if (it != null) {
                    Snackbar.make(v, it.message, Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        // A load-more failure reopens canLoadMore, so the next downward scroll to the end retries
        // the page.
        viewModel?.getLoadMoreErrorMessage()?.observe(viewLifecycleOwner) {
            if (it != null) canLoadMore = true
            view?.let { v -> if (it != null) Snackbar.make(v, it.message, Snackbar.LENGTH_SHORT).show() }
        }
    }

    /**
     * With append false the source list is cleared first, so a fresh response replaces the old
     * items. The search text is filtered again at the end so that newly added items also respect
     * the query already typed.
     */
    private fun updateList(
        mySRListItems: ArrayList<MyServiceRequest>?,
        append: Boolean
    ) {
        if (!append) {
            adapter?.clearSourceList()
        }
        mySRListItems?.let {
            adapter?.addSourceList(it)
        }
        adapter?.notifyDataSetChanged()
        adapter?.getFilter()?.filter(requireView().findViewById<EditText>(ViewIds.editSearch)?.text)
    }

    /**
     * The service request number goes under a fixed bundle key for the details destination and may
     * be null.
     */
    private fun navigateToDetails(srNo:String?) {

        val bundle = Bundle()
        bundle.putString("com.welmelio.extra.ServiceRequestNo", srNo)
        NavHostFragment.findNavController(this).navigate(
            R.id.action_global_myServiceRequestDetailsFragment, bundle
        )
    }

    /**
     * Offline: stops the spinner at once because no request will run, and shows the network
     * message as a snackbar. Online: sends the same request shape as the initial fetch through
     * refreshRequests.
     */
    override fun onRefresh() {
        context?.let {
            if (!isNetworkConnected(it)) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshMyServiceRequest)?.let { it.isRefreshing = false }
                val errorMsg = AppMessageProvider().getAppMessage(AppMessages.networkError())

                view?.let {
                    errorMsg?.message?.let { message ->
                        Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
                    }
                }
                return
            }
        }
        val sort = MyServiceRequestSort("caseCreatedDate", "desc")
        val sorts: MutableList<MyServiceRequestSort> = mutableListOf()
        sorts.add(sort)

        val request: MyServiceRequestRequest = MyServiceRequestRequest(pageNo,
            25, sorts, true)
        viewModel?.refreshRequests(request)
    }

    /**
     * Offline: reopens canLoadMore, which the scroll listener cleared just before calling here, so
     * a later scroll can retry. It also stops the swipe spinner and shows a snackbar.
     */
    private fun loadNextPage() {
        context?.let {
            if (!isNetworkConnected(it)) {
                canLoadMore = true
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshMyServiceRequest)?.let { it.isRefreshing = false }
                val errorMsg = AppMessageProvider().getAppMessage(AppMessages.networkError())

                view?.let { errorMsg?.message?.let { message ->
                    Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
                } }
                return
            }
        }
        val sort = MyServiceRequestSort("caseCreatedDate", "desc")
        val sorts: MutableList<MyServiceRequestSort> = mutableListOf()
        sorts.add(sort)
        // Built for page 1; the view model's loadNextPage puts in the next page number.
        pageNo = 1
        val request: MyServiceRequestRequest = MyServiceRequestRequest(pageNo, 25, sorts,true)
        viewModel?.loadNextPage(request)
    }

    /**
     * The view model is scoped to this fragment through ViewModelProvider(this). The null check
     * keeps an existing instance instead of fetching it again.
     */
    private fun initViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProvider(this).get(MyServiceRequestViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // An analytics screen event is recorded on every resume, not just on first display.
        trackFirebaseAnalytics("MyService Requests Screen")
    }
}
