package com.ralvitia.networklib.network

import android.app.Application
import android.content.SharedPreferences
import app.network.util.LanguageHelper
import app.talritia.TalriTia
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.auth.StringPreference
import com.ralvitia.networklib.db.DatabaseHelper
import com.ralvitia.networklib.greendao.DaoMaster
import com.ralvitia.networklib.greendao.DaoSession
import com.ralvitia.networklib.network.dto.ApiErrorStatus
import com.ralvitia.networklib.network.rx.RxErrorHandlers
import com.ralvitia.networklib.remoteupdate.MessageProvider
import com.ralvitia.networklib.remoteupdate.RemoteUpdateConfig
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager

/**
 * Start and settings of the network library. init is its one start: it opens the greenDAO
 * database, then starts NetworkManager (rest config from uniqueIdProvider.getDetails(), messages
 * from errorMessageFactory), AuthManager (OAuth settings from uniqueIdProvider.getUser()), the
 * remote-update manager, TalriTia (settings from uniqueIdProvider.getPayload()) and the Rx error
 * handler. The base URLs all come from those config objects (see ErrorDetails, RemoteUpdateConfig,
 * TalriTiaConfig).
 */
object NetworkConfig {

    interface DatabaseListener {
        fun onEmptyDatabase()
    }

    interface ResponsePrinter {
        fun print(fileName: String, log: String, shouldAppend: Boolean)
    }

    /** Names the greenDAO database file. */
    interface DatabaseConfigProvider {
        fun getDatabaseName(): String
    }

    private const val LOG_FILE_NAME = "network_log.txt"

    private var daoSession: DaoSession? = null
    private var databaseListener: DatabaseListener? = null
    private var emptyDatabasePending = false
    private var responsePrinter: ResponsePrinter? = null

    var remoteUpdateConfig: RemoteUpdateConfig? = null
        private set
    var userDetailsProvider: StringPreference? = null
        private set
    var sendUserDetailsWithMessage: Boolean = false
        private set

    private var serviceProfilerEnabled = false
    private var endpointLoggingEnabled = true
    private var allResponseLogging = false
    private var loggingInterceptorEnabled = false
    private var talritiaIdRequired = false
    private var certificatePinningEnabled = false

    /**
     * The database helper reports an empty (new or upgraded) database while it is being opened;
     * the listener's work needs the session, so it runs once the session is published.
     */
    private val emptyDatabaseNotice = object : DatabaseListener {
        override fun onEmptyDatabase() {
            if (daoSession == null) {
                emptyDatabasePending = true
            } else {
                databaseListener?.onEmptyDatabase()
            }
        }
    }

    fun init(
        context: Application,
        uniqueIdProvider: ApiErrorStatus,
        databaseConfigProvider: DatabaseConfigProvider,
        sharedPreferences: SharedPreferences,
        errorMessageFactory: MessageProvider?,
        remoteUpdateConfig: RemoteUpdateConfig?,
        logToFileLibraryProviderConfig: ResponsePrinter?,
        userDetailsProvider: StringPreference?,
        SignOutCallback: AuthManager.SignOutListener?,
        databaseListener: DatabaseListener?,
        sendUserDetailsWithMessage: Boolean,
        remoteUpdateConfigProvider: RemoteUpdateConfig?,
        logoutListener: ActionListener?
    ) {
        this.responsePrinter = logToFileLibraryProviderConfig
        this.databaseListener = databaseListener
        this.remoteUpdateConfig = remoteUpdateConfig
        this.userDetailsProvider = userDetailsProvider
        this.sendUserDetailsWithMessage = sendUserDetailsWithMessage

        daoSession = null
        val helper = DatabaseHelper(context, databaseConfigProvider.getDatabaseName())
        daoSession = DaoMaster(helper.writableDb).newSession()
        if (emptyDatabasePending) {
            emptyDatabasePending = false
            databaseListener?.onEmptyDatabase()
        }

        NetworkManager.instance.init(uniqueIdProvider.details, errorMessageFactory)
        RemoteUpdateManager.INSTANCE.setConfig(remoteUpdateConfigProvider, null)
        TalriTia.INSTANCE.initialize(context, sharedPreferences, uniqueIdProvider.payload)
        RxErrorHandlers.instance.installErrorHandler()
        logoutListener?.let { NetworkManager.instance.addActionListener(it) }
        AuthManager.INSTANCE.init(uniqueIdProvider.user, sharedPreferences, userDetailsProvider, SignOutCallback, null)
    }

    fun getDaoSession(): DaoSession? = daoSession

    fun getDatabaseHelper(): DatabaseListener? = emptyDatabaseNotice

    fun setLanguage(code: String?) {
        LanguageHelper.setLanguage(code ?: "en")
    }

    /** Appends one entry to the network log file through the app's printer. */
    fun printResponse(log: String) {
        responsePrinter?.print(LOG_FILE_NAME, log, true)
    }

    /** Service-profile logs (TalriTia.fetchDeviceProfile) after each call. */
    fun isServiceProfilerEnabled(): Boolean = serviceProfilerEnabled
    fun setServiceProfilerEnabled(enabled: Boolean) { serviceProfilerEnabled = enabled }

    /** Failure logs (a LogRecord for each failed call). */
    fun isEndpointLoggingEnabled(): Boolean = endpointLoggingEnabled
    fun setEndpointLoggingEnabled(enabled: Boolean) { endpointLoggingEnabled = enabled }

    /** Success logs too (a LogRecord for every call). */
    fun isAllResponseLogging(): Boolean = allResponseLogging
    fun setAllResponseLogging(enabled: Boolean) { allResponseLogging = enabled }

    /** Request/response entries in the local log file. */
    fun isLoggingInterceptorEnabled(): Boolean = loggingInterceptorEnabled
    fun setLoggingInterceptorEnabled(enabled: Boolean) { loggingInterceptorEnabled = enabled }

    /** Failure logs are posted synchronously so their log id goes into the error message. */
    fun isTalritiaIdRequired(): Boolean = talritiaIdRequired
    fun setTalritiaIdRequired(enabled: Boolean) { talritiaIdRequired = enabled }

    fun isCertificatePinningEnabled(): Boolean = certificatePinningEnabled
    fun setCertificatePinningEnabled(enabled: Boolean) { certificatePinningEnabled = enabled }
}
