/*
 * Shows the home screen: a search box, a create-request button, a login or my-requests button,
 * support contacts, and the home items laid out either as a draggable vertical list or as a
 * tab-indicated pager of six-tile pages. onCreateView reads the stored layout code, and that code
 * then steers view setup, item rendering and the multi-window resizing that only the tile layout
 * gets. Items, search counts and remote configuration come from activity-scoped view models. The
 * observers that use them are registered against the view lifecycle, and most reset the LiveData
 * value to null once handled so a recreated view does not replay an old event. Banner and logo
 * URLs, the support phone number and the multi-window flag live in the companion, so a new
 * fragment instance starts from the last known values instead of the bundled defaults.
 */
package com.welmelio.mycity.home

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.remoteupdate.AppMessageNotifier
import com.welmelio.mycity.cep.model.ConfigurationResponse
import com.welmelio.mycity.cep.viewmodel.CepViewModel
import com.welmelio.mycity.config.RestConstants
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.dialogs.SupportPopup
import com.welmelio.mycity.home.drag.HomeItemsView
import com.welmelio.mycity.home.drag.ItemTouchCallback
import com.welmelio.mycity.home.model.HomeSearchCountRequest
import com.welmelio.mycity.home.model.HomeSearchCountResponse
import com.welmelio.mycity.home.model.SearchCounts
import com.welmelio.mycity.home.viewmodel.SearchCountViewModel
import com.welmelio.mycity.languageselection.LocaleManager
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.CustomEditText
import com.welmelio.mycity.utils.DrawableClickListener
import com.welmelio.mycity.utils.onLayoutTouchHideKeyboard
import com.welmelio.mycity.utils.sortBySequence
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.welmelio.mycity.widget.SnappyGridLayoutManager
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.account.preferences.RemoteUpdateSettings
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper
import com.ralvitia.commonlibrary.dialog.CallDialog
import com.ralvitia.commonlibrary.dialog.DialogBuilder
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.image.ErrorDialog
import com.ralvitia.commonlibrary.image.PermissionUtils
import com.ralvitia.commonlibrary.utils.hideKeyboard
import com.ralvitia.commonlibrary.utils.hideProgressBar
import com.ralvitia.commonlibrary.utils.setVisible
import com.ralvitia.commonlibrary.utils.showProgressBar
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.remoteupdate.Message
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager
import app.network.util.isNetworkConnected
import app.utils.DeviceUtils

/**
 * Hosts the home UI and also serves as the HomeItemsView for the list adapter, which calls back
 * here to start a drag and to persist the reordered items.
 */
class HomeFragment : BaseFragment(), HomeItemsView {
    /**
     * Span count passed to the grid layout manager built in onViewCreated; with HORIZONTAL
     * orientation each span is a row, so items fill two rows and extend sideways.
     */
    private val columnCount = 2
    private var searchEditText: CustomEditText? = null
    /**
     * Set once per view in onCreateView. "LIST" selects the list layout and adapter path; any
     * other value, null included, selects the tile pager path. Only "GRID_TILE" gets the
     * multi-window margin and size adjustments.
     */
    private var layoutCode: String? = null
    /**
     * Latest banner and logo URLs from the configuration response; they are compared against the
     * companion cache to decide whether Glide must reload the images.
     */
    private var cepBannerUrl: String? = null
    private var cepLogoUrl: String? = null
    /**
     * Support email address. It is replaced only when the configuration carries a non-empty value,
     * so a later response without one keeps the earlier address.
     */
    private var emailId: String = ""
    /**
     * The view models are fetched from the activity scope, so sibling fragments of the same
     * activity see the same instances. Each stays null until its obtain function runs in
     * onViewCreated, and stays null if no activity is attached then.
     */
    private var srDataViewModel: ServiceRequestViewModel? = null
    private var homeItemViewModel: HomeViewModel? = null
    private var homeSearchViewModel: SearchCountViewModel? = null
    private var cepViewModel: CepViewModel? = null
    /**
     * The hosting activity, captured in onAttach; the drawer button calls onToggle on it.
     */
    private var toggleListener: OnToggleListener? = null
    /**
     * Rebuilt by setupListView on every items emission in list mode. The field outlives the view,
     * so a recreated view can wire a touch helper to the previous adapter before new items arrive.
     */
    private var homeAdapter: HomeListAdapter? = null


    /**
     * Shared by every instance of the fragment in the process, so these values carry over when the
     * fragment is recreated.
     */
    companion object {
        /**
         * Updated by setMultiWindowMode from outside and by onMultiWindowModeChanged; onResume
         * reapplies it to the tile layout.
         */
        private var multiWindowMode: Boolean = false
        fun setMultiWindowMode(isInMultiWindowMode: Boolean) {
            multiWindowMode = isInMultiWindowMode
        }
        /**
         * The last banner and logo URLs handed to Glide. When both are null, onViewCreated shows
         * the bundled drawables; otherwise it reloads these URLs straight away, before any new
         * configuration arrives.
         */
        private var bannerUrl: String? = null
        private var logoUrl: String? = null
        /**
         * Number used by the call dialog and the tel: URI. The configuration's customer service
         * number sets it, and so does a phone choice in the support popup.
         */
        var phoneNumber = ""
        /**
         * Read-only accessor that returns the current phoneNumber each time it is read.
         */
        val MY311_PHONE_NUMBER: String get() = phoneNumber
    }

    /**
     * Contract the hosting activity must implement; onAttach casts the activity to it and fails
     * fast when the cast does not fit.
     */
    interface OnToggleListener {
        fun onToggle()
    }

    /**
     * The home screen has no title text; onStart hides the action bar anyway.
     */
    override fun getScreenTitle() = ""

    /**
     * Inflates one of two layouts chosen by the stored layout code. Both preferences live in the
     * private file named after HomeActivity's class.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val imgPrefs = context?.getSharedPreferences(HomeActivity::class.java.name, Context.MODE_PRIVATE)
        val layoutName = imgPrefs?.getString(
                "selectedHomeLayoutName",
                getString(R.string.city_supported_layout_list)
        )
        // The code is kept in a field because later steps branch on it. It defaults to "LIST" when
        // no code is stored, and is null only when there is no context.
        layoutCode = context?.getSharedPreferences(
                HomeActivity::class.java.name,
                Context.MODE_PRIVATE
        )?.getString("selectedHomeLayoutCode", "LIST")

        // For example, a stored "GRID_TILE" and an unknown code such as "CAROUSEL" both inflate
        // fragment_home; only "LIST" gets the list layout.
        return when (layoutCode) {
            "LIST" -> inflater.inflate(R.layout.fragment_home_list_view, container, false)
            "GRID_TILE" -> inflater.inflate(R.layout.fragment_home, container, false)
            else -> inflater.inflate(R.layout.fragment_home, container, false)
        }
    }

    /**
     * Wires every view once the layout exists. The view models must be obtained before the
     * language check and the observers that use them, and the observers use viewLifecycleOwner, so
     * they end with this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A touch on the root layout hides the soft keyboard.
        activity?.let {
            val layout = requireView().findViewById<ConstraintLayout>(ViewIds.parentView)
            it.onLayoutTouchHideKeyboard(layout)
        }
        // Runs here as well as in onResume, because the label lookup needs the view that exists
        // only from this point on.
        updateLoginButton()
        obtainSRDataViewModel()
        // The search field must be a CustomEditText for the drawable-click listener below. Any
        // text already present gets its caret placed at the end.
        searchEditText = requireView().findViewById<View>(ViewIds.editTextSearch) as CustomEditText
        searchEditText?.let { editText ->
            editText.text?.length?.let { length ->
                searchEditText?.setSelection(length)
            }
        }

        // List mode needs a vertical LinearLayoutManager. A drag helper is attached here only when
        // an adapter survives from an earlier view; on the first pass the adapter is null, and
        // setupListView attaches the helper once items arrive.
        when (layoutCode) {
            "LIST" -> {
                requireView().findViewById<RecyclerView>(ViewIds.recyclerListView)?.setHasFixedSize(false)
                requireView().findViewById<RecyclerView>(ViewIds.recyclerListView)?.layoutManager = LinearLayoutManager(context)
                homeAdapter?.let {
                    val callback: ItemTouchHelper.Callback = ItemTouchCallback(homeAdapter!!)
                    touchHelper = ItemTouchHelper(callback)
                    touchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.recyclerListView))
                }
            }
        }

        // Until a configuration has supplied images, the bundled drawables are used. After that,
        // the cached URLs load with the bundled images as placeholders. The logo also falls back
        // to the bundled drawable if its load fails.
        if (logoUrl == null && bannerUrl == null) {
            requireView().findViewById<ImageView>(ViewIds.imgAppLogo)?.setImageResource(R.drawable.ic_app_logo)
            requireView().findViewById<ImageView>(ViewIds.imgHomeBanner)?.setImageResource(R.drawable.img_banner)
        } else {
            bannerUrl?.let { url ->
                context?.let { context ->
                    Glide.with(context)
                            .applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.img_banner))
                            .load(url)
                            .into(requireView().findViewById<ImageView>(ViewIds.imgHomeBanner))
                }
            }
            logoUrl?.let { url ->
                context?.let { context ->
                    Glide.with(context)
                            .applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.ic_app_logo))
                            .load(url)
                            .error(Glide.with(context).load(R.drawable.ic_app_logo))
                            .into(requireView().findViewById<ImageView>(ViewIds.imgAppLogo))
                }
            }
        }

        // The drawer button delegates to the host activity through OnToggleListener.
        requireView().findViewById<ImageView>(ViewIds.btnDrawer)?.setOnClickListener {
            toggleListener?.onToggle()
        }
        // The create-request button and the add image button both lead to the same create-request
        // flow.
        requireView().findViewById<Button>(ViewIds.btnCreateReq)?.setOnClickListener {
            launchCreateRequest()
        }

        requireView().findViewById<ImageButton>(ViewIds.imgAdd)?.setOnClickListener {
            launchCreateRequest()
        }
        // One button serves two states: signed-in users go to their service requests, everyone
        // else goes to sign-in.
        requireView().findViewById<LinearLayout>(ViewIds.layoutLoginMyServiceButtonView)?.setOnClickListener {
            if (AuthManager.instance.isLoggedIn) {
                findNavController().navigate(R.id.action_global_myServiceRequestHostFragment)
            } else {
                findNavController().navigate(R.id.action_global_signInFragment)
            }
        }
        // The tapped view is passed along as the anchor for the support popup.
        requireView().findViewById<ImageView>(ViewIds.btnSupport)?.setOnClickListener { view ->
            showSupportDialog(view)
        }

        val layoutManager = context?.let {
            SnappyGridLayoutManager(it, columnCount, GridLayoutManager.HORIZONTAL, false)
        }
        // Every position takes exactly one span, so all grid cells are the same size.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
        obtainHomeItemViewModel()
        obtainHomeSearchViewModel()
        obtainCepViewModel()
        // Items reload only when the language last recorded on the shared view model differs from
        // the current locale, ignoring case. For example, "en" recorded while the locale is now
        // "fr" triggers a reload and records "fr". Matching languages reuse the items already in
        // the LiveData, which the observer registered next replays.
        if (homeItemViewModel?.language.equals(LocaleManager.INSTANCE.language, true).not()) {
            homeItemViewModel?.loadAllItems()
            homeItemViewModel?.language = LocaleManager.INSTANCE.language
        }
        observeHomeItems()
        observeViewModels()
        observeCepViewModel()
        // Tapping the field's drawable runs the same search as the keyboard's search action. It
        // hides the keyboard and caret, ignores blank input, shows the app message dialog when
        // offline, and otherwise requests result counts for the trimmed text across the four
        // listed entity types.
        searchEditText?.setDrawableClickListener(object : DrawableClickListener {
            override fun onClick(target: DrawableClickListener.DrawablePosition) {
                activity?.let {
                    it.hideKeyboard()
                }
                searchEditText?.setCursorVisible(false)
                val data = requireView().findViewById<CustomEditText>(ViewIds.editTextSearch).text.toString()
                if (data.isNotBlank()) {
                    activity?.let {
                        if (isNetworkConnected(it)) {
                            val enteredText = requireView().findViewById<CustomEditText>(ViewIds.editTextSearch).text.toString().trim()
                            val entityList = arrayListOf("BLOG", "SRTYPE", "CASE", "FAQ")
                            val moduleList = arrayListOf("ALL")
                            val homeSearchCountRequest = HomeSearchCountRequest(moduleList, "1", entityList, "10", "en", enteredText)
                            homeSearchViewModel?.loadSearchCount(homeSearchCountRequest)
                        } else {
                            ErrorDialog(it).showAppMessage()
                        }
                    }
                }
            }
        })
        // The caret stays hidden until the field is tapped and is hidden again after each search.
        searchEditText?.setCursorVisible(false)
        searchEditText?.setOnClickListener {
            searchEditText?.setCursorVisible(true)
        }
        // Only IME_ACTION_SEARCH starts a search, but the listener returns true for every action,
        // so no editor action reaches the default handling.
        searchEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity?.let {
                    it.hideKeyboard()
                }

                searchEditText?.setCursorVisible(false)

                // Surrounding spaces are trimmed before the blank check, so input of only spaces
                // sends no request.
                val data = requireView().findViewById<CustomEditText>(ViewIds.editTextSearch)?.text?.trim()
                if (data.toString().isNotBlank()) {
                    activity?.let {
                        if (isNetworkConnected(it)) {
                            val enteredText = requireView().findViewById<CustomEditText>(ViewIds.editTextSearch).text.toString().trim()
                            val entityList = arrayListOf("BLOG", "SRTYPE", "CASE", "FAQ")
                            val moduleList = arrayListOf("ALL")
                            val homeSearchCountRequest = HomeSearchCountRequest(moduleList, "1", entityList, "10", "en", enteredText)
                            homeSearchViewModel?.loadSearchCount(homeSearchCountRequest)
                        } else {
                            ErrorDialog(it).showAppMessage()
                        }
                    }
                }
            }
            true
        }
        // Configuration is requested only when a network connection exists; without one the cached
        // or bundled images stay in place.
        context?.let {
            if (isNetworkConnected(it)) {
                cepViewModel?.loadConfiguration(false)
            }
        }
    }

    /**
     * Applies a configuration response. A present version number goes to CepViewModel's shared
     * state, and non-empty email and phone values replace the stored ones. The banner and logo
     * reload only while the fragment is added and when their URL differs from the companion cache,
     * which then takes the new URL. For example, a cached banner "a" and a response banner "b"
     * loads "b" once; a second response with "b" loads nothing.
     */
    private fun handleCepConfiguration(cepConfigurationResponse: ConfigurationResponse) {
        if (cepConfigurationResponse.configurationUpdate?.configurationsVersion != null) {
            CepViewModel.companion.setConfigurationVersion(cepConfigurationResponse.configurationUpdate.configurationsVersion)
        }
        cepBannerUrl = cepConfigurationResponse.configurationUpdate?.backgroundImage
        cepLogoUrl = cepConfigurationResponse.configurationUpdate?.logo

        if (cepConfigurationResponse.configurationUpdate?.customerEmailID?.isNotEmpty() == true)
            emailId = cepConfigurationResponse.configurationUpdate.customerEmailID.toString()
        if (cepConfigurationResponse.configurationUpdate?.customerServiceNumber?.isNotEmpty() == true)
            phoneNumber = cepConfigurationResponse.configurationUpdate.customerServiceNumber.toString()
        // requireView is used below, so the image refresh is skipped unless the fragment is
        // attached; the email and phone updates above run in either case.
        if (isAdded) {
            if (bannerUrl != cepBannerUrl) {
                context?.let { context ->
                    Glide.with(context)
                            .applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.img_banner))
                            .load(cepBannerUrl)
                            .into(requireView().findViewById<ImageView>(ViewIds.imgHomeBanner))
                }
                bannerUrl = cepBannerUrl
            }
            if (logoUrl != cepLogoUrl) {
                context?.let { context ->
                    Glide.with(context)
                            .applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.ic_app_logo))
                            .load(cepLogoUrl)
                            .error(Glide.with(context).load(R.drawable.ic_app_logo))
                            .into(requireView().findViewById<ImageView>(ViewIds.imgAppLogo))
                }
                logoUrl = cepLogoUrl
            }
        }
    }

    /**
     * The action bar is hidden while this screen is started and shown again in onStop, so other
     * screens in the same activity keep it. Both casts require an AppCompatActivity host.
     */
    override fun onStart() {
        super.onStart()
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.show()
    }

    /**
     * The nullable cast yields null when no activity is attached. A host that does not implement
     * OnToggleListener makes the cast throw, and that exception is rethrown with the activity
     * named in its message.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        toggleListener = try {
            activity as OnToggleListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement OnToggelButtonClickedListener")
        }
    }

    /**
     * Renders each emitted item list. Items whose home sequence is negative are dropped; a missing
     * home or sequence counts as 0 and is kept. For example, sequences 2, -1, 0 and null keep
     * three items, which are then sorted and passed to the list or pager setup for the current
     * layout code.
     */
    private fun observeHomeItems() {
        if (isAdded) {
            homeItemViewModel?.itemsLiveData?.observe(viewLifecycleOwner, Observer<ArrayList<HomeItem>> { tileItems ->
                if (isAdded) {
                    val homeItems = arrayListOf<HomeItem>()
                    tileItems?.let {
                        it.forEach {
                            // The elvis operator binds tighter than >=, so this reads as (sequence
                            // ?: 0) >= 0.
                            if (it.home?.sequence ?: 0 >= 0) {
                                homeItems.add(it)
                            }
                        }
                    }

                    homeItems.sortBySequence()
                    when (layoutCode) {
                        "LIST" -> setupListView(homeItems)
                        "GRID_TILE" -> setupPagerView(homeItems)
                        else -> setupPagerView(homeItems)
                    }
                }
            })
        }
    }

    /**
     * Builds a fresh adapter for each emission. Clicks on null items are ignored; other clicks go
     * to HomeActivity. Any existing touch helper is detached first, so only one helper handles
     * gestures on the RecyclerView. The isInitialized check avoids touching the lateinit field
     * before its first assignment.
     */
    private fun setupListView(homeItems: ArrayList<HomeItem>) {
        homeAdapter = activity?.let { HomeListAdapter(it, this, homeItems) { homeItem -> homeItem?.let { onClick(it) } } }
        homeAdapter?.let {
            if (::touchHelper.isInitialized) touchHelper.attachToRecyclerView(null)
            val callback: ItemTouchHelper.Callback = ItemTouchCallback(it)
            touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.recyclerListView))
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerListView)?.adapter = homeAdapter
    }

    /**
     * The host must be a HomeActivity; any other host makes this cast throw.
     */
    private fun onClick(homeItem: HomeItem) {
        (activity as HomeActivity).handleHomeItemType(homeItem)
    }

    /**
     * Pages are built as child fragments of this fragment and shown through a new pager adapter on
     * each emission. The tab layout acts as the page indicator, and its autoRefresh flag keeps the
     * tabs in step with adapter changes.
     */
    private fun setupPagerView(homeItems: ArrayList<HomeItem>) {
        if (activity != null) {
            val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPagerHomeItemList)
            viewPager?.adapter = HomePagerAdapter(childFragmentManager, buildPages(homeItems))
            val tabLayout = requireView().findViewById<TabLayout>(ViewIds.pagerIndicator)
            tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPagerHomeItemList), true)
        }
    }

    // Splits the items into pages of six tiles each
    private fun buildPages(homeItems: List<HomeItem>): ArrayList<Fragment> {
        val fragmentList = ArrayList<Fragment>()
        // chunked(6) makes full pages plus one shorter last page. For example, 14 items give pages
        // of 6, 6 and 2; an empty list gives no pages. Each page receives its slice as a
        // parcelable list under "DATA", which requires HomeItem to be Parcelable.
        homeItems.chunked(6).forEach {
            val bundle = Bundle()
            bundle.putParcelableArrayList("DATA", ArrayList(it))
            val homeItemFragment = HomeFragment2()
            homeItemFragment.arguments = bundle
            fragmentList.add(homeItemFragment)
        }
        return fragmentList
    }

    /**
     * Assigned in onViewCreated or setupListView, and only in list mode; startDrag depends on one
     * of those having run first.
     */
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * Both progress helpers use the loading bar in this fragment's view and do nothing without an
     * activity.
     */
    fun showProgress() {
        activity?.let {
            it.showProgressBar(requireView().findViewById<ProgressBar>(ViewIds.progressLoading_home))
        }
    }

    fun hideProgress() {
        activity?.let {
            it.hideProgressBar(requireView().findViewById<ProgressBar>(ViewIds.progressLoading_home))
        }
    }

    /**
     * Registers the search observers. Each handled value is set back to null, and null values are
     * ignored, so an event acts once and is not replayed when a new view observes again.
     */
    private fun observeViewModels() {
        if (isAdded) {
            homeSearchViewModel?.loading?.observe(viewLifecycleOwner,
                    Observer<Boolean> { it ->
                        if (isAdded) {
                            it?.let {
                                if (it) {
                                    showProgress()
                                } else {
                                    hideProgress()
                                }
                                homeSearchViewModel?.loading?.value = null
                            }
                        }
                    })
            // A response opens the results dialog when any of the seven counts is non-null and
            // non-zero, and the no-results dialog otherwise. For example, srTypeCount 0 and
            // faqCount 3 opens the results dialog with only the FAQ row filled in. The result is
            // cleared before either dialog is shown.
            homeSearchViewModel?.result?.observe(viewLifecycleOwner,
                    Observer<HomeSearchCountResponse> { searchCount ->
                        searchCount?.let {
                            if (isAdded) {
                                hideProgress()
                                val count = it.count
                                activity?.let {
                                    it.hideKeyboard()
                                }
                                val srTypeCount = count?.srTypeCount
                                val csdCount = count?.csdCount
                                val faqCount = count?.faqCount
                                val srNoCount = count?.srNumberCount
                                // Any non-zero count the results dialog shows opens it, schedule
                                // number, address and owner name included.
                                if (listOf(srTypeCount, csdCount, faqCount, srNoCount, count?.countOfScheduleNumber,
                                                count?.countOfAddress, count?.countOfOwnerName).any { it != null && it != 0 }) {
                                    homeSearchViewModel?.result?.value = null
                                    showSearchResultsDialog(count)
                                } else {
                                    homeSearchViewModel?.result?.value = null
                                    showNoResultsDialog()
                                }
                            }
                        }
                    })
            // A search error clears the query and shows the message's title and formatted body in
            // a spanned dialog with a single OK button.
            homeSearchViewModel?.error?.observe(viewLifecycleOwner,
                    Observer<Message> { message ->
                        if (isAdded) {
                            message?.let {
                                searchEditText?.text?.clear()
                                context?.let { ctx ->
                                    val dialog: DialogBuilder = SpannedDialogBuilder(ctx)
                                    dialog.createBuilder()
                                    dialog.setTitle(-1, message.title)
                                    dialog.setMessage(-1, message.formattedMessage)
                                    dialog.setPositiveButton(
                                            R.string.common_ok,
                                            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
                                    )
                                    dialog.show(true)
                                }
                                homeSearchViewModel?.error?.value = null
                            }
                        }
                    })
        }
    }

    /**
     * Same pattern for the configuration view model: loader flags drive the progress bar, and each
     * configuration response is applied once and then cleared.
     */
    private fun observeCepViewModel() {
        if (isAdded && activity != null) {
            cepViewModel?.showLoaderLiveData?.observe(viewLifecycleOwner,
                    Observer<Boolean> { it ->
                        if (isAdded && activity != null) {
                            it?.let {
                                if (it) {
                                    showProgress()
                                } else {
                                    hideProgress()
                                }
                                cepViewModel?.showLoaderLiveData?.value = null
                            }
                        }
                    }
            )
            cepViewModel?.configurationLiveData?.observe(
                    viewLifecycleOwner,
                    Observer<ConfigurationResponse?> {
                        if (isAdded && activity != null) {
                            it?.let { cepConfigurationResponse ->
                                handleCepConfiguration(cepConfigurationResponse)
                                cepViewModel?.configurationLiveData?.value = null
                            }
                        }
                    }
            )
        }
    }

    /**
     * Quotes the user's query in the message. The dialog cannot be cancelled by back or outside
     * taps, so OK is the only way out, and it also clears the search field. Without an activity no
     * dialog is built.
     */
    private fun showNoResultsDialog() {
        val alert = activity?.let {
            AlertDialog.Builder(it)
        }
        alert?.let {
            it.setMessage("No matching results for \"" + searchEditText?.text + "\"" + " were found")
            it.setCancelable(false)
            it.setPositiveButton(
                    "OK"
            ) { dialog, _ ->
                requireView().findViewById<CustomEditText>(ViewIds.editTextSearch)?.text?.clear()
                dialog.cancel()
            }
        }
        alert?.create()?.show()
    }

    /**
     * Builds the results dialog from a layout. Each category row gets its label text, and usually
     * its divider, only when that category's count is non-null and non-zero. The close button
     * cancels the dialog and clears the query.
     */
    private fun showSearchResultsDialog(searchCounts: SearchCounts?) {
        val alertBuilder = context?.let {
            AlertDialog.Builder(it)
        }
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(
                R.layout.search_result_dialog,
                requireView().findViewById<LinearLayout?>(ViewIds.searchresult_container)
        )
        alertBuilder?.setView(dialogView)
        val alertDialog: AlertDialog? = alertBuilder?.create()
        val faqsView = dialogView.findViewById<TextView>(R.id.faqs)
        val dismiss = dialogView.findViewById<View>(R.id.closeDialog)
        val divider1 = dialogView.findViewById<View>(R.id.dividerSrNo)
        val articlesView = dialogView.findViewById<TextView>(R.id.articles)
        val srNoView = dialogView.findViewById<TextView>(R.id.srNo)
        val srTypesView = dialogView.findViewById<TextView>(R.id.srType)
        val divider2 = dialogView.findViewById<View>(R.id.dividerSrType)
        val divider3 = dialogView.findViewById<View>(R.id.dividerFaqs)
        val dividerScheduleNumber = dialogView.findViewById<View>(R.id.dividerScheduleNumber)
        val scheduleNumber = dialogView.findViewById<TextView>(R.id.scheduleNumber)
        val dividerAddress = dialogView.findViewById<View>(R.id.dividerAddress)
        val address = dialogView.findViewById<TextView>(R.id.address)
        val dividerOwnerName = dialogView.findViewById<View>(R.id.dividerOwnerName)
        val ownerName = dialogView.findViewById<TextView>(R.id.ownerName)

        dismiss?.setOnClickListener {
            alertDialog?.cancel()
            searchEditText?.text?.clear()
        }
        searchCounts?.faqCount.let {
            if (it != null && it != 0) {
                // The count is turned into a String by concatenation before it is passed as the
                // format argument.
                faqsView?.text = getString(R.string.home_search_faqs, "" + it)
                faqsView?.visibility = View.VISIBLE
                divider1?.visibility = View.VISIBLE
            }
        }
        searchCounts?.csdCount.let {
            if (it != null && it != 0) {
                articlesView?.text = getString(R.string.home_search_articles, "" + it)
                articlesView?.visibility = View.VISIBLE
                divider2?.visibility = View.VISIBLE
            }
        }
        searchCounts?.srNumberCount.let {
            if (it != null && it != 0) {
                srNoView?.text = getString(R.string.home_search_sr_no, "" + it)
                srNoView?.visibility = View.VISIBLE
            }
        }
        searchCounts?.srTypeCount.let {
            if (it != null && it != 0) {
                srTypesView?.text = getString(R.string.home_search_sr_types, "" + it)
                srTypesView?.visibility = View.VISIBLE
                divider3?.visibility = View.VISIBLE
            }
        }
        searchCounts?.countOfScheduleNumber.let {
            if (it != null && it != 0) {
                scheduleNumber?.text = getString(R.string.home_search_schedule_number, "" + it)
                scheduleNumber?.setVisible(true)
                dividerScheduleNumber?.setVisible(true)
            }
        }
        searchCounts?.countOfAddress.let {
            if (it != null && it != 0) {
                address?.text = getString(R.string.home_search_address, "" + it)
                address?.setVisible(true)
                dividerAddress?.setVisible(true)
            }
        }
        searchCounts?.countOfOwnerName.let {
            if (it != null && it != 0) {
                ownerName?.text = getString(R.string.home_search_owner_name, "" + it)
                ownerName?.setVisible(true)
                dividerOwnerName?.setVisible(true)
            }
        }
        // One bundle is shared by every row's click handler. The trimmed query is captured now,
        // because openSearchResults clears the field before navigating. A tap adds that row's
        // COUNT, when the count is not null, and its MODE. For example, tapping FAQs with faqCount
        // 3 and query "pothole" sends search_text "pothole", COUNT 3 and MODE "FAQS".
        val bundle = Bundle()
        val data = requireView().findViewById<CustomEditText>(ViewIds.editTextSearch).text.toString()
        bundle.putString("search_text", data.trim())
        srTypesView?.setOnClickListener {
            searchCounts?.srTypeCount?.let { bundle.putInt("COUNT", it) }
            bundle.putString("MODE", "SR_TYPE");
            alertDialog?.let { openSearchResults(it, bundle) }
        }
        srNoView?.setOnClickListener {
            searchCounts?.srNumberCount?.let { bundle.putInt("COUNT", it) }
            bundle.putString("MODE", "SR_NO");
            alertDialog?.let { openSearchResults(it, bundle) }
        }
        articlesView?.setOnClickListener {
            searchCounts?.csdCount?.let { bundle.putInt("COUNT", it) }
            bundle.putString("MODE", "ARTICLES");
            alertDialog?.let { openSearchResults(it, bundle) }
        }
        faqsView?.setOnClickListener {
            searchCounts?.faqCount?.let { bundle.putInt("COUNT", it) }
            bundle.putString("MODE", "FAQS");
            alertDialog?.let { openSearchResults(it, bundle) }
        }
        scheduleNumber?.setOnClickListener {
            searchCounts?.countOfScheduleNumber?.let { bundle.putInt("COUNT", it) }
            bundle.putString("MODE", "SCHEDULE_NUMBER");
            alertDialog?.let { openSearchResults(it, bundle) }
        }
        address?.setOnClickListener {
            searchCounts?.countOfAddress?.let { bundle.putInt("COUNT", it) }
            bundle.putString("MODE", "ADDRESS");
            alertDialog?.let { openSearchResults(it, bundle) }
        }
        ownerName?.setOnClickListener {
            searchCounts?.countOfOwnerName?.let { bundle.putInt("COUNT", it) }
            bundle.putString("MODE", "OWNER_NAME");
            alertDialog?.let { openSearchResults(it, bundle) }
        }
        // A non-cancelable dialog can be left only through the close button or a row tap.
        alertDialog?.setCancelable(false)
        alertDialog?.show()
    }

    /**
     * The order matters here: the query is cleared and the dialog dismissed before navigation, so
     * neither remains when the user comes back to this screen.
     */
    private fun openSearchResults(alertDialog: AlertDialog, bundle: Bundle) {
        requireView().findViewById<CustomEditText>(ViewIds.editTextSearch)?.text?.clear()
        alertDialog.dismiss()
        findNavController().navigate(
                R.id.action_global_homeSearchResultsFragment,
                bundle
        )
    }

    /**
     * The popup's primary choice stores the chosen phone as the support number and starts the
     * call-permission flow. The secondary choice starts an email to the configured support
     * address.
     */
    private fun showSupportDialog(view: View) {
        val popup = context?.let { SupportPopup(it) }
        popup?.setListener(object : SupportPopup.SupportPopupListener {
            override fun onPrimaryMessageSelected(phone: String) {
                phoneNumber = phone
                requestCallPermission()
            }

            override fun onSecondaryMessageSelected(msg: String) {
                sendEmail(emailId)
            }
        })
        popup?.show(view)
    }

    /**
     * Creates a plain-text ACTION_SEND intent with the address in EXTRA_EMAIL, which takes an
     * array, and wraps it in a chooser so the user picks the mail app.
     */
    private fun sendEmail(emailId: String) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId))
        startActivity(Intent.createChooser(i, getString(R.string.common_sendemail)))
    }

    /**
     * When PermissionUtils reports that CALL_PHONE is already available, the call dialog opens
     * straight away. Otherwise onRequestPermissionsResult opens it once the result is handled. A
     * call goes ahead only for a non-null number on a device with telephony.
     */
    private fun requestCallPermission() {
        if (PermissionUtils.hasPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), true, 1)) {
            val dialog = CallDialog()
            dialog.setPhoneNumber(phoneNumber)
            dialog.setOnCallClickListener(object : CallDialog.OnCallClickListener {
                override fun onCall(number: String?) {
                    number?.let { if (hasTelephonyFeature()) launchCallActivity() }
                }
            })
            activity?.let {
                dialog.show(it)
            }
        }
    }

    /**
     * Any permission result that reaches this fragment goes through PermissionUtils. The call
     * dialog opens only when that returns true, which also requires both a view and an activity.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val handled = view?.let { fragmentView ->
            activity?.let { PermissionUtils.handleRequestResult(grantResults, fragmentView, it) }
        }
        if (handled == true) {
            val dialog = CallDialog()
            dialog.setPhoneNumber(phoneNumber)
            dialog.setOnCallClickListener(object : CallDialog.OnCallClickListener {
                override fun onCall(number: String?) {
                    if (hasTelephonyFeature()) {
                        launchCallActivity()
                    }
                }
            })
            activity?.let {
                dialog.show(it)
            }
        }
    }

    /**
     * Returns false when there is no context, so no call intent is started.
     */
    private fun hasTelephonyFeature(): Boolean {
        val pm = context?.packageManager
        return pm?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ?: false
    }

    /**
     * ACTION_CALL dials at once without a dialer confirmation, which Android allows only with
     * CALL_PHONE granted. The number comes from the companion field, not from the dialog
     * callback's argument.
     */
    private fun launchCallActivity() {
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:$phoneNumber")
        startActivity(callIntent)
    }

    /**
     * Each obtain function fetches its view model once per fragment instance from the activity's
     * ViewModelProvider; later calls keep the existing reference.
     */
    private fun obtainHomeItemViewModel() {
        if (homeItemViewModel == null) {
            homeItemViewModel =
                    activity?.let { ViewModelProvider(it).get(HomeViewModel::class.java) }
        }
    }

    private fun obtainHomeSearchViewModel() {
        if (homeSearchViewModel == null) {
            homeSearchViewModel =
                    activity?.let { ViewModelProvider(it).get(SearchCountViewModel::class.java) }
        }
    }

    private fun obtainCepViewModel() {
        cepViewModel = if (cepViewModel == null) {
            activity?.let { ViewModelProvider(it).get(CepViewModel::class.java) }
        } else {
            cepViewModel
        }
    }

    private fun obtainSRDataViewModel() {
        srDataViewModel = if (srDataViewModel == null) {
            activity?.let { ViewModelProvider(it).get(ServiceRequestViewModel::class.java) }
        } else {
            srDataViewModel
        }
    }

    /**
     * Looks up the item tagged "CREATESR" on the shared view model and hands it, possibly null, to
     * HomeActivity, so the button and the tile follow the same handling.
     */
    private fun launchCreateRequest() {
        val homeItem = homeItemViewModel?.findItemByTag(
                "CREATESR"
        )
        (activity as HomeActivity).onHomeItemSelected(homeItem)
    }

    /**
     * Refreshes state that may change while the screen is away: the login label, the
     * service-request contact data, the tile layout for the current window mode and an empty
     * search field.
     */
    override fun onResume() {
        super.onResume()
        updateLoginButton()
        // After 2500 ms the create-request button receives an accessibility focus event, but only
        // if the fragment is still visible then.
        Handler().postDelayed(Runnable {
            if (isVisible)
                requireView().findViewById<Button>(ViewIds.btnCreateReq)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }, 2500)

        resetSrData()
        if (layoutCode == "GRID_TILE") {
            updateLayoutForWindowMode(multiWindowMode)
        }
        requireView().findViewById<CustomEditText>(ViewIds.editTextSearch)?.setText("")
        // On the first resume with the notify flag unset, the flag is stored as true and no
        // notification appears. Later resumes raise one notification for each status message whose
        // category is the home category; for example, two matching messages make two calls.
        RemoteUpdateManager.INSTANCE.requestStatus({ it ->
            val showUpdateNotification = SharedPreferencesHelper.INSTANCE.getBoolean(RemoteUpdateSettings.INSTANCE.homeNotifyKey)
            if (showUpdateNotification) {
                it.forEach {
                    if (it.categoryId == RestConstants.categoryIdHome) {
                        context?.let { AppMessageNotifier.showAppMessageNotification(it) }
                    }
                }
            } else {
                SharedPreferencesHelper.INSTANCE.edit()
                SharedPreferencesHelper.INSTANCE.putBoolean(RemoteUpdateSettings.INSTANCE.homeNotifyKey, true)
                SharedPreferencesHelper.INSTANCE.commit()
            }
        })
        // Records a screen view named "Home Screen".
        trackFirebaseAnalytics(this, "Home Screen")
    }

    /** After a sign-out: the items again and the guest login button. */
    fun refreshItems() {
        // Reloads through the view model, so the registered items observer redraws the list or
        // pages.
        homeItemViewModel?.loadHomeItems()
        updateLoginButton()
    }

    /**
     * Looks the label up through the nullable view, so a call made without a view has no effect.
     * Signed-in users see the my-service-requests title and icon; others see the login or register
     * label.
     */
    fun updateLoginButton() {
        if (AuthManager.instance.isLoggedIn) {
            view?.findViewById<TextView>(ViewIds.tvLoginMyService)?.text = getString(R.string.screentitle_myservicerequests)
            view?.findViewById<TextView>(ViewIds.tvLoginMyService)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_drawer_my_service_request_normal, 0, 0, 0)
        } else {
            view?.findViewById<TextView>(ViewIds.tvLoginMyService)?.text = getString(R.string.home_lable_loginregister)
            view?.findViewById<TextView>(ViewIds.tvLoginMyService)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_drawer_sign_in_normal, 0, 0, 0)
        }
    }

    /**
     * Asks the shared service-request view model to reload contact info on every resume.
     */
    private fun resetSrData() {
        srDataViewModel?.loadContactInfo(false, false)
    }

    /**
     * Changes the margins on the search field's existing layout params; they take effect the next
     * time the view is laid out. Horizontal margins are spacing_large, and the bottom margin is
     * spacing_none.
     */
    private fun updateSearchMargins(isTrue: Boolean) {
        val etSearch = requireView().findViewById<CustomEditText>(ViewIds.editTextSearch)
        val params = etSearch.layoutParams as ViewGroup.MarginLayoutParams
        val left = (resources.getDimension(R.dimen.spacing_large).toInt())
        val right = (resources.getDimension(R.dimen.spacing_large).toInt())
        val top = (resources.getDimension(R.dimen.spacing_none).toInt())
        val bottom = (resources.getDimension(R.dimen.spacing_none).toInt())
        val topMultiWindow = (resources.getDimension(R.dimen.spacing_none).toInt())
        if (isTrue)
            params.setMargins(left, topMultiWindow, right, bottom)
        else
            params.setMargins(left, top, right, bottom)
    }

    /**
     * In multi-window mode the create-request row sits closer to the top: spacing_tiny instead of
     * spacing_normal. Its right margin is spacing_medium.
     */
    private fun updateCreateRequestMargins(isTrue: Boolean) {
        val etSearch = requireView().findViewById<View>(ViewIds.layoutCreateRequest)
        val params = etSearch.layoutParams as ViewGroup.MarginLayoutParams
        val left = (resources.getDimension(R.dimen.spacing_none).toInt())
        val right = (resources.getDimension(R.dimen.spacing_medium).toInt())
        val top = (resources.getDimension(R.dimen.spacing_normal).toInt())
        val bottom = (resources.getDimension(R.dimen.spacing_none).toInt())
        val topMultiWindow = (resources.getDimension(R.dimen.spacing_tiny).toInt())
        if (isTrue)
            params.setMargins(left, topMultiWindow, right, bottom)
        else
            params.setMargins(left, top, right, bottom)
    }

    /**
     * Stores the mode in the companion so onResume can reapply it, and resizes right away only for
     * the tile layout.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        multiWindowMode = isInMultiWindowMode
        if (layoutCode == "GRID_TILE") {
            updateLayoutForWindowMode(multiWindowMode)
        }
    }

    /**
     * Tablets adjust only margins. Phones also shrink the tile images and label text, since they
     * have less room in split screen.
     */
    private fun updateLayoutForWindowMode(isInMultiWindowMode: Boolean) {
        if (activity != null && DeviceUtils.isTablet(activity!!)) {
            updateSearchMargins(isInMultiWindowMode)
            updateCreateRequestMargins(isInMultiWindowMode)
            updateHomeItemMargins(isInMultiWindowMode)
        } else {
            updateSearchMargins(isInMultiWindowMode)
            updateCreateRequestMargins(isInMultiWindowMode)
            updateHomeItemImageSize(isInMultiWindowMode)
            updateHomeItemTextSize(isInMultiWindowMode)
            updateHomeItemMargins(isInMultiWindowMode)
        }
    }

    /**
     * Runs only when the first tile label exists in the view hierarchy. In multi-window mode the
     * pager's top margin shrinks from spacing_normal to spacing_short, and the six labels lose
     * their tiny side and bottom margins.
     */
    private fun updateHomeItemMargins(isTrue: Boolean) {
        if (requireView().findViewById<TextView>(ViewIds.homeItemName0) != null) {
            if (isTrue) {
                val top = resources.getDimension(R.dimen.spacing_short).toInt()
                val params = requireView().findViewById<ViewPager>(ViewIds.viewPagerHomeItemList)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, top, 0, 0)
            } else {
                val top = resources.getDimension(R.dimen.spacing_normal).toInt()
                val params = requireView().findViewById<ViewPager>(ViewIds.viewPagerHomeItemList)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, top, 0, 0)
            }
            if (isTrue) {
                val left = (resources.getDimension(R.dimen.spacing_none).toInt())
                val right = (resources.getDimension(R.dimen.spacing_none).toInt())
                val bottom = (resources.getDimension(R.dimen.spacing_none).toInt())
                val top = (resources.getDimension(R.dimen.spacing_none).toInt())
                var params = requireView().findViewById<TextView>(ViewIds.homeItemName0)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName1)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName2)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName3)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName4)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName5)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
            } else {
                val left = (resources.getDimension(R.dimen.spacing_tiny).toInt())
                val right = (resources.getDimension(R.dimen.spacing_tiny).toInt())
                val bottom = (resources.getDimension(R.dimen.spacing_tiny).toInt())
                val top = (resources.getDimension(R.dimen.spacing_none).toInt())
                var params = requireView().findViewById<TextView>(ViewIds.homeItemName0)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName1)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName2)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName3)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName4)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
                params = requireView().findViewById<TextView>(ViewIds.homeItemName5)?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(left, top, right, bottom)
            }
        }
    }

    /**
     * getDimension returns pixels already scaled for the screen, so the sizes are applied with
     * COMPLEX_UNIT_PX to avoid scaling them twice. Multi-window uses text_size_tiny, otherwise
     * text_size_short.
     */
    private fun updateHomeItemTextSize(isTrue: Boolean) {
        val tvNameSizeMultiWindow = context?.resources?.getDimension(R.dimen.text_size_tiny)
        val tvNameSize = context?.resources?.getDimension(R.dimen.text_size_short)
        if (isTrue) {
            tvNameSizeMultiWindow?.let { size ->
                requireView().findViewById<TextView>(ViewIds.homeItemName0)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName1)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName2)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName3)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName4)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName5)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
        } else {
            tvNameSize?.let { size ->
                requireView().findViewById<TextView>(ViewIds.homeItemName0)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName1)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName2)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName3)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName4)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                requireView().findViewById<TextView>(ViewIds.homeItemName5)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
        }
    }

    /**
     * Multi-window halves the tile image edge with integer division; for example, a 121 px
     * dimension gives 60 px. Each image's params are changed in place, then reapplied 100 ms later
     * through the nullable view, which triggers a new layout and does nothing if the view is gone.
     */
    private fun updateHomeItemImageSize(isTrue: Boolean) {
        if (requireView().findViewById<ImageView>(ViewIds.homeItemImage0) != null) {
            val value: Int
            if (isTrue) {
                value = ((resources.getDimension(R.dimen.home_tile_height_width)).toInt() / 2)
            } else {
                value = (resources.getDimension(R.dimen.home_tile_height_width)).toInt()
            }
            val params0 = requireView().findViewById<ImageView>(ViewIds.homeItemImage0).layoutParams
            params0.height = value
            params0.width = value
            Handler().postDelayed(Runnable {
                view?.findViewById<ImageView>(ViewIds.homeItemImage0)?.setLayoutParams(params0)
            }, 100)
            val params1 = requireView().findViewById<ImageView>(ViewIds.homeItemImage1).layoutParams
            params1.height = value
            params1.width = value
            Handler().postDelayed(Runnable {
                view?.findViewById<ImageView>(ViewIds.homeItemImage1)?.setLayoutParams(params1)
            }, 100)

            val params2 = requireView().findViewById<ImageView>(ViewIds.homeItemImage2).layoutParams
            params2.height = value
            params2.width = value
            Handler().postDelayed(Runnable {
                view?.findViewById<ImageView>(ViewIds.homeItemImage2)?.setLayoutParams(params2)
            }, 100)

            val params3 = requireView().findViewById<ImageView>(ViewIds.homeItemImage3).layoutParams
            params3.height = value
            params3.width = value
            Handler().postDelayed(Runnable {
                view?.findViewById<ImageView>(ViewIds.homeItemImage3)?.setLayoutParams(params3)
            }, 100)

            val params4 = requireView().findViewById<ImageView>(ViewIds.homeItemImage4).layoutParams
            params4.height = value
            params4.width = value
            Handler().postDelayed(Runnable {
                view?.findViewById<ImageView>(ViewIds.homeItemImage4)?.setLayoutParams(params4)
            }, 100)
            val params5 = requireView().findViewById<ImageView>(ViewIds.homeItemImage5).layoutParams
            params5.height = value
            params5.width = value
            Handler().postDelayed(Runnable {
                view?.findViewById<ImageView>(ViewIds.homeItemImage5)?.setLayoutParams(params5)
            }, 100)
        }
    }

    /**
     * Called by the list adapter when the user starts a drag; it hands the holder to the touch
     * helper wired in setupListView or onViewCreated.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Stores the list's current order as sequence values before saving. For example, a list
     * dragged into the order B, A, C saves B=0, A=1, C=2, and the next load sorts by those values.
     */
    override fun setItems(homeListItems: List<HomeItem>?) {
        homeListItems?.forEachIndexed { index, tile -> tile.home?.sequence = index }
        homeItemViewModel?.saveItems(homeListItems as ArrayList<HomeItem>?)
    }
}
