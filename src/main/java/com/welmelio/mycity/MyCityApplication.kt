/*
 * Sets up the app's shared singletons once per process, before any screen runs. onCreate first
 * prepares the common preferences helper and runs dependency injection, because later steps read
 * the injected prefs and appLifecycleObserver. It then sets up databases, locale, sign-in and
 * NetworkConfig, in that order. Next it sets up the social feed, Find and notification modules,
 * copies the notification tune, and last creates two notification channels. NetworkConfig calls
 * back into loadDefaultRemoteUpdateData when its database is empty, so bundled asset data seeds
 * remote categories.
 */
package com.welmelio.mycity

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.facebook.stetho.Stetho
import com.welmelio.findmodule.FindModuleHolder
import com.welmelio.mycity.appconfig.AppConfig
import com.welmelio.mycity.config.AccountFacade
import com.welmelio.mycity.config.DatabaseConfig
import com.welmelio.mycity.config.ErrorMessageFactory
import com.welmelio.mycity.config.GoogleSignInConfig
import com.welmelio.mycity.config.MapsApiKeys
import com.welmelio.mycity.config.RemoteUpdateConfig
import com.welmelio.mycity.config.SocialFeedsConfig
import com.welmelio.mycity.config.UniqueIdConfig
import com.welmelio.mycity.config.UserNameStoreProxy
import com.welmelio.mycity.db.ApplicationDatabaseProvider
import com.welmelio.mycity.di.AppComponent
import com.welmelio.mycity.di.AppModule
import com.welmelio.mycity.di.AppComponentImpl
import com.welmelio.mycity.di.DataModule
import com.welmelio.mycity.di.ModuleHolder
import com.welmelio.mycity.firebasenotifications.database.NotificationDatabaseManager
import com.welmelio.mycity.languageselection.LocaleManager
import com.welmelio.mycity.languageselection.SupportedLanguages
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.remoteupdate.RemoteUpdateManager
import com.welmelio.mycity.user.SessionManager
import com.ralvitia.commonlibrary.AdminConfigHolder
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper
import com.ralvitia.commonlibrary.image.TuneExporter
import com.ralvitia.commonlibrary.notification.SharedFiles
import com.ralvitia.commonlibrary.signin.signin.SignInManager
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.db.RemoteCategory
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider
import com.ralvitia.socialfeeds.database.SocialDatabaseManager
import app.feed.config.SocialFeedManager

class MyCityApplication : Application() {
    /**
     * Read by onCreate for AuthDatabaseHolder, UniqueIdConfig and NetworkConfig after
     * injectApplication, and reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

    /**
     * Added as a process-wide lifecycle observer in onCreate, so it must be set by then.
     */
    lateinit var appLifecycleObserver: AppLifecycleObserver

    /**
     * Built on first access, which happens at injectApplication in onCreate, and the component
     * receives this Application through AppModule.
     */
    val appComponent: AppComponent by lazy {
        AppComponentImpl.builder()
            .setAndroidModule(AppModule(this))
            .setNetworkModule(ModuleHolder())
            .setDataModule(DataModule())
            .build()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate touches
        // classes that may live in them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        initCommonLibrary()

        // Must precede the AuthDatabaseHolder and NetworkConfig calls below, which read prefs.
        appComponent.injectApplication(this)

        ApplicationDatabaseProvider.initialize(applicationContext)
        AuthDatabaseHolder.init(applicationContext, prefs)
        Stetho.initializeWithDefaults(this)

        initSocialFeedsDatabase()

        initLanguage()

        // These provider instances go only to SignInManager, and the feed and Find modules below
        // get fresh ones.
        val messageProvider = AppMessageProvider()
        val errorMessageProvider = ErrorMessageProvider()

        SignInManager.INSTANCE.init(
            GoogleSignInConfig(),
            messageProvider,
            errorMessageProvider,
            AccountFacade()
        )

        val uniqueIdConfig = UniqueIdConfig(this, prefs)
        val userDetailsHelper = UserNameStoreProxy()
        val config = DatabaseConfig()

        // RemoteUpdateConfig is constructed twice here, so remoteUpdateConfig and
        // remoteUpdateConfigProvider are separate instances.
        NetworkConfig.init(
            this,
            uniqueIdProvider = uniqueIdConfig,
            databaseConfigProvider = config,
            sharedPreferences = prefs,
            errorMessageFactory = ErrorMessageFactory(),
            remoteUpdateConfig = RemoteUpdateConfig(),
            logToFileLibraryProviderConfig = FileLogger(this),
            userDetailsProvider = userDetailsHelper,
            SignOutCallback = LogoutCallback(),
            databaseListener = object : NetworkConfig.DatabaseListener {
                override fun onEmptyDatabase() {
                    // Seeds the remote-update store from bundled asset files when NetworkConfig
                    // reports no data.
                    loadDefaultRemoteUpdateData(this@MyCityApplication)
                }
            },
            sendUserDetailsWithMessage = true,
            remoteUpdateConfigProvider = RemoteUpdateConfig(),
            logoutListener = null
        )

        // Reads LocaleManager's current language, which initLanguage has just set, so network
        // requests start with that language.
        val language = LocaleManager.INSTANCE.getLanguage()
        NetworkConfig.setLanguage(language)

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        AdminConfigHolder.instance.setAdminConfig(AppConfig())

        SocialFeedManager.INSTANCE.initialize(SocialFeedsConfig(this), AppMessageProvider(), ErrorMessageProvider(), getColorCodeMap())

        // Initialize Find module
        FindModuleHolder.INSTANCE.initialize(MapsApiKeys(), AppMessageProvider(), ErrorMessageProvider())

        initFirebaseNotificationsDatabase()

        TuneExporter().copyTunesToFiles(
            this, listOf(
                R.raw.newnotification
            )
        )

        // Each channel id is the package name plus the channel name with no separator, so package
        // "a.b" gives "a.bGeneralNotifications". Both calls come after the tune copy above.
        createNotificationChannel(applicationContext, "GeneralNotifications", "This channel is for general messages")
        createNotificationChannel(applicationContext, "SocialNotifications", "This channel is for social messages")
    }

    /**
     * This method is to create Notification channel
     */
    private fun createNotificationChannel(
            context: Context,
            channelName: String,
            description: String
    ): String {
        // The id is returned even on API levels where no channel is created, and the callers in
        // onCreate ignore it.
        val id = context.packageName + channelName
        // Below N nothing happens. On N and N_MR1 the manager and audio attributes are fetched,
        // but channels only exist from O, so no channel is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // wait, then 200 ms of vibration, then 300 ms off, and so on.
            val vibrateArray = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            var mChannel: NotificationChannel? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = notificationManager.getNotificationChannel(id)
            }
            if (mChannel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // An app cannot change a channel's sound or vibration after creating it, so an
                // existing channel is deleted and recreated to apply these settings on each
                // launch.
                notificationManager.deleteNotificationChannel(id)
            }
            val att = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IMPORTANCE_HIGH lets these notifications make sound and show as heads-up.
                val channel = NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.description = description
                channel.enableVibration(true)
                channel.vibrationPattern = vibrateArray
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The sound comes from SharedFiles' tune URI, with notification usage so it
                    // plays on the notification stream.
                    channel.setSound(SharedFiles.getTunesFileUri(this), att)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
        return id
    }


    @SuppressLint("ResourceType")
    fun getColorCodeMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["color_button_background"]= getString(R.color.button_dark_normal_color)
        return map
    }

    private fun initSocialFeedsDatabase() {
        // Initialize, then enable storing feeds, then reset, in that order, on every app start.
        SocialDatabaseManager.getInstance().initialize(this)
        SocialDatabaseManager.getInstance().setStoreFeedsInDatabase(true)
        SocialDatabaseManager.getInstance().reset()
    }

    private fun initCommonLibrary() {
        SharedPreferencesHelper.INSTANCE.init(this)
    }

    private fun initLanguage() {
        // Startup always selects English through SupportedLanguages, whatever was chosen before.
        LocaleManager.INSTANCE.init(this)
        val language = SupportedLanguages().getEnglishLanguage(this)
        LocaleManager.INSTANCE.setLanguage(language.code)
    }

    private fun initFirebaseNotificationsDatabase() {
        // Initialize, enable storing, then release, in that order, on the notification database
        // singleton.
        NotificationDatabaseManager.getInstance().init(applicationContext)
        NotificationDatabaseManager.getInstance().setStoreFeedsInDatabase(true)
        NotificationDatabaseManager.getInstance().release()
    }

    class LogoutCallback : AuthManager.SignOutListener {
        override fun onSignOut() {
            // Signing out through AuthManager clears the in-memory session state held by
            // SessionManager.
            SessionManager.INSTANCE.clear()
        }
    }

    fun loadDefaultRemoteUpdateData(context: Context) {
        // For each configured category, the asset file at defaultFilePath is read fully as text.
        // It is wrapped in a RemoteCategory with the category's id and name and version 0, and the
        // whole list is handed over in one call. With no categories an empty list is passed, and a
        // missing asset makes open throw, so the update call is skipped.
        val updates = ArrayList<RemoteCategory>()

        val remoteUpdateConfig = RemoteUpdateConfig()
        for (category in remoteUpdateConfig.getCategories()) {
            // use closes the reader even when readText throws.
            val string = context.assets.open(category.defaultFilePath).bufferedReader().use { it.readText() }
            val entity = RemoteCategory()
            entity.setRemoteCategoryData(string)
            entity.setRemoteCategoryId(category.categoryId)
            entity.setRemoteCategoryName(category.categoryName)
            entity.setRemoteCategoryVersion(0)
            updates.add(entity)
        }

        RemoteUpdateManager.instance.updateDefaultData(updates)
    }
}
