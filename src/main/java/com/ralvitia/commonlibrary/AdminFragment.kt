/*
 * Builds a settings and diagnostics screen from the values in AdminConfigHolder.adminConfig and
 * from the logging and pinning flags in NetworkConfig. onViewCreated copies the config values into
 * fields, writes them into text views and binds a RecyclerView of app URLs through AppUrlAdapter.
 * It shows the service request section only when srUrl is non-empty. Each switch is first set from
 * the current NetworkConfig getter and only then given its listener, and each listener object
 * writes the new state back through the matching NetworkConfig setter. The seven string arrays are
 * joined into text blocks by the show helpers, and a tap on the mail text shares the interceptor
 * log file through a chooser.
 */
package com.ralvitia.commonlibrary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvitia.networklib.network.NetworkConfig
import java.io.File

/**
 * Every view lookup goes through requireView(), so onViewCreated and the helpers it calls must run
 * only while the fragment has a view; calling them before onCreateView returns or after
 * onDestroyView throws IllegalStateException.
 */
class AdminFragment : BaseFragment() {

    override fun getScreenTitle(): String {
        return "Settings"
    }

    /**
     * Service request values copied from adminConfig in onViewCreated; they stay null until then
     * and are read only there.
     */
    private var srDetailsVersion: String? = null
    private var srUrl: String? = null
    private var srTemplateVersion: String? = null
    private var createSrTemplateUrl: String? = null
    /**
     * Server, user and device values shown as they are in text views, where a null leaves the text
     * empty; pushNotifToken is the one exception and falls back to the common_notavailable string.
     */
    private var serverUrl: String? = null
    private var loginServerUrl: String? = null
    private var talritiaAppId: String? = null
    private var deviceId: String? = null
    private var appVersion: String? = null
    private var pushNotifToken: String? = null

    // scrolling text list for lib info
    private var appInfo: Array<String>? = null
    /**
     * Each array holds one entry per line of its block; a null or empty array skips its show
     * helper, so that TextView keeps whatever the layout gives it.
     */
    private var supportLibraries: Array<String>? = null
    private var welmelioLibraries: Array<String>? = null
    private var analyticsLibraries: Array<String>? = null
    private var databaseLibraries: Array<String>? = null
    private var networkLibraries: Array<String>? = null
    private var otherLibraries: Array<String>? = null


    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragment_admin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        //URLs
        val adapter = AppUrlAdapter(AdminConfigHolder.adminConfig.appUrls)
        requireView().findViewById<RecyclerView>(ViewIds.appUrlsLayout).apply {
            // A RecyclerView lays out no items until it has a layout manager, so this vertical
            // list manager is set along with the adapter.
            layoutManager = LinearLayoutManager(this@AdminFragment.context)
            this.adapter = adapter
        }
        // hide the service request section until a service request url is available
        requireView().findViewById<LinearLayout>(ViewIds.srLayout).visibility = View.GONE
        this.serverUrl =
            AdminConfigHolder.adminConfig.serverUrl
        this.loginServerUrl =
            AdminConfigHolder.adminConfig.loginServerUrl
        // The URL list is made visible only when the adapter reports at least one item; with zero
        // items the visibility from the layout stays.
        if (adapter.itemCount > 0) requireView().findViewById<RecyclerView>(ViewIds.appUrlsLayout)
            ?.visibility = View.VISIBLE

        //USER INFO
        this.talritiaAppId =
            AdminConfigHolder.adminConfig.talritiaAppId
        this.deviceId = AdminConfigHolder.adminConfig.deviceId
        this.appVersion =
            AdminConfigHolder.adminConfig.appVersion
        this.pushNotifToken =
            AdminConfigHolder.adminConfig.pushNotifToken

        // SERVICE REQUEST URLs
        this.srUrl = AdminConfigHolder.adminConfig.srUrl
        this.createSrTemplateUrl =
            AdminConfigHolder.adminConfig.createSrTemplateUrl
        this.srDetailsVersion =
            AdminConfigHolder.adminConfig.srDetailsVersion
        this.srTemplateVersion =
            AdminConfigHolder.adminConfig.srTemplateVersion

        // isNullOrEmpty treats null and an empty string alike, so the section stays hidden for
        // either; once srUrl is present, createSrTemplateUrl is written even if it is null.
        if (!srUrl.isNullOrEmpty()) {
            requireView().findViewById<TextView>(ViewIds.textValueSrUrl).text =
                srUrl
            requireView().findViewById<TextView>(ViewIds.textValueCreateSrTemplateUrl).text =
                createSrTemplateUrl
            requireView().findViewById<LinearLayout>(ViewIds.srLayout).visibility =
                View.VISIBLE

            // set service request details assets versions if they exist
            if (!srDetailsVersion.isNullOrEmpty()) {
                // Each version is checked on its own, so one can be filled while the other keeps
                // its layout text.
                requireView().findViewById<TextView>(ViewIds.textSrDetailsVersion).text =
                    srDetailsVersion
            }

            if (!srTemplateVersion.isNullOrEmpty()) {
                requireView().findViewById<TextView>(ViewIds.textValueSrTemplateVersion).text =
                    srTemplateVersion
            }
        }

        //APP LIBRARIES
        try {
            try {
                this.activity?.getSharedPreferences(
                    AdminConfigHolder.adminConfig.prefsName,
                    Context.MODE_PRIVATE
                )
            } catch (e: Exception) {
            }

            // The outer try swallows any exception while reading these arrays; a throw part way
            // leaves the remaining arrays null, and their sections are then skipped at the end of
            // onViewCreated.
            this.appInfo =
                AdminConfigHolder.adminConfig.appInfo

            this.supportLibraries =
                AdminConfigHolder.adminConfig.supportLibraries
            this.welmelioLibraries =
                AdminConfigHolder.adminConfig.welmelioLibraries
            this.analyticsLibraries =
                AdminConfigHolder.adminConfig.analyticsLibraries
            this.databaseLibraries =
                AdminConfigHolder.adminConfig.databaseLibraries
            this.networkLibraries =
                AdminConfigHolder.adminConfig.networkLibraries
            this.otherLibraries =
                AdminConfigHolder.adminConfig.otherLibraries
        } catch (e: Exception){}

        //INTERCEPTOR
        requireView().findViewById<SwitchCompat>(ViewIds.switchProfileLogs).isChecked =
            NetworkConfig.isServiceProfilerEnabled()
        // The checked state is set before the listener is attached, so loading the stored flag
        // does not call the NetworkConfig setter back; each switch follows this same order.
        requireView().findViewById<SwitchCompat>(ViewIds.switchProfileLogs).setOnCheckedChangeListener(ProfileLogsListener)
        requireView().findViewById<SwitchCompat>(ViewIds.switchFailureLogs).isChecked =
            NetworkConfig.isEndpointLoggingEnabled()
        requireView().findViewById<SwitchCompat>(ViewIds.switchFailureLogs).setOnCheckedChangeListener(FailureLogsListener)
        requireView().findViewById<SwitchCompat>(ViewIds.switchLogAllResponses).isChecked =
            NetworkConfig.isAllResponseLogging()
        requireView().findViewById<SwitchCompat>(ViewIds.switchLogAllResponses).setOnCheckedChangeListener(LogAllResponsesListener)
        requireView().findViewById<SwitchCompat>(ViewIds.switchLogInterceptor).isChecked =
            NetworkConfig.isLoggingInterceptorEnabled()
        requireView().findViewById<SwitchCompat>(ViewIds.switchLogInterceptor).setOnCheckedChangeListener(LogInterceptorListener)
        requireView().findViewById<SwitchCompat>(ViewIds.switchShowTalriTiaId).isChecked =
            NetworkConfig.isTalritiaIdRequired()
        requireView().findViewById<SwitchCompat>(ViewIds.switchShowTalriTiaId).setOnCheckedChangeListener(ShowTalriTiaIdListener)
        requireView().findViewById<SwitchCompat>(ViewIds.switchEnableCertificatePinning).isChecked =
            NetworkConfig.isCertificatePinningEnabled()
        requireView().findViewById<SwitchCompat>(ViewIds.switchEnableCertificatePinning).setOnCheckedChangeListener(CertificatePinningListener)

        requireView().findViewById<TextView>(ViewIds.textValueServerUrl).text = serverUrl
        requireView().findViewById<TextView>(ViewIds.textValueLoginServerUrl).text = loginServerUrl
        requireView().findViewById<TextView>(ViewIds.textValueTalritiaAppId).text = talritiaAppId
        requireView().findViewById<TextView>(ViewIds.textValueDeviceId).text = deviceId
        requireView().findViewById<TextView>(ViewIds.textValueAppVersion).text = appVersion
        requireView().findViewById<TextView>(ViewIds.textValuePushNotifToken).text =
            pushNotifToken ?: getString(StringIds.common_notavailable)

        //LOCAL MESSAGE
        requireView().findViewById<TextView>(ViewIds.textAppMsgVersion)?.text = AdminConfigHolder.adminConfig.appMsgVersion
        // If a view id is missing from the layout, findViewById returns null and the safe call
        // skips that assignment instead of throwing.
        requireView().findViewById<TextView>(ViewIds.textErrorMsgVersion)?.text =
            AdminConfigHolder.adminConfig.errorMsgVersion
        requireView().findViewById<TextView>(ViewIds.textHomeJsonVersion)?.text =
            AdminConfigHolder.adminConfig.homeJsonVersion
        requireView().findViewById<TextView>(ViewIds.textAppConfigVersion)?.text =
            AdminConfigHolder.adminConfig.appConfigVersion

        // Tapping this view throws from ForceCrashClickListener, which crashes the app.
        requireView().findViewById<TextView>(ViewIds.sendForceCrash)?.setOnClickListener(ForceCrashClickListener)
        requireView().findViewById<TextView>(ViewIds.sendMailText).setOnClickListener(View.OnClickListener {
            sendLogEmail()
        })

        // The comparison with true turns a null array into false, so each helper runs only for a
        // non-null array that has at least one entry.
        if (appInfo?.isNotEmpty() == true) showAppInfo()
        if (supportLibraries?.isNotEmpty() == true) showSupportLibraries()
        if (welmelioLibraries?.isNotEmpty() == true) showWelmelioLibraries()
        if (analyticsLibraries?.isNotEmpty() == true) showAnalyticsLibraries()
        if (databaseLibraries?.isNotEmpty() == true) showDatabaseLibraries()
        if (networkLibraries?.isNotEmpty() == true) showNetworkLibraries()
        if (otherLibraries?.isNotEmpty() == true) showOtherLibraries()
    }

    /**
     * Shares AndroidInterceptorLogs.txt from the activity's files directory; when no such file
     * exists, it shows a long toast and sends nothing.
     */
    private fun sendLogEmail() {
        val filePath = File(activity?.filesDir, "AndroidInterceptorLogs.txt")
        if (filePath.exists()) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            val to = arrayOf("support@helpdesk.example")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
            val path = activity?.let {
                // FileProvider turns the private file into a content URI under the authority
                // packageName plus ".file_provider", which must match a provider declared in the
                // manifest, or getUriForFile throws IllegalArgumentException; path is null when
                // the fragment has no activity.
                FileProvider.getUriForFile(
                    it,
                    activity?.packageName + ".file_provider",
                    filePath
                )
            }
            emailIntent.putExtra(Intent.EXTRA_STREAM, path)
            // Without read permission on the content URI, the chosen mail app could not open the
            // attachment.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The message/rfc822 type narrows the chooser to apps that handle email.
            emailIntent.type = "message/rfc822"
            // Explicitly set Subject
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
            // The chooser lets the user pick the mail app each time; any result comes back through
            // onActivityResult with request code 1.
            startActivityForResult(
                Intent.createChooser(
                    emailIntent,
                    "Send email..."
                ), 1
            )
        } else {
            Toast.makeText(activity, "file not found", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Joins the entries with a blank line between them, and trim drops the trailing newlines; for
     * example ["a", "b"] builds "a\n\nb\n\n" and shows "a\n\nb". Trim also strips leading
     * whitespace from the first entry.
     */
    private fun showAppInfo() {
        val sBuilder = StringBuilder()
        for (s in appInfo.orEmpty()) {
            sBuilder.append("$s\n\n")
        }

        requireView().findViewById<TextView>(ViewIds.listAppInfo).text =
            sBuilder.toString().trim()
    }

    /**
     * Same join as showAppInfo, written into listSupportLibraries.
     */
    private fun showSupportLibraries() {
        val sBuilder = StringBuilder()
        for (s in supportLibraries.orEmpty()) {
            sBuilder.append("$s\n\n")
        }

        requireView().findViewById<TextView>(ViewIds.listSupportLibraries)
            .text = sBuilder.toString().trim()

    }

    /**
     * Same join, written into listWelmelioLibraries.
     */
    private fun showWelmelioLibraries() {
        val sBuilder = StringBuilder()
        for (s in welmelioLibraries.orEmpty()) {
            sBuilder.append("$s\n\n")
        }

        requireView().findViewById<TextView>(ViewIds.listWelmelioLibraries)
            .text = sBuilder.toString().trim()
    }

    /**
     * Same join, written into listAnalyticsLibraries.
     */
    private fun showAnalyticsLibraries() {
        val sBuilder = StringBuilder()
        for (s in analyticsLibraries.orEmpty()) {
            sBuilder.append("$s\n\n")
        }

        requireView().findViewById<TextView>(ViewIds.listAnalyticsLibraries)
            .text = sBuilder.toString().trim()
    }

    /**
     * Same join, written into listDatabaseLibraries.
     */
    private fun showDatabaseLibraries() {
        val sBuilder = StringBuilder()
        for (s in databaseLibraries.orEmpty()) {
            sBuilder.append("$s\n\n")
        }

        requireView().findViewById<TextView>(ViewIds.listDatabaseLibraries)
            .text = sBuilder.toString().trim()
    }

    /**
     * Same join, written into listNetworkLibraries.
     */
    private fun showNetworkLibraries() {
        val sBuilder = StringBuilder()
        for (s in networkLibraries.orEmpty()) {
            sBuilder.append("$s\n\n")
        }

        requireView().findViewById<TextView>(ViewIds.listNetworkLibraries)
            .text = sBuilder.toString().trim()
    }

    /**
     * Same join, written into listOtherLibraries.
     */
    private fun showOtherLibraries() {
        val sBuilder = StringBuilder()
        for (s in otherLibraries.orEmpty()) {
            sBuilder.append("$s\n\n")
        }

        requireView().findViewById<TextView>(ViewIds.listOtherLibraries)
            .text = sBuilder.toString().trim()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The listeners are singleton objects with no reference to the fragment or its views, so they
     * only forward the new checked state to the matching NetworkConfig setter.
     */
    private object ProfileLogsListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            NetworkConfig.setServiceProfilerEnabled(isChecked)
        }

    }

    /**
     * Forwards the failure-logs switch state to setEndpointLoggingEnabled.
     */
    private object FailureLogsListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            NetworkConfig.setEndpointLoggingEnabled(isChecked)
        }

    }

    /**
     * Forwards the log-all-responses switch state to setAllResponseLogging.
     */
    private object LogAllResponsesListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            NetworkConfig.setAllResponseLogging(isChecked)
        }

    }

    /**
     * Forwards the logging-interceptor switch state to setLoggingInterceptorEnabled.
     */
    private object LogInterceptorListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            NetworkConfig.setLoggingInterceptorEnabled(isChecked)
        }

    }

    /**
     * Forwards the switch state to setTalritiaIdRequired.
     */
    private object ShowTalriTiaIdListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            NetworkConfig.setTalritiaIdRequired(isChecked)
        }

    }

    /**
     * Forwards the switch state to setCertificatePinningEnabled.
     */
    private object CertificatePinningListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            NetworkConfig.setCertificatePinningEnabled(isChecked)
        }

    }

    /**
     * Throws on every click; the exception is not caught on the main thread, so the process ends,
     * and the message marks it as a test crash.
     */
    private object ForceCrashClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            throw RuntimeException("This is test crash from admin")
        }

    }

    companion object
}
