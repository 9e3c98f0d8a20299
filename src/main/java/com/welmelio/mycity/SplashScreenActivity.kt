/*
 * Runs the splash screen: onResume asks a BootUpChecker to run its boot-up checks, and its
 * onAccept callback starts fetchAuthToken while onReject closes the activity. fetchAuthToken
 * watches AuthManager.tokenFlow. When a token has an access token and Play services are available,
 * it either registers the device for push and opens HomeActivity, or, when no FCM token is stored
 * yet, waits through postSplashDelay. When there is no access token, it shows an API-error dialog
 * or the app-message dialog, and that dialog's OK button retries or finishes. splashHandler and
 * tokenSubscription are shared state that each new fetch and onDestroy clear.
 */
package com.welmelio.mycity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.welmelio.mycity.config.GoogleSignInConfig
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.home.HomeFragment
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.viewtype.ViewTypes
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager
import com.ralvitia.commonlibrary.account.registration.DeviceRegistrationRequest
import com.ralvitia.commonlibrary.account.registration.DeviceUserRegistrationRemoteDataSource
import com.ralvitia.commonlibrary.account.registration.DeviceUserRegistrationRepository
import com.ralvitia.commonlibrary.bootup.BootUpChecker
import com.ralvitia.commonlibrary.bootup.BootUpChecker.BootUpListener
import com.ralvitia.commonlibrary.dialog.DialogBuilder
import com.ralvitia.commonlibrary.dialog.SpannedDialogBuilder
import com.ralvitia.commonlibrary.dialog.TextDialogBuilder
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.signin.signin.SignInConfig
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.network.BaseRequest
import com.ralvitia.networklib.network.LogoutRequest
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.rx.subscribeWithHandlers
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import app.talritia.TalriTia
import app.network.util.buildErrorHtml
import app.network.util.isNetworkConnected
import com.welmelio.mycity.config.RestConstants
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * This class represents the splash screen activity which is used to launch the home page.
 */
class SplashScreenActivity : BaseActivity(), BootUpListener {
    /**
     * Read for the stored FCM registration token, both when building the registration request and
     * when the delayed retry decides what to do next.
     */
    private val prefs = AppPreferencesManager()

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * which is the main thread, and delayed callbacks can safely open activities.
     */
    private val splashHandler = Handler()

    /**
     * Assigned in onCreate and first used in onResume, which the activity lifecycle calls after
     * onCreate.
     */
    private lateinit var appBootUpController: BootUpChecker

    /**
     * Kept so that a repeated fetch or onDestroy can dispose the previous subscription to the
     * token flow.
     */
    private var tokenSubscription: Disposable? = null

    /**
     * Registered with NetworkManager in onCreate and removed in onDestroy; only a LogoutRequest is
     * handled, and other actions are ignored.
     */
    override fun onAction(action: BaseRequest) {
        if (action is LogoutRequest) {
            // The -1 and empty-string defaults apply when the bundle lacks these keys.
            val errorCode = action.bundle?.getInt("EXTRA_LOGOUT_ERROR_CODE", -1)
            val talriTiaId = action.bundle?.getString("EXTRA_LOGOUT_LOG_CAMP_ID", "")
            val errorMessage = resources?.getString(R.string.expired_loginsession).toString()
            val message = buildErrorHtml(errorMessage, errorCode!!, talriTiaId)
            val builder: DialogBuilder = SpannedDialogBuilder(this)
            builder.createBuilder()
            builder.setTitle(-1, resources?.getString(R.string.session_timeout))
            builder.setMessage(-1, message)
            // Confirming the dialog goes to HomeActivity rather than retrying sign-in.
            builder.setPositiveButton(R.string.common_ok) { _, _ -> openHome() }
            builder.show(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // Paired with removeActionListener in onDestroy so the activity stops receiving actions
        // once it is gone.
        NetworkManager.instance.addActionListener(this)
        // Applies the current multi-window state once at startup, because onMultiWindowModeChanged
        // only reports later changes.
        updateMultiWindowState()

        // Only created here; the check runs from onResume, and its outcome arrives through
        // onAccept or onReject.
        appBootUpController = BootUpChecker(this, this)
    }

    private fun fetchAuthToken() {
        // Every call replaces the last subscription to the token flow and its pending delay. A
        // token with an access token leads to device registration; anything else leads to an
        // error or app-message dialog.
        tokenSubscription?.dispose()
        splashHandler.removeCallbacksAndMessages(null)
        tokenSubscription = AuthManager.tokenFlow.subscribe { token ->
            token?.accessToken?.let {
                // If Play services are unavailable, this emission does nothing further: there is
                // no registration and no navigation, though a resolvable error shows Google's
                // dialog.
                if (checkPlayServices(this)) {
                    val signInConfig: SignInConfig = GoogleSignInConfig()
                    val fcmToken = prefs.getString("fcm_registration_token")
                    val applicationMeta = TalriTia.INSTANCE.applicationMeta
                    val appId = applicationMeta.applicationId
                    val deviceId = applicationMeta.deviceId
                    // Locale.ROOT keeps the upper-casing independent of device language, so
                    // "android" always becomes "ANDROID" even under a Turkish locale.
                    val os = applicationMeta.platform.toUpperCase(Locale.ROOT)

                    val deviceRegistrationRequest = DeviceRegistrationRequest()
                    // Without a stored FCM token, the request is left unused and the screen waits
                    // instead.
                    if (fcmToken.isNullOrEmpty()) {
                        postSplashDelay()
                    } else {
                        deviceRegistrationRequest.setFcmRegistrationId(fcmToken)
                        deviceRegistrationRequest.setAppId(appId)
                        deviceRegistrationRequest.setDeviceUDID(deviceId)

                        // The OS field is sent only when the sign-in config asks for it.
                        if (signInConfig.osRequired()) {
                            deviceRegistrationRequest.setOs(os)
                        }
                        val deviceUserRegistrationRepository =
                            DeviceUserRegistrationRepository(DeviceUserRegistrationRemoteDataSource())
                        // All result and error handlers are empty, and openHome runs right after
                        // subscribing, so navigation never waits for or depends on registration
                        // succeeding.
                        subscribeWithHandlers({
                            deviceUserRegistrationRepository.registerDevice(deviceRegistrationRequest)
                        }, { },
                            { },
                            { })
                        openHome()
                    }
                }
            } ?: run {
                // Reached when the token is null or has no access token; being offline, or being
                // online with no apiError, both fall through to the app-message dialog.
                if (isNetworkConnected(this@SplashScreenActivity)) {
                    if (token?.apiError != null) {
                        val builder: DialogBuilder = SpannedDialogBuilder(this@SplashScreenActivity)
                        builder.createBuilder()
                        builder.setTitle(-1, token.apiError?.status?.title)
                        builder.setMessage(-1, token.apiError?.status?.formattedMessage)
                        // The OK button only dismisses the dialog, leaving the user on the splash
                        // screen until the token flow emits again.
                        builder.setPositiveButton(R.string.common_ok) { _, _ -> }
                        builder.create(true)
                    } else getVisibleFragment()
                } else getVisibleFragment()
            }
        }
    }

    /**
     * Helper method to delay the splash screen for 3 seconds
     */
    private fun postSplashDelay() {
        // When the delay ends, a still-missing FCM token sends the user home without registering,
        // while a token that has arrived reruns fetchAuthToken, which clears this handler and
        // resubscribes.
        splashHandler.postDelayed({
            val fcmToken = prefs.getString("fcm_registration_token")
            if (fcmToken.isNullOrEmpty()) {
                openHome()
            } else {
                fetchAuthToken()
            }
        }, 3000)
    }

    /**
     * Method to check the google play service
     */
    private fun checkPlayServices(activity: Activity): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(activity)
        // Only ConnectionResult.SUCCESS returns true; an error the user cannot resolve returns
        // false without showing anything.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, 2404).show()
            }
            return false
        }
        return true
    }

    /**
     * Checks the MultiWindow state and passes it on to HomeFragment
     */
    private fun updateMultiWindowState() {
        // isInMultiWindowMode exists only from API 24, hence the guard; only a true state is
        // pushed here, and a later change arrives through onMultiWindowModeChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode) {
                HomeFragment.setMultiWindowMode(isInMultiWindowMode)
            }
        }
    }

    /**
     * Shows the provider's app message; OK finishes the activity when offline and otherwise
     * retries fetchAuthToken, so the user can retry repeatedly while a connection exists.
     */
    fun getVisibleFragment() {
        val appMessage =
            AppMessageProvider().getAppMessage(ViewTypes.AppMessages.getAppMessage())
        val builder: DialogBuilder = TextDialogBuilder(this)
        builder.createBuilder()
        builder.setTitle(-1, appMessage?.title)
        builder.setMessage(-1, appMessage?.message)
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            if (!isNetworkConnected(this@SplashScreenActivity)) {
                finish()
            } else {
                fetchAuthToken()
            }
        }
        builder.show(false)
    }

    /**
     * The splash screen has no toolbar title to set.
     */
    override fun setToolbarTitle(title: String) {}

    /**
     * Finishing after startActivity removes the splash screen from the back stack, so Back from
     * HomeActivity does not return here.
     */
    private fun openHome() {
        ViewUtils.hideProgress(this, findViewById(R.id.splashProgress))
        this.startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onAccept() {
        fetchAuthToken()
    }

    override fun onReject() {
        finish()
    }

    override fun onMultiWindowModeChanged(
        isInMultiWindowMode: Boolean,
        newConfig: Configuration?
    ) {
        HomeFragment.setMultiWindowMode(isInMultiWindowMode)
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }

    override fun onResume() {
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Reapplied on every resume so the navigation bar is hidden each time the screen is shown
        // again.
        decorView.systemUiVisibility = uiOptions

        val isRelease = "qa" == "release"
        // Runs on every resume, so returning to this activity repeats the boot-up check and, on
        // acceptance, a new fetchAuthToken, which disposes the earlier subscription.
        appBootUpController.requestBootUp("182",
            isRelease,
            "0.0.8",
            applicationContext.packageName,
            RestConstants.getUrlTalritia())
        super.onResume()
    }

    override fun onDestroy() {
        // Clearing pending callbacks and disposing the token subscription stops a delayed openHome
        // or token emission from acting on a destroyed activity.
        splashHandler.removeCallbacksAndMessages(null)
        NetworkManager.instance.removeActionListener(this)
        tokenSubscription?.dispose()
        super.onDestroy()
    }
}
