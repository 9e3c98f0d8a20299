/*
 * Shows the city service directory as a searchable list and opens a chosen entry in a web view.
 * onViewCreated wires up the search field, the retry label and swipe refresh, creates the view
 * model, requests the first page and then observes the view model's LiveData. Each response
 * replaces the adapter contents and reapplies the current search text as a filter.
 * updateEmptyState, requestFirstPage and the observers switch the screen between the list,
 * textErrorMessage and textNetworkErrorMessage. An item tap stores its data in the fragment's
 * fields, and openBlog and openWebView then read those fields to build the navigation arguments.
 */
package com.welmelio.mycity.srdirectory

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.AccessibilityUtils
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

class SrDirectoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in setupRecyclerView and null when no activity is attached; every use is null-safe, so
     * filtering, empty-state counts and item updates then do nothing.
     */
    private var adapter: SrDirectoryAdapter? = null
    /**
     * Set by initViewModel; while it is null, every call through it is skipped by the safe calls.
     */
    private var viewModel: SrDirectoryViewModel? = null
    /**
     * These four are written by the item-click callback just before openBlog runs; srType is not
     * passed as a parameter and is read only by openWebView.
     */
    private var serviceName: String? = null
    private var website: String? = null
    private var blogId: String? = null
    private var srType: String? = null

    override fun getScreenTitle(): String {
        return resources.getString(R.string.screentitle_servicedirectory)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sr_directory, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)
        setupRecyclerView(linearLayoutManager)
        // Tapping the error label acts as a retry: it hides the label and requests the first page
        // again, which may show the label again with the offline message.
        requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                this@SrDirectoryFragment.view?.findViewById<TextView>(ViewIds.textErrorMessage)
                    ?.hide()
                requestFirstPage()
            }
        })
        requireView().findViewById<EditText>(ViewIds.editTextSearch)
            ?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                    // Only Done is consumed. Filtering already runs on every text change, so Done
                    // just hides the keyboard and refreshes the empty state from the current
                    // count. Other actions return false and get default handling.
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            activity?.let {
                                hideKeyboard(
                                    it,
                                    activity?.currentFocus
                                )
                            }
                            updateEmptyState(adapter?.itemCount)
                            return true
                        }
                    }
                    return false
                }
            })

        requireView().findViewById<EditText>(ViewIds.editTextSearch)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Index into getCompoundDrawables(), whose array is ordered left, top, right,
                // bottom.
                val DRAWABLE_RIGHT = 2

                // A tap on the right compound drawable of the search field applies the search
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts when its x is within the drawable's width of the field's
                    // right edge. For example, right 1000 and drawable width 64 give a threshold
                    // of 936, so x 950 applies the search and is consumed, while x 900 falls
                    // through to normal touch handling.
                    if (event.getRawX() >= (requireView().findViewById<EditText>(ViewIds.editTextSearch)
                            .getRight() - requireView().findViewById<EditText>(ViewIds.editTextSearch)
                            .getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())
                    ) {
                        activity?.let { hideKeyboard(it) }
                        // The listener runs after the filter publishes its results, so the empty
                        // state reads the filtered count, not the count from before filtering.
                        adapter?.getFilter()?.filter(this@SrDirectoryFragment.view?.findViewById<EditText>(ViewIds.editTextSearch)?.getText()) {
                            updateEmptyState(adapter?.itemCount)
                        }
                        return true
                    }
                }
                return false
            }
        })

        requireView().findViewById<EditText>(ViewIds.editTextSearch)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Live search: each edit refilters the adapter and refreshes the empty state once the
            // filter finishes.
            override fun afterTextChanged(inputQuery: Editable?) {
                adapter?.getFilter()?.filter(inputQuery) {
                    updateEmptyState(adapter?.itemCount)
                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshDirectoryItems)?.setOnRefreshListener(this)
        // initViewModel must run before requestFirstPage and observeViewModel, since both reach
        // the view model through safe calls that do nothing while it is null.
        initViewModel()
        requestFirstPage()
        observeViewModel()

        // Moves the cursor to the end of any text already in the search field, e.g. position 4 for
        // "park".
        requireView().findViewById<EditText>(ViewIds.editTextSearch)?.getText()?.length?.let { pos ->
            requireView().findViewById<EditText>(ViewIds.editTextSearch)?.setSelection(pos)
        }
        // The delegate is installed only when accessibility is enabled; the null check comes
        // before the context!! that follows.
        if (context != null && AccessibilityUtils.isAccessibilityEnabled(context!!)) {
            val accessibilityDelegateCompat: View.AccessibilityDelegate =
                object : View.AccessibilityDelegate() {
                    // Called when a descendant asks to send an accessibility event. The extra work
                    // is handed to AccessibilityChildRunnable and the default result is still
                    // returned, so the event keeps propagating. runOnUiThread runs the runnable at
                    // once when already on the UI thread; otherwise it queues it.
                    override fun onRequestSendAccessibilityEvent(
                        host: ViewGroup,
                        child: View,
                        event: AccessibilityEvent
                    ): Boolean {
                        activity?.runOnUiThread(
                            AccessibilityChildRunnable(
                                child,
                                host,
                                event
                            )
                        )
                        return super.onRequestSendAccessibilityEvent(host, child, event)
                    }
                }
            requireView().findViewById<ConstraintLayout>(ViewIds.layoutServiceDirectory)?.setAccessibilityDelegate(accessibilityDelegateCompat)
        }

    }

    /**
     * Shows one of three states. Offline with 0 items shows the networking message in
     * textNetworkErrorMessage. Online with 0 items shows the no-results title in textErrorMessage.
     * Any other count, including null when there is no adapter, shows the list and notifies the
     * adapter; e.g. offline with 3 matches still shows the list.
     */
    private fun updateEmptyState(itemCount: Int?) {
        view?.findViewById<TextView>(ViewIds.textErrorMessage)?.hide()
        view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.hide()
        if (activity != null) {
            // The offline check runs only with an attached activity; without one the method falls
            // through to the count checks.
            if (!isNetworkConnected(activity as Activity) && itemCount == 0) {
                val networkErrorMsg = AppMessageProvider()
                    .getAppMessage(ViewTypes.ERROR_MESSAGE_NETWORKING_ISSUE)
                view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.text =
                    networkErrorMsg?.message
                view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.show()
                view?.findViewById<TextView>(ViewIds.textErrorMessage)?.hide()
                view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.hide()
                return
            }
        }
        if (itemCount == 0) {
            val errorMsg = AppMessageProvider()
                .getAppMessage(ViewTypes.ERROR_MESSAGE_NO_RST_SEARCH)
            view?.findViewById<TextView>(ViewIds.textErrorMessage)?.text = errorMsg?.title
            view?.findViewById<TextView>(ViewIds.textErrorMessage)?.show(true)
            view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.hide()
            view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.hide()
        } else {
            view?.findViewById<TextView>(ViewIds.textErrorMessage)?.hide()
            view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.hide()
            view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.show(true)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView(linearLayoutManager: LinearLayoutManager) {
        view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.setLayoutManager(
            linearLayoutManager
        )
        view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)
            ?.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // The callback receives the tapped BlogsItem. openBlog navigates only when title, url and
        // blog id are all non-null, so an item with a null url or title opens nothing.
        adapter = activity?.let {
            SrDirectoryAdapter(it, { responseItem: BlogsItem ->
                website = responseItem.url
                serviceName = responseItem.title
                // toString() always yields a non-null String, so blogId and srType are never null
                // here (a null srType from the server reads as String?, so it becomes "null"). srType
                // must be set before openBlog, because openWebView reads the field.
                blogId = responseItem.blogId.toString()
                srType = (responseItem.srType as String?).toString()
                openBlog(
                    serviceName,
                    website,
                    blogId
                )
            })
        }
        view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.setAdapter(adapter)
    }

    /**
     * Offline, it puts the networking message in textErrorMessage rather than
     * textNetworkErrorMessage, which leaves that label's retry click available. It also hides the
     * list and sends no request.
     */
    private fun requestFirstPage() {
        if (activity != null) {
            if (!isNetworkConnected(activity as Activity)) {
                val networkErrorMsg = AppMessageProvider()
                    .getAppMessage(ViewTypes.ERROR_MESSAGE_NETWORKING_ISSUE)
                view?.findViewById<TextView>(ViewIds.textErrorMessage)?.text =
                    networkErrorMsg?.message
                view?.findViewById<TextView>(ViewIds.textErrorMessage)?.show()
                view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.hide()
                view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.hide()
                return
            }
        }
        // Without an attached activity the connectivity check is skipped and the request is sent
        // anyway. onRefresh rebuilds the same request values (1, 100 and one ascending sort on
        // title), so a change must be made in both places.
        val sortItemList = java.util.ArrayList<SortItem>()
        val item0 = SortItem("ASC", "title")
        sortItemList.add(item0)
        val directoryParameters = SrDirectoryRequest(1, 100, sortItemList)
        viewModel?.loadSrDirectory(directoryParameters)
    }

    private fun observeViewModel() {
        // A null loading value is ignored; true shows the progress bar and false hides it.
        viewModel?.let { viewModel ->
            viewModel.loading?.observe(viewLifecycleOwner, object : Observer<Boolean?> {
                override fun onChanged(it: Boolean?) {
                    if (it != null) {
                        if (it) {
                            activity?.let {
                                showProgress(
                                    it,
                                    view?.findViewById<ProgressBar>(ViewIds.progressBarDirectory)
                                )
                            }
                        } else {
                            activity?.let {
                                hideProgress(
                                    it,
                                    view?.findViewById<ProgressBar>(ViewIds.progressBarDirectory)
                                )
                            }
                        }
                    }
                }
            })
        }
        viewModel?.response?.observe(viewLifecycleOwner, object : Observer<SrDirectoryResponse?> {
            override fun onChanged(it: SrDirectoryResponse?) {
                // The isAdded check drops responses that arrive after the fragment is detached.
                if (isAdded) {
                    if (it != null) {
                        val noFilterResultsMessage = AppMessageProvider().getAppMessage(ViewTypes.ERROR_MESSAGE_NO_FILTER_RESULTS)
                        // A blogs list that is present but empty shows the no-filter-results
                        // message. A null blogs list takes the else branch, where appendItems
                        // clears the adapter and the empty list is shown.
                        if (it.blogs != null && it.blogs?.size == 0) {

                            view?.findViewById<TextView>(ViewIds.textErrorMessage)?.text =
                                noFilterResultsMessage?.message
                            view?.findViewById<TextView>(ViewIds.textErrorMessage)?.show()
                            view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.hide()
                            view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.hide()
                        } else {

                            view?.findViewById<TextView>(ViewIds.textErrorMessage)?.hide()
                            view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.hide()
                            // append is false, so each response replaces the adapter contents
                            // rather than adding to them.
                            appendItems(it.blogs as java.util.ArrayList<BlogsItem>?, false)
                            view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.show()
                        }
                    }
                }
            }
        })
        viewModel?.error?.observe(viewLifecycleOwner, object : Observer<Message?> {
            override fun onChanged(it: Message?) {
                if (it != null) {
                    // The error code is mapped to display text with a fixed second argument, and
                    // the title, not the message, is shown in the retry label.
                    val message = ErrorMessageProvider()
                        .getErrorMessage(it.errorCode, "1")
                    view?.findViewById<TextView>(ViewIds.textErrorMessage)?.text =
                        message.title
                    view?.findViewById<TextView>(ViewIds.textErrorMessage)?.show()
                    view?.findViewById<TextView>(ViewIds.textNetworkErrorMessage)?.hide()
                    view?.findViewById<RecyclerView>(ViewIds.recyclerSrDirectory)?.hide()
                }
            }
        })
        // Drives the swipe-refresh spinner; a null value stops it.
        viewModel?.loadingMore?.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(it: Boolean?) {
                view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshDirectoryItems)?.setRefreshing(
                    it ?: false
                )
            }
        })
        // A refresh failure leaves the current list in place and only shows a short snackbar.
        viewModel?.loadMoreError?.observe(viewLifecycleOwner, object : Observer<Message?> {
            override fun onChanged(it: Message?) {
                if (it != null) {
                    view?.let { fragmentView -> Snackbar.make(fragmentView, it.message, Snackbar.LENGTH_SHORT).show() }
                }
            }
        })
    }

    /**
     * Offline, it stops at once the spinner that the gesture started, shows a snackbar with the
     * networking message if one exists and leaves the list unchanged. Online, it sends the
     * first-page request through loadMoreSrDirectory, whose progress and errors come back through
     * loadingMore and loadMoreError.
     */
    override fun onRefresh() {
        if (context != null) {
            if (!isNetworkConnected(context!!)) {
                view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshDirectoryItems)?.setRefreshing(
                    false
                )
                val errorMsg = AppMessageProvider()
                    .getAppMessage(ViewTypes.ERROR_MESSAGE_NETWORKING_ISSUE)
                view?.let { view ->
                    errorMsg?.message?.let { errMsg ->
                        Snackbar.make(view, errMsg, Snackbar.LENGTH_SHORT).show()
                    }
                }
                return
            }
        }
        val sortItemList = java.util.ArrayList<SortItem>()
        val item0 = SortItem("ASC", "title")
        sortItemList.add(item0)
        val directoryParameters = SrDirectoryRequest(1, 100, sortItemList)
        viewModel?.loadMoreSrDirectory(directoryParameters)
    }

    /**
     * Always called here with append false, so the adapter is cleared first; a null list then
     * leaves it empty.
     */
    private fun appendItems(srDirectoryList: ArrayList<BlogsItem>?, append: Boolean) {

        if (!append)
            adapter?.clearItems()

        srDirectoryList?.let {
            adapter?.addItems(it)
        }
        adapter?.notifyDataSetChanged()
        // Reapplies the current search text so new data follows an active query; e.g. with "park"
        // typed, a fresh list of 40 items is narrowed to the matches. No listener is passed, so
        // the empty state is not recomputed here.
        adapter?.let { itemList ->
            itemList.getFilter()?.filter(view?.findViewById<EditText>(ViewIds.editTextSearch)?.getText())
        }
    }

    /**
     * Does nothing unless all three values are present.
     */
    private fun openBlog(serviceName: String?, website: String?, blogId: String?) {
        if (serviceName != null && website != null && blogId != null) {
            openWebView(serviceName, website, blogId)
        }
    }

    /**
     * srType comes from the field set by the click callback, so this must run after that
     * assignment. The four extras go under these keys to the destination of the global web view
     * action.
     */
    private fun openWebView(title: String, url: String, blogId: String) {
        val args = Bundle()
        args.putString("com.welmelio.webview.title", title)
        args.putString("com.welmelio.webview.url", url)
        args.putString("com.welmelio.webview.blogid", blogId)
        args.putString("com.welmelio.webview.srtype", srType)
        findNavController().navigate(R.id.action_global_SRDWebViewFragment, args)
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment; the null check keeps the
     * existing instance on later calls.
     */
    private fun initViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProvider(this).get(SrDirectoryViewModel::class.java)
        }
    }

    /**
     * On every resume the screen is logged to analytics under a fixed name, and the error label is
     * passed to setAccessibilityFocusOnView.
     */
    override fun onResume() {
        super.onResume()
        trackFirebaseAnalytics(this, "City Service Directory Screen")
        setAccessibilityFocusOnView(
            context,
            view?.findViewById<TextView>(ViewIds.textErrorMessage)
        )
    }

}
