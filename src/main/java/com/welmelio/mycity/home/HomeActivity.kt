/*
 * Hosts the app's navigation graph and a right-side drawer, and turns home and drawer item
 * selections into navigation actions, external URLs, app launches or dialogs. HomeViewModel
 * supplies the drawer items, ServiceRequestViewModel drives the service request flow, and
 * SignOutViewModel handles sign-out. Those view models report results through LiveData events that
 * the observers here reset to null once handled. onCreate creates the view models before attaching
 * observers, and builds the guest header before either populating guest items or replacing it with
 * the user header. NetworkManager actions of type LogoutRequest raise a session-timeout dialog,
 * and a restored connection triggers resubmission of pending service requests.
 */
package com.welmelio.mycity.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.feed.config.SocialFeedManager
import app.network.util.buildErrorHtml
import app.network.util.isNetworkConnected
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welmelio.mycity.MyCityApplication
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.config.RestConstants
import com.welmelio.mycity.config.SocialFeedsConfig
import com.welmelio.mycity.contact.ServiceRequestViewModel
import com.welmelio.mycity.signout.SignOutHelper
import com.welmelio.mycity.signout.SignOutViewModel
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder
import com.welmelio.mycity.languageselection.LocaleManager
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.viewtype.ViewTypes
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity
import com.welmelio.mycity.servicerequest.ui.SRTypesListFragment
import com.welmelio.mycity.servicerequest.ui.ServiceRequestContactInfoFragment
import com.welmelio.mycity.servicerequest.ui.ServiceRequestLocationFragment
import com.welmelio.mycity.servicerequest.ui.ServiceRequestTypeFragment
import com.welmelio.mycity.shareapp.ShareChooserDialog
import com.welmelio.mycity.srtemplatedetails.SrTemplateDetailsFragment
import com.welmelio.mycity.utils.ConnectivityCallback
import com.welmelio.mycity.utils.getStatusBarHeightForMultiWindow
import com.welmelio.mycity.utils.isDeviceTablet
import com.welmelio.mycity.utils.isStatusBarShowing
import com.welmelio.mycity.utils.trackFirebaseAnalytics
import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.AccountHeaderBuilder
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import com.mikepenz.itemanimators.AlphaCrossFadeAnimator
import com.ralvitia.commonlibrary.AdminFragment
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.ColorIds
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.UrlOpener
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.signin.forgotpassword.ForgotPasswordFragment
import com.ralvitia.commonlibrary.signin.signin.SignInFragment
import com.ralvitia.commonlibrary.signin.signup.SignUpFragment
import com.ralvitia.commonlibrary.signin.signup.SocialSignUpFragment
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.network.ActionListener
import com.ralvitia.networklib.network.BaseRequest
import com.ralvitia.networklib.network.LogoutRequest
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.remoteupdate.Message
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider
import com.ralvitia.socialfeeds.social.youtube.ui.YoutubeDetailsFragment
import com.ralvitia.socialfeeds.social.youtube.ui.YoutubeViewAllFragment
import com.ralvitia.socialfeeds.ui.SocialFeedsWebViewFragment

class HomeActivity : BaseActivity(), HomeFragment.OnToggleListener
    , ActionListener, ConnectivityCallback.ConnectivityReceiverListener, Drawer.OnDrawerListener {
    // findNavController needs the layout set in onCreate, so the lookup is deferred until the
    // first getNavController call.
    private val navController: Lazy<NavController> = lazy {
        findNavController(R.id.nav_host_fragment)
    }
    // Holds the session-timeout dialog so that onAction does not open a second one while the first
    // is still showing.
    private var alertDialog: AlertDialog? = null
    // Read in logout to send the stored FCM registration token along with the sign-out request.
    private val preferences = AppPreferencesManager()


    // Each of the three drawer callbacks hides the soft keyboard, so an open keyboard never
    // overlaps the sliding drawer.
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        ViewUtils.hideKeyboard(this)
    }

    override fun onDrawerClosed(drawerView: View) {
        ViewUtils.hideKeyboard(this)
    }

    override fun onDrawerOpened(drawerView: View) {
        ViewUtils.hideKeyboard(this)
    }

    /**
     * Getting the instance of view model, while loading the home activity
     */
    private var homeViewModel: HomeViewModel? = null
    // Stays null until initServiceRequestViewModel runs, which is why every use goes through a
    // safe call.
    private var serviceRequestViewModel: ServiceRequestViewModel? = null
    private var drawer: Drawer? = null
    private var accountHeader: AccountHeader? = null
    // Kept so the account headers can be rebuilt later from refreshUserHeader, logout, back
    // navigation and multi-window changes with the same saved state.
    private var savedState: Bundle? = null
    // Replaced by a fresh item in both setupGuestHeader and setupUserHeader; this initial value
    // only exists so the field is never null.
    private var profileItem: ProfileDrawerItem = ProfileDrawerItem().withIdentifier(1L) as ProfileDrawerItem
    // Maps a clicked drawer entry back to its HomeItem through the entry's tag. Returning false
    // leaves the drawer's own click handling in place.
    private val drawerItemClickListener = object : Drawer.OnDrawerItemClickListener {
        override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*, *>): Boolean {
            onHomeItemSelected(homeViewModel?.findItemByTag(drawerItem.tag.toString()))
            return false
        }
    }

    // Builds the drawer entries and remembers selectedTag, which other methods reuse when a screen
    // carries no tag of its own.
    private var drawerNavigator = HomeDrawerItems(this)
    private var connectivityCallback: ConnectivityCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        applyWindowInsets()

        // Social feed screens reached later through showFragment depend on this one-time setup
        // with the app's colour map.
        SocialFeedManager.INSTANCE.initialize(SocialFeedsConfig(this), AppMessageProvider(), ErrorMessageProvider(),(application as MyCityApplication).getColorCodeMap())
        this.savedState = savedInstanceState
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        NetworkManager.instance.addActionListener(this)
        connectivityCallback = ConnectivityCallback(this, this)
        this.initHomeViewModel()
        // Reloads items only when the stored language differs from the current locale, ignoring
        // case. For example, stored "en" and current "es" reload the items and store "es", while
        // "EN" and "en" do not. A stored null with a non-null locale also triggers a reload.
        if (!homeViewModel?.getLanguage().equals(LocaleManager.INSTANCE.language, true)) {
            homeViewModel?.loadAllItems()
            homeViewModel?.setLanguage(LocaleManager.INSTANCE.language)
        }
        // The service request observers must be attached before loadSrTypes, because that call's
        // results arrive only through these LiveData events.
        this.initServiceRequestViewModel()
        observeRequestStatus()
        // A silent prefetch: offline, the false flag makes loadSrTypes do nothing rather than show
        // a toast.
        this.loadSrTypes(false)
        this.selectHomeItem()
        // The guest header is always built first. For a signed-in user, setupUserHeader then
        // replaces the header and drawer.
        this.setupGuestHeader(savedInstanceState)
        if (!AuthManager.instance.isLoggedIn) this.populateHomeItems()
        else this.setupUserHeader(savedInstanceState)
        initSessionViewModel()
        observeSessionState()
        // The custom toolbar button toggles the drawer, because setupDrawer disables the
        // ActionBarDrawerToggle.
        findViewById<ImageButton>(ViewIds.btnDrawerToggle)?.setOnClickListener {
            if (drawer?.isDrawerOpen == true) drawer?.closeDrawer()
            else drawer?.openDrawer()
        }
        findViewById<ImageButton>(ViewIds.btnBack)?.setOnClickListener {
            onBackPressed()
        }
        // On every destination change, focus is sent to the toolbar title after 1.5 seconds,
        // giving the new screen time to set its title before accessibility services announce it.
        getNavController().addOnDestinationChangedListener { controller, destination, arguments ->
            val myRunnable = Runnable {
                findViewById<TextView>(ViewIds.toolbar_title).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
            Handler().postDelayed(myRunnable, 1500L)
        }
    }

    // Shows the unknown-error message, and its OK button finishes the activity. onAction calls it
    // when no remote token is available after a session timeout.
    fun getVisibleFragment() {
        val errorMessage = AppMessageProvider().getAppMessage(ViewTypes.AppMessages.ERR_UNKNOWN)
        val dialogBuilder = TextDialogBuilder(this)
        dialogBuilder.createBuilder()
        dialogBuilder.setTitle(-1, errorMessage?.title)
        dialogBuilder.setMessage(-1, errorMessage?.message)
        dialogBuilder.setPositiveButton(R.string.common_ok, DialogInterface.OnClickListener { dialog, whichButton ->
            finish()
        })
        dialogBuilder.show(false)
    }

    // Each observer below treats its LiveData as a one-shot event. It acts on a non-null value and
    // then sets it back to null, so a re-delivered value is skipped by the null check.
    private fun observeRequestStatus() {
        serviceRequestViewModel?.getActivityLoading()?.observe(this, Observer<Boolean> { status ->
            if (status != null) {
                findViewById<ProgressBar>(ViewIds.progressBar_home_activity)?.let {
                    ViewUtils.setVisible(it, status)
                }
                serviceRequestViewModel?.getActivityLoading()?.value = null
            }
        })

        // true with stored service request types opens the flow. true without them shows the
        // network error toast. false is only cleared.
        serviceRequestViewModel?.getActivityCompleted()?.observe(this, Observer<Boolean> { loaded ->
            if (loaded != null) {
                if (loaded) {
                    if (serviceRequestViewModel?.hasSRTypes() == true) {
                        navigateToSrFlow()
                    } else {
                        val errorMessage = ErrorMessageProvider().getErrorMessage(ViewTypes.AppMessages.ERR_NETWORK, "")
                        val spannedMsg = buildErrorHtml(errorMessage.message, 1001)
                        Toast.makeText(this, spannedMsg, Toast.LENGTH_SHORT).show()
                    }
                }
                serviceRequestViewModel?.getActivityCompleted()?.value = null
            }
        })

        // When loading fails but types are stored on the device, the flow still opens with a note
        // that the device list is used. Otherwise only the error text is shown.
        serviceRequestViewModel?.getActivityError()?.observe(this, Observer<Message> { error ->
            if (error != null) {
                // Fall back to the service request types stored on the device, if there are any
                if (serviceRequestViewModel?.hasSRTypes() == true) {
                    val defaultErrorMessage = error.message + " \n" + resources.getString(R.string.srtype_loading_srlist_from_device)
                    Toast.makeText(this, defaultErrorMessage, Toast.LENGTH_SHORT).show()
                    navigateToSrFlow()
                } else {
                    val defaultErrorMessage = error.message.toString()
                    Toast.makeText(this, defaultErrorMessage, Toast.LENGTH_SHORT).show()
                }
                serviceRequestViewModel?.getActivityError()?.value = null
            }
        })
    }

    // Runs only on Android P and later. Posting to a Handler defers listener registration until
    // the current message finishes.
    private fun applyWindowInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler().post {
                findViewById<LinearLayout>(ViewIds.container).setOnApplyWindowInsetsListener { v, insets ->
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    val statusBarHeight =  getStatusBarHeightForMultiWindow(this@HomeActivity)
                    // In multi-window mode with the status bar hidden, the container is shifted
                    // down by the status bar height and loses its padding. In every other case,
                    // the status bar height becomes the top padding.
                    if (isInMultiWindowMode && !isStatusBarShowing(this@HomeActivity)) {
                        findViewById<LinearLayout>(ViewIds.container).y = findViewById<LinearLayout>(ViewIds.container).top.toFloat() + statusBarHeight
                        findViewById<LinearLayout>(ViewIds.container).setPadding(0, 0, 0, 0)
                    } else {
                        findViewById<LinearLayout>(ViewIds.container).setPadding(0, statusBarHeight, 0, 0)
                    }
                    // Consuming the system window insets stops child views from applying the same
                    // insets again.
                    insets.consumeSystemWindowInsets()
                }
            }
        }
    }




    // Loads the items for the home screen, then selects the "HOME" item, which navigates there and
    // highlights it in the drawer.
    private fun selectHomeItem() {
        // Loads the items for the Home Fragment
        homeViewModel?.loadHomeItems()
        val item = homeViewModel?.findItemByTag("HOME")
        this.onHomeItemSelected(item)
    }

    /** back key navigation **/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves exactly like the back key.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }else -> super.onOptionsItemSelected(item)
        }
    }

    private fun navigateToSrFlow() {
        // Does nothing while one of the five service request screens is already current, so
        // repeated load events do not push the flow twice.
        if (getCurrentFragment() is SRTypesListFragment ||
            getCurrentFragment() is ServiceRequestTypeFragment
            || getCurrentFragment() is ServiceRequestLocationFragment
                || getCurrentFragment() is SrTemplateDetailsFragment
            || getCurrentFragment() is ServiceRequestContactInfoFragment) {
            return
        }
        var srType: SRTypeEntity? = null
        // A saved wrapper whose type still resolves offers to continue. A wrapper whose type is
        // gone is discarded before opening the type list. With no wrapper, the list opens
        // directly.
        if (isLocalWrapper()) {
            srType = getSRTypeEntity()
            if (srType != null) {
                showSrContinueDialog()
            } else {
                //Discard with user info and navigate to my sr creation
                serviceRequestViewModel?.clearCurrentSR()
                getNavController().navigate(R.id.action_global_sRTypesListFragment)
            }
        } else {
            getNavController().navigate(R.id.action_global_sRTypesListFragment)
        }
    }

    // Resolves the type of the saved wrapper by id. It returns null when there is no wrapper, when
    // the wrapper has no type or id, or when the id is unknown to the view model.
    private fun getSRTypeEntity(): SRTypeEntity? {
        var entity: SRTypeEntity? = null
        serviceRequestViewModel?.loadCurrentWrapper()?.serviceRequestType?.id?.let {
            entity = serviceRequestViewModel?.getSRTypeById(it)
        }
        return entity
    }

    private fun isLocalWrapper(): Boolean {
        return serviceRequestViewModel?.loadCurrentWrapper() != null
    }

    // Continue keeps the saved request and opens the type screen. Cancel clears both the wrapper
    // LiveData and the stored request before opening the type list.
    private fun showSrContinueDialog() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val message = AppMessageProvider().getAppMessage(ViewTypes.AppMessages.DLG_SRCREATION_CHKPT)
        dialog.setTitle(message?.title)
        dialog.setMessage(message?.message)
        val btnToggle = findViewById<ImageButton>(ViewIds.btnDrawerToggle)
        ViewUtils.setVisible(btnToggle, true)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
            getString(R.string.common_continue),
            DialogInterface.OnClickListener { view, btnId ->
                getNavController().navigate(R.id.action_global_serviceRequestTypeFragment)
            })
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.common_cancel),
            DialogInterface.OnClickListener { dialog, which ->
                serviceRequestViewModel?.getServiceRequestWrapper()?.value = null
                serviceRequestViewModel?.clearCurrentSR()
                getNavController().navigate(R.id.action_global_sRTypesListFragment)
            })
        dialog.show()
    }

    /**
     * Setting header view for guest mode
     */
    private fun setupGuestHeader(savedInstanceState: Bundle?) {
        // The image loader must be registered before the header is built, so that profile icons
        // given as URIs can load.
        this.initImageLoader()
        profileItem = ProfileDrawerItem()
        profileItem.apply {
            withName(getString(R.string.drawer_hello_guest) as CharSequence)
            withIcon(ResourcesCompat.getDrawable(resources, R.drawable.img_home_user_profile, null))
        }
        accountHeader = AccountHeaderBuilder().apply {
            withActivity(this@HomeActivity)
            withTextColor(-1)
            withHeaderBackground(R.color.profile_header)
            withTranslucentStatusBar(true)
            addProfiles(profileItem)
            withSelectionListEnabledForSingleProfile(false)
            withSavedInstance(savedInstanceState)

        }.build()
        // Builds a new Drawer on every call and overwrites the drawer field.
        setupDrawer(accountHeader as AccountHeader)
    }

    /**
     * Setting header view for user mode, get required parameters of a user from database.
     */
    private fun setupUserHeader(savedInstanceState: Bundle?) {
        // Requires at least one stored user row, because all[0] throws on an empty table.
        this.initImageLoader()
        val user = AuthDatabaseHolder.getUserInfoDao()
            .all[0]
        val profileImage = user.createdDate
        // A non-null createdDate value is used as the profile icon. Otherwise the item gets no
        // icon, and the name alone is shown.
        profileItem = if (profileImage != null) {
            ProfileDrawerItem().apply {
                // The display name joins serviceRequestNo and subCategory with a space, for
                // example "A" and "B" become "A B".
                withName((user.serviceRequestNo + " " + user.subCategory) as CharSequence)
                withIcon(profileImage)
                withEmail(null as String?)
            }
        } else {
            ProfileDrawerItem().apply {
                withName((user.serviceRequestNo + " " + user.subCategory) as CharSequence)
                withEmail(null as String?)
            }
        }
        accountHeader = AccountHeaderBuilder().apply {
            withActivity(this@HomeActivity)
            withTextColor(-1)
            withHeaderBackground(R.color.profile_header)
            withTranslucentStatusBar(true)
            addProfiles(profileItem)
            withSelectionListEnabledForSingleProfile(false)
            withSavedInstance(savedInstanceState)
        }.build()
        setupDrawer(accountHeader as AccountHeader)
        // Each emitted item list is stored as the signed-in item set, and the drawer is rebuilt
        // with the shared click listener.
        homeViewModel?.getItemsLiveData()
            ?.observe(this, Observer<ArrayList<HomeItem>> { t ->
                drawerNavigator.setSignInHomeItems(t)
                drawerNavigator.updateDrawer(drawer, drawerItemClickListener)
            })
    }

    fun refreshUserHeader() {
        // Rebuilds the signed-in header and drawer from the state saved in onCreate.
        this.setupUserHeader(savedState)
    }

    /**
     * Drawer setup for guest and user mode.
     */
    private fun setupDrawer(headerResult: AccountHeader) {
        // The drawer opens from the END side. It has no ActionBarDrawerToggle, because the toolbar
        // button and onToggle open it instead. This activity receives slide, open and close
        // callbacks.
        val result = DrawerBuilder().apply {
            this.withActivity(this@HomeActivity)
            this.withTranslucentStatusBar(true)
            this.withOnDrawerListener(this@HomeActivity)
            this.withItemAnimator(AlphaCrossFadeAnimator())
            this.withAccountHeader(headerResult)
            this.withSliderBackgroundColor(ResourcesCompat.getColor(resources, R.color.profile_header, null))

            this.withActionBarDrawerToggle(false)

            this.withDrawerGravity(Gravity.END)

        }
        drawer = result.build()
    }

    private fun initImageLoader() {
        // Registers a global loader that MaterialDrawer uses for URI icons. Glide loads each URI
        // with the supplied placeholder shown until it arrives.
        DrawerImageLoader.init(object : AbstractDrawerImageLoader() {
            override fun set(imageView: ImageView, uri: Uri, placeholder: Drawable) {
                val loader = Glide.with(imageView.context)
                loader.applyDefaultRequestOptions(RequestOptions().placeholder(placeholder))
                loader.load(uri).into(imageView)
            }

            override fun placeholder(ctx: Context): Drawable {
                // Throws if the default photo drawable cannot be loaded, because of the non-null
                // assertion.
                return ResourcesCompat.getDrawable(resources, R.drawable.img_default_profile_photo, null)!!
            }
        })
    }

    /**
     * populating home items in drawer menu
     */
    private fun populateHomeItems() {
        // Guest counterpart of the observer in setupUserHeader: each item list emission replaces
        // the guest item set and rebuilds the drawer.
        homeViewModel?.getItemsLiveData()
            ?.observe(this, Observer<ArrayList<HomeItem>> { t ->
               drawerNavigator.setHomeItems(t)
                drawerNavigator.updateDrawer(drawer, drawerItemClickListener)
            })
    }

    // select drawer item
    fun selectDrawerTag(tag:String?){
        // Lets fragments highlight a drawer entry by tag without navigating.
        drawerNavigator.selectDrawerItem(drawer,tag)
    }

    /**
     * This method will be invoked when home items are clicked
     */
    fun onHomeItemSelected(homeItem: HomeItem?): Boolean {
        val btnToggle = findViewById<ImageButton>(ViewIds.btnDrawerToggle)
        ViewUtils.setVisible(btnToggle, true)
        // SHAREAPP only opens a dialog, so the previously selected entry stays highlighted instead
        // of the share entry.
        if (homeItem?.tag != "SHAREAPP") {
            drawerNavigator.selectDrawerItem(drawer,homeItem?.tag)
        }else{
            drawerNavigator.selectDrawerItem(drawer,drawerNavigator.selectedTag)
        }
        val result = handleHomeItemType(homeItem)
        // Stores the item's tag on the current fragment, the first child of the nav host, so
        // restoreNavigationTag and showFragment can later reselect the matching drawer entry.
        if (homeItem?.tag != "SHAREAPP") {
            val currentFragment =
                supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment)
                    ?.childFragmentManager
                    ?.fragments
            if (!currentFragment.isNullOrEmpty()) {
                val fragment: Fragment? =
                    supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.get(
                            0
                        )
                if (fragment is BaseFragment) {
                    (fragment as BaseFragment).navigationTag = homeItem?.tag

                }
            }
        }
        return result
    }

    fun handleHomeItemType(homeItem: HomeItem?) :Boolean{
        // Dispatches on the rendering type. Every branch, including handleNativeItem, returns
        // false.
        val homeItemType: HomeItemType? = homeItem?.renderingType
        if (homeItemType is NativeHomeItemType) {
            return handleNativeItem(homeItem)
        }  else if (homeItemType is ListHomeItemType) {
            val viewItems: ArrayList<HomeListItem>? = homeItemType.value
            val size = homeItemType.value?.size
            if (size != null) {
                // With 3 entries, the link list opens with the whole type and the item name as
                // title. With exactly 1 entry, the common list opens with that entry. With 0
                // entries or a null list, nothing happens.
                if (size > 1) {
                    val bundle = Bundle();
                    bundle.putParcelable("list_home_item", homeItemType)
                    bundle.putString("title", homeItem?.name)
                    getNavController()
                        .navigate(R.id.action_global_linkListFragment, bundle)
                } else if (size > 0) {
                    val bundle = Bundle();
                    bundle.putParcelable("list_items", (viewItems as List<HomeListItem>)[0])
                    getNavController()
                        .navigate(R.id.action_global_commonListFragment, bundle)
                }
            }
            return false
        } else if (homeItemType is LinkHomeItemType) {
            val url: String? = (homeItemType as LinkHomeItemType).value
            if (url != null) {
                UrlOpener.openUrl(this, url, ColorIds.primary_color)
            }
            return false
        } else if (homeItemType is DeepLinkHomeItemType) {
            // The value has the form "package@url". parts[0] is launched if the package has a
            // launch intent, and otherwise parts[1] is opened. A value with no '@' has no
            // parts[1], so it throws when the app is not installed.
            val value: String? = (homeItemType as StringHomeItemType).value
            if (value != null && value.length > 0) {
                val parts = value.split("@")
                val intent: Intent? = packageManager.getLaunchIntentForPackage(parts[0])
                if (intent == null) {
                    UrlOpener.openUrl(this, parts[1], ColorIds.primary_color)
                }else{
                    startActivity(intent)
                }
            }
            return false
        }else if (homeItemType is EmptyHomeItemType) {
            // Shows a plain notice with an empty title, and an OK button that does nothing itself.
            val dialogBuilder = TextDialogBuilder(this)
            dialogBuilder.createBuilder()
            dialogBuilder.setTitle(-1, "")
            dialogBuilder.setMessage(-1, "currently there are no events available")
            dialogBuilder.setPositiveButton(R.string.common_ok, NoOpClickListener)
            dialogBuilder.show(false)
            return false
        }
        return false
    }

    // Stateless click listener shared by every dialog that needs an OK button with no action.
    private object NoOpClickListener :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }

    private fun getNavController(): NavController {
        return navController.value
    }

    // Routes native items by tag; a tag not listed here does nothing. The lint suppression covers
    // reading a colour resource through getString in the FEEDBACK branch.
    @SuppressLint("ResourceType")
    private fun handleNativeItem(homeItem: HomeItem?) :Boolean{
        when (homeItem?.tag) {
            "HOME" -> {
                // Skips navigation when the home fragment is already current, so no duplicate home
                // screen is pushed.
                if (getCurrentFragment() !is HomeFragment) {
                    getNavController().navigate(R.id.action_global_homeFragment)
                }
            }
            "MYSR" -> {
                // MYSR, MYACCOUNT and MYNOTIFICATIONS open the sign-in screen instead when no user
                // is logged in.
                if (AuthManager.instance.isLoggedIn) {
                    getNavController().navigate(R.id.action_global_myServiceRequestHostFragment)
                } else
                    getNavController().navigate(R.id.action_global_signInFragment)
            }
            "CREATESR" -> {
                // Only starts loading. The move into the service request flow happens later in the
                // observers of observeRequestStatus, or directly in loadSrTypes when offline.
                loadSrTypes(true)
            }
            "SRDIRECTORY" -> {
                getNavController().navigate(R.id.action_global_srDirectoryFragment)
            }
            "MYACCOUNT" -> {
                if (AuthManager.instance.isLoggedIn) {
                    getNavController().navigate(R.id.action_global_myAccountFragment)
                } else
                    getNavController().navigate(R.id.action_global_signInFragment)
            }
            "MYNOTIFICATIONS" -> {
                if (AuthManager.instance.isLoggedIn) {
                    getNavController().navigate(R.id.action_global_myNotificationFragment)
                } else
                    getNavController().navigate(R.id.action_global_signInFragment)
            }
            "LOGIN" -> {
                getNavController().navigate(R.id.action_global_signInFragment)
            }
            "REC_GUIDE" -> {
                UrlOpener.openUrl(this,"https://en.calameo.com/read/00346091563ef09abdbd7", ColorIds.primary_color)
            }
            "FIND" -> {
                getNavController().navigate(R.id.action_global_findMapFragment)
            }
            "MORE" -> {
                // The TAG "MORE" argument is read by destinationTagListener, which highlights the
                // MORE entry once the home screen opens.
                val fragment: Fragment? =
                    supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment)
                        ?.childFragmentManager?.fragments?.get(0)
                if (fragment !is HomeFragment) {
                    val bundle = Bundle()
                    bundle.putString("TAG", "MORE")
                    getNavController().navigate(R.id.action_global_homeFragment, bundle)

                }
            }
            "SETTINGS" -> {
                getNavController().navigate(R.id.action_global_settingsFragment)
            }
            "LOGOUT" -> {
                logout()
            }
            "FEEDBACK" -> {
                trackFirebaseAnalytics("Feedback Details Screen", this)
                // Signed-in users also get userName and userId, taken from serviceRequestNo,
                // subCategory and status of the first stored user row.
                val bundle = Bundle().apply {
                    putString("appId", "YOUR_APP_ID")
                    putString("appKey", "YOUR_APP_KEY")
                    putString("talritiaUrl", RestConstants.getUrlTalritia())
                    putString("btnColor", getString(R.color.button_light_normal_color))
                    if (AuthManager.instance.isLoggedIn) {
                        val user = AuthDatabaseHolder.getUserInfoDao()
                            .all[0]
                        putString("userName", (user.serviceRequestNo + " " + user.subCategory))
                        putString("userId", user.status)
                    }
                }
                getNavController().navigate(R.id.action_global_feedbackFragment, bundle)
            }
            "ABOUT" -> {
                // The when subject is the literal "qa", so this always yields "CityApp-QA-19".
                val value = when ("qa") {
                    "release" -> "CityApp-Release-19"
                    "qa" -> "CityApp-QA-19"
                    else -> "CityApp-dev-19"
                }
                val bundle = Bundle()
                // For example, this produces "0.0.8 (CityApp-QA-19)".
                bundle.putString("versionName", "0.0.8" + " (" + value + ")")
                bundle.putString("APP_ICON", "img_default_app_logo")
                getNavController().navigate(R.id.action_global_aboutFragment , bundle)
            }
            "SHAREAPP" -> {
                val dialog = ShareChooserDialog(this)
                // The share chooser cannot be dismissed by tapping outside or pressing back.
                dialog.setCancelable(false)
                dialog.show()
            }

            "CONNECT" -> {
                getNavController().navigate(R.id.action_global_socialFeedsFragment)
            }
            "BILLPAY" -> {
                getNavController().navigate(R.id.action_global_billPayFragment)
            }
            "COVID_INFO" -> {
                UrlOpener.openUrl(this,"http://www.cityhall.example/depts/ced/emergency/covid_19/default.asp", ColorIds.primary_color)
            }
            "PICO_RIVERA_MAGAZINE" ->{
                UrlOpener.openUrl(this,"https://www.citynews.example/contact", ColorIds.primary_color)
            }
            "PRIME_ENERGY" ->{
                UrlOpener.openUrl(this,"https://www.localpower.example/", ColorIds.primary_color)
            }
        }
        return false
    }

    // Synchronized on the activity instance. Online, it asks the view model to load contact info
    // and types, and results arrive through the observers. Offline with the flag set, it falls
    // back to stored types or shows a toast. Offline without the flag, it does nothing.
    @Synchronized
    private fun loadSrTypes(isLoadProgressbar: Boolean) {
        if (isNetworkConnected(this)) {
            serviceRequestViewModel?.loadContactInfo(isLoadProgressbar, true)
        } else if (isLoadProgressbar) {
            val errorMessage = ErrorMessageProvider().getErrorMessage(ViewTypes.AppMessages.ERR_NETWORK, "")
            val toastMsg = getResources().getString(R.string.srtype_loading_srlist_from_device)
            val spannedMsg = buildErrorHtml(errorMessage.message, 1001)
            // Joins the network error text and the device-list note on separate lines. This longer
            // message is shown only when stored types exist.
            val message = spannedMsg.toString() + "\n" + toastMsg
            // If data exists on local then continue, else dont.
            if (serviceRequestViewModel?.hasSRTypes() == true) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                navigateToSrFlow()
            }else{
                Toast.makeText(this, spannedMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Logout implementation
     */
    private fun logout() {
        // Both tokens are read before clearAccountData signs out locally, because the sign-out
        // request needs them.
        val fcmToken = preferences.getString("fcm_registration_token")
        val token = AuthManager.instance.remoteToken
        val authToken: String? = token?.accessToken
        val request = LogOutRequest()
        request.setNotiToken(fcmToken)
        request.setToken(authToken)
        sessionViewModel?.signOut(request)

        // After sending the request, the UI returns to home and drops any in-progress service
        // request. The account is then cleared, and the guest header and items are rebuilt.
        onHomeItemSelected(homeViewModel?.findItemByTag("HOME"))
        serviceRequestViewModel?.getServiceRequestWrapper()?.value = null
        serviceRequestViewModel?.clearCurrentSR()
        clearAccountData()
        setupGuestHeader(savedState)
        populateHomeItems()
    }

    private var sessionViewModel: SignOutViewModel? = null

    // signedOut refreshes the home items, and loading toggles the home progress indicator. Both
    // act only when the home fragment is current. Errors are cleared without being shown.
    private fun observeSessionState() {
        sessionViewModel?.signedOut?.observe(this, Observer { status ->
            if (status != null) {
                sessionViewModel?.signedOut?.value = null
                val fragment = getCurrentFragment()
                if(fragment is HomeFragment){
                    (fragment as HomeFragment).refreshItems()
                }
            }
        })

        sessionViewModel?.loading?.observe(this, Observer { status ->
            if (status != null) {
                val fragment = getCurrentFragment()
                if(fragment is HomeFragment){
                    if(status){ ( fragment as HomeFragment).showProgress()
                    }else{
                        (fragment as HomeFragment).hideProgress()
                    }
                }

                sessionViewModel?.loading?.value = null
            }
        })

        sessionViewModel?.errorMessage?.observe(this, Observer { messages ->
            if (messages != null) {
                sessionViewModel?.errorMessage?.value = null
            }
        })
    }


    // If the first stored user row has an imageUrl, that value is passed to SignOutHelper.
    // AuthManager then signs out in every case. Like setupUserHeader, this needs at least one
    // stored user row.
    private fun clearAccountData() {
        val dbHelper =  AuthDatabaseHolder.INSTANCE
        val type = AuthDatabaseHolder.getUserInfoDao().all[0].imageUrl
        if(type != null)
        SignOutHelper.Companion.signOut(applicationContext, type)
        val authManager = AuthManager.instance
        authManager.signOut()
    }

    // Returns the first child of the nav host's fragment manager, or null when it has none.
    private fun getCurrentFragment(): Fragment? {
        val fragments =
            supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment)
                ?.childFragmentManager?.fragments
        val fragment: Fragment? = if (fragments.isNullOrEmpty()) null else fragments[0]
        return fragment
    }

    override fun onBackPressed() {
        // hide keyboard
        ViewUtils.hideKeyboard(this, this@HomeActivity)
        // Makes the window touchable again in case it was blocked, so back navigation never leaves
        // the screen frozen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        val fragment: Fragment? = getCurrentFragment()
        // Leaving the sign-in screen after a successful login is the point where the user header
        // replaces the guest header.
        if(fragment is SignInFragment){
            // Update the header for a user who has signed in
            if(AuthManager.instance.isLoggedIn) setupUserHeader(savedState)
        }
        if (drawer?.isDrawerOpen == true) {
            drawer?.closeDrawer()
        } else {
            val fragmentManager: FragmentManager = supportFragmentManager
            // With a single back stack entry, the activity finishes instead of popping to an empty
            // host.
            if ((fragmentManager.backStackEntryCount == 1)) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    fun restoreNavigationTag(){
        // Reselects the drawer entry stored on the current fragment. Fragments without a tag leave
        // the selection unchanged.
        val baseFragment: Fragment? = getCurrentFragment()
        if(baseFragment != null && baseFragment is BaseFragment){
            if(baseFragment.navigationTag != null){
                drawerNavigator.selectDrawerItem(drawer,(baseFragment as BaseFragment).navigationTag)
            }
        }
    }


    // Called by HomeFragment to open or close the drawer.
    override fun onToggle() {
        if (drawer?.isDrawerOpen == true) drawer?.closeDrawer() else drawer?.openDrawer()
    }

    //region ViewModels Init.
    /** HOME View Model of HomeActivity **/
    private fun initHomeViewModel() {
        // Each of the three init methods runs once per instance. ViewModelProvider scoped to this
        // activity returns the same view model across configuration changes.
        if (homeViewModel == null) {
            homeViewModel = ViewModelProvider(this)
                .get(HomeViewModel::class.java)
        }
    }

    /** ServiceRequest ViewModel **/
    private fun initServiceRequestViewModel() {
        if (serviceRequestViewModel == null) {
            serviceRequestViewModel = ViewModelProvider(this)
                .get(ServiceRequestViewModel::class.java)
        }
    }

    /**
     *    Signout ViewModel
     */
    private fun initSessionViewModel() {
        if (sessionViewModel == null) {
            sessionViewModel = ViewModelProvider(this)
                .get(SignOutViewModel::class.java)
        }
    }

    override fun setToolbarTitle(title: String?) {
        // Selecting the title lets a marquee-ellipsized TextView scroll. The content description
        // makes accessibility services read the new title.
        findViewById<TextView>(ViewIds.toolbar_title)?.isSelected = true
        findViewById<TextView>(ViewIds.toolbar_title)?.text = title
        findViewById<TextView>(ViewIds.toolbar_title)?.contentDescription = title
    }

    private val destinationTagListener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
        var tag = ""
        arguments?.getString("TAG")?.let {
            tag = it
        }
        if(tag.isNotEmpty()){
            // "DEFAULT" is replaced by the current drawer selection and written back into the
            // arguments. For example, with selectedTag "HOME", the destination is tagged "HOME"
            // for later restores.
            if(tag.equals("DEFAULT")) {
                drawerNavigator.selectedTag?.let {
                    tag = it
                }
                arguments?.putString("TAG", tag)
            }
            drawerNavigator.selectDrawerItem(drawer,tag)
        }
    }

    override fun onDestroy() {
        NetworkManager.instance.removeActionListener(this)
        connectivityCallback?.unregister()
        super.onDestroy()
    }

    override fun onResume() {
        // Removing before adding keeps one registration across repeated resumes. Insets are
        // applied again in case the window changed while paused.
        this.getNavController().removeOnDestinationChangedListener(destinationTagListener)
        this.getNavController().addOnDestinationChangedListener(destinationTagListener)
        applyWindowInsets()
        super.onResume()
    }

    /**
     * Load the required Fragment for corresponding Navigation Type
     */
    override fun showFragment(baseFragment: BaseFragment) {
        // Only the fragment's class and arguments choose a navigation action; the passed instance
        // is never attached. An untagged fragment inherits the current drawer tag.
        ViewUtils.hideKeyboard(this,this)
        val navTag = baseFragment.navigationTag;
        if(navTag == null || navTag.isEmpty()){
            baseFragment.navigationTag = drawerNavigator.selectedTag
        }
        when (baseFragment) {
            is SocialFeedsWebViewFragment -> {
                getNavController().navigate(
                    R.id.action_global_socialFeedsWebViewFragment,
                    baseFragment.arguments
                )
            }
            is YoutubeViewAllFragment -> {
                getNavController().navigate(
                    R.id.action_global_youtubeViewAllFragment,
                    baseFragment.arguments
                )
            }
            is YoutubeDetailsFragment -> {
                getNavController().navigate(
                    R.id.action_global_youtubeDetailsFragment,
                    baseFragment.arguments
                )
            }
            is SignInFragment -> {
                val fragment: Fragment? =
                    supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment)
                        ?.childFragmentManager?.fragments?.get(0)
                // When the request comes from the sign-up screen, going back returns to the
                // existing sign-in screen instead of stacking a new one.
                if(fragment is SignUpFragment){
                    onBackPressed()

                }else{
                    getNavController().navigate(
                        R.id.action_global_signInFragment,
                        baseFragment.arguments
                    )
                }

            }
            is SocialSignUpFragment -> {
                getNavController().navigate(
                    R.id.action_global_socialSignUpFragment,
                    baseFragment.arguments
                )
            }
            is SignUpFragment -> {
                getNavController().navigate(
                    R.id.action_global_signUpFragment,
                    baseFragment.arguments
                )
            }
            is ForgotPasswordFragment -> {
                getNavController().navigate(
                    R.id.action_global_forgotPasswordFragment,
                    baseFragment.arguments
                )
            }
            is AdminFragment -> {
                getNavController().navigate(
                    R.id.action_global_adminFragment,
                    baseFragment.arguments
                )
            }
        }
    }

    // When connectivity returns, the view model submits any pending service requests and sends
    // notifications.
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            serviceRequestViewModel?.submitAndNotify(applicationContext)
        }
    }

    // Acts only on tablets. The drawer is closed and the headers and items rebuilt for the new
    // window size. The drawer selection is restored from the current fragment's tag after 200 ms,
    // once the rebuilt drawer is in place.
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        HomeFragment.setMultiWindowMode(isInMultiWindowMode)
        if(isDeviceTablet(this) ){
            if (drawer?.isDrawerOpen == true) {
                drawer?.closeDrawer()
            }
            this.switchFragment()
            this.setupGuestHeader(savedState)
            if (AuthManager.instance.isLoggedIn) this.setupUserHeader(savedState)
            else this.populateHomeItems()

            val myRunnable = Runnable {
                val baseFragment: Fragment? = getCurrentFragment()
                if(baseFragment != null && baseFragment is BaseFragment){
                    if(baseFragment.navigationTag != null){
                        drawerNavigator.selectDrawerItem(drawer,(baseFragment as BaseFragment).navigationTag)
                    }
                }
            }
            Handler().postDelayed(myRunnable, 200)
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }

    // Only LogoutRequest actions are handled. getInt returns -1 by default, so errorCode is null
    // only when the request has no bundle. In that case, the dialog shows no message.
    override fun onAction(action: BaseRequest) {
        if (action is LogoutRequest) {
            ViewUtils.showProgress(this, findViewById<ProgressBar>(ViewIds.progressBar_home_activity))
            val errorCode = action.bundle?.getInt("EXTRA_LOGOUT_ERROR_CODE", -1)
            val logid = action.bundle?.getString("EXTRA_LOGOUT_LOG_CAMP_ID", "")
            var message:Spanned? = null
            if(errorCode != null)
            message= buildErrorHtml(resources?.getString(R.string.expired_loginsession).toString(),
                errorCode, logid)
            val formattedErrorMessage = message
            val handler = Handler()
            // Posting to a Handler runs the dialog code on the thread that created the Handler,
            // outside the listener callback.
            handler.post {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (alertDialog == null || alertDialog?.isShowing == false) {
                    val dialogBuilder = SpannedDialogBuilder(this)
                    dialogBuilder.createBuilder()
                    dialogBuilder.setTitle(-1, resources?.getString(R.string.session_timeout))
                    dialogBuilder.setMessage(-1, formattedErrorMessage)
                    // A logged-in user is logged out. Otherwise the app waits for a token: with
                    // one, it hides progress or goes home, and without one, getVisibleFragment
                    // shows the error and finishes the activity.
                    dialogBuilder.setPositiveButton(R.string.common_ok, DialogInterface.OnClickListener { p0, p1 ->
                        if (AuthManager.instance.isLoggedIn) {
                            logout()
                        } else {
                            AuthManager.instance.observeCurrentToken { mRemoteToken ->
                                if (mRemoteToken != null) {
                                    val fragment = getCurrentFragment()
                                    if (fragment is HomeFragment) {
                                        (fragment as HomeFragment).hideProgress()
                                    } else {
                                        onHomeItemSelected(homeViewModel?.findItemByTag("HOME"))
                                    }
                                } else {
                                    getVisibleFragment()
                                }
                            }
                        }
                    })
                    alertDialog = dialogBuilder.create(false)
                    alertDialog?.show()
                }
            }
        }
    }

}
