/*
 * Runs one support ticket against the backend and the local ticket table. createTicket posts the
 * ticket and returns the answer, saveTicket stores its number and log flag, getTicket reads a
 * stored row back, pollCommands asks for commands with that row's number, and submitMetaData
 * answers one command with the profile that buildDeviceProfile gathers. The stored rows are the
 * only state the methods share, and each call opens a new TicketInfoRepository over them. The
 * usual order is createTicket, saveTicket, getTicket, then pollCommands.
 */
package app.support.ticket

import android.content.Context
import android.os.Build
import app.network.util.SystemInfo
import app.talritia.TalriTia
import com.ralvitia.networklib.auth.AuthManager
import com.ralvitia.networklib.db.AppSupportRepository
import com.ralvitia.networklib.db.TicketInfo
import com.ralvitia.networklib.db.TicketInfoRepository
import com.ralvitia.networklib.network.EmptyResponse
import com.ralvitia.networklib.network.GetEndpoint
import com.ralvitia.networklib.network.NetworkCall
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.PostRequestType
import com.ralvitia.networklib.remoteupdate.RemoteUpdateManager
import java.util.TimeZone

/**
 * Support tickets: creates a ticket on the support service, keeps it in the ticket_info table,
 * polls the commands the support side hands out for it and answers the METADATA command with
 * this device's profile. All calls are blocking; callers run them through the Rx helpers.
 */
object TicketManager {
    const val CREATE_TICKET = "rest/support/v1/ticket/create"
    const val POLL_COMMANDS = "rest/support/v1/ticket/commands"
    const val SUBMIT_METADATA = "rest/support/v1/ticket/metadata"

    fun createTicket(email: String, ref: String, description: String): CreateTicketResponse {
        // The request takes description, ref and email in a different order from this method's
        // parameters, so keep that order when changing either one.
        val body = CreateTicketRequest(description, ref, email, TalriTia.INSTANCE.applicationMeta.applicationId)
        val request = NetworkRequest2.RequestBuilder<CreateTicketResponse>(PostRequestType(CREATE_TICKET))
            .setBody(body)
            .build()
        return NetworkCall.execute(request, CreateTicketResponse::class)
    }

    /**
     * Takes null: a missing response or ticket number stores nothing. Each stored answer adds a
     * row, and getTicket returns only the first of all rows.
     */
    fun saveTicket(response: CreateTicketResponse?) {
        response?.ticketNumber?.let {
            TicketInfoRepository().insert(TicketInfo(null, it, response.serviceLogEnabled))
        }
    }

    /**
     * Null when the table has no rows, or when the repository gives no list.
     */
    fun getTicket(): TicketInfo? = TicketInfoRepository().all?.firstOrNull()

    fun pollCommands(ticketInfo: TicketInfo): CommandPollResponse {
        val request = NetworkRequest2.RequestBuilder<CommandPollResponse>(GetEndpoint(POLL_COMMANDS))
            .addQueryParam("ticketNumber", ticketInfo.ticketNumber)
            .build()
        return NetworkCall.execute(request, CommandPollResponse::class)
    }

    @JvmOverloads
    fun submitMetaData(context: Context, command: Command, pushNotificationToken: String? = null): EmptyResponse {
        val commandRequest = CommandRequest()
        // The command id ties the profile to the command it answers, and the batch carries just
        // this one command.
        commandRequest.setCommandId(command.commandId)
        commandRequest.setData(buildDeviceProfile(context, pushNotificationToken))
        val batch = CommandBatch()
        batch.setCommands(listOf(commandRequest))
        val request = NetworkRequest2.RequestBuilder<EmptyResponse>(PostRequestType(SUBMIT_METADATA))
            .setBody(batch)
            .build()
        return NetworkCall.execute(request, EmptyResponse::class)
    }

    fun clearTickets() {
        TicketInfoRepository().deleteAll()
    }

    fun setServiceLog(enabled: Boolean) {
        TicketInfoRepository().setServiceLogEnabled(enabled)
    }

    private fun buildDeviceProfile(context: Context, pushNotificationToken: String?): DeviceProfile {
        val meta = TalriTia.INSTANCE.applicationMeta
        val profile = DeviceProfile()
        profile.setDeviceType(meta.deviceModel)
        profile.setAppVersion(meta.versionName)
        profile.setOsName(meta.platform)
        profile.setDeviceId(meta.deviceId)
        profile.setOsVersion(Build.VERSION.RELEASE)
        // Disk and heap figures are sent as decimal strings of SystemInfo's numbers.
        profile.setTotalDiskSpace(SystemInfo.totalDataBytes.toString())
        profile.setFreeDiskSpace(SystemInfo.availableDataBytes.toString())
        profile.setFreeMemory(SystemInfo.freeHeapMemory.toString())
        // Runtime.totalMemory is the heap the VM currently holds, not the device's RAM.
        profile.setTotalMemory(Runtime.getRuntime().totalMemory().toString())
        profile.setConnectivity(SystemInfo.getNetworkType(context).toString())
        profile.setGPSEnabled(SystemInfo.isGpsEnabled(context))
        profile.setPushNotificationToken(pushNotificationToken)
        // With no user details provider set, the profile carries a UserDetails with a null name.
        profile.setUserDetails(UserDetails(NetworkConfig.userDetailsProvider?.value))
        val backend = ServerUrl()
        backend.setTitle("backend")
        // Null when NetworkManager has no rest config.
        backend.setUrl(NetworkManager.instance.restConfig?.endpoint)
        profile.setServerURLs(listOf(backend))
        val token = AuthManager.INSTANCE.currentToken
        // Without a current token the list is empty rather than holding a null entry.
        profile.setAppTokens(listOfNotNull(token?.let { AppToken(it.tokenType, it.accessToken) }))
        profile.setTimeZone(TimeZone.getDefault().id)
        // One RemoteUpdateFile per category, with the category's name and version, and null
        // categories give an empty list.
        profile.setRemoteUpdateFileVersions(ArrayList(RemoteUpdateManager.INSTANCE.allCategories.orEmpty().map {
            val file = RemoteUpdateFile()
            file.setFileName(it.remoteCategoryName)
            file.setFileVersion(it.remoteCategoryVersion)
            file
        }))
        profile.setAppInstallationDetails(AppSupportRepository().installationDetails)
        return profile
    }
}
