/*
 * Loads Facebook posts either from a backend feed endpoint or from the Graph API (an access token
 * first, then the page's posts), maps them to post entities, stores them and hands them to a
 * callback. `load` records the context and callback, then picks the path: offline goes straight to
 * the database, and online goes to `fetchFeed` or to `fetchAccessToken` followed by
 * `requestPosts`. On every success path the mapped list is written with `saveToDatabase` and then
 * read back through `deliverFromDatabase`, so the callback receives what the database holds rather
 * than the list just built. Network errors pass through `buildErrorMessage` (except in
 * `requestPosts`), which may also deliver cached posts before the error is reported.
 */
package social.facebook.feed

import android.content.Context
import app.R
import app.feed.config.SocialFeedHosts
import app.feed.config.SocialFeedManager
import app.feed.flags.FeatureFlags
import app.talritia.TalriTia
import app.talritia.NetworkLogKt.logGenericResponse
import app.network.util.NoNetworkException as NoConnectionException
import app.network.util.isNetworkConnected
import app.network.util.toMessage
import app.utils.DateConverter
import app.utils.DateFormatUtils
import com.ralvitia.networklib.network.ApiError
import com.ralvitia.networklib.network.ApiType
import com.ralvitia.networklib.network.GetEndpoint
import com.ralvitia.networklib.network.NetworkCall
import com.ralvitia.networklib.network.NetworkConfig
import com.ralvitia.networklib.network.NetworkLogger
import com.ralvitia.networklib.network.NetworkManager
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.ResponseMapper
import com.ralvitia.networklib.network.RestResponse
import com.ralvitia.networklib.network.rx.subscribeWithHandlers
import com.ralvitia.networklib.network.rx.subscribeWithResponse
import com.ralvitia.networklib.remoteupdate.Message
import com.ralvitia.socialfeeds.database.SocialDatabaseManager
import com.ralvitia.socialfeeds.social.facebook.data.FacebookAccessTokenResponse
import com.ralvitia.socialfeeds.social.facebook.data.FacebookFeedNetworkResponse
import com.ralvitia.socialfeeds.social.facebook.data.FacebookFeedResponse
import com.ralvitia.socialfeeds.social.facebook.data.FacebookRequestParameterData
import social.facebook.callback.FacebookPostsCallback
import social.facebook.database.FacebookPost as FacebookPostEntity
import java.util.Locale

/**
 * Keeps the context and callback of the latest `load` call in fields that the asynchronous
 * handlers read when a response arrives. A second `load` while a request is still pending replaces
 * both, so the earlier result is reported to the newer callback.
 */
class FacebookFeedLoader {

    /**
     * Null until `load` runs. While it is null, the string-resource lookups below produce no
     * localized text, and `deliverFromDatabase` skips its error callbacks.
     */
    var context: Context? = null
        private set

    private var callback: FacebookPostsCallback? = null

    /**
     * The default for `fetchFromCap` is read from `FeatureFlags.isEnabled()` on each call. When it
     * is true, the backend endpoint replaces the two-step Graph API flow.
     */
    fun load(
        context: Context,
        facebookRequestParameterData: FacebookRequestParameterData,
        mainCallback: FacebookPostsCallback,
        fetchFromCap: Boolean = FeatureFlags.isEnabled()
    ) {
        // Both fields must be set before a request starts, because the success and error handlers
        // read them later instead of taking them as parameters.
        this.context = context

        callback = mainCallback
        if (isNetworkConnected(context)) {
            if (fetchFromCap) {
                fetchFeed()
            } else {
                fetchAccessToken(facebookRequestParameterData)
            }
        } else deliverFromDatabase(mainCallback)
    }

    /**
     * Requests a token with the app id, secret and grant type from the request data. Only a
     * non-null `accessToken` leads on to `requestPosts`; a null token ends the flow with no
     * callback at all.
     */
    private fun fetchAccessToken(
        facebookRequestParameterData: FacebookRequestParameterData
    ) {
        val request = NetworkRequest2.RequestBuilder<FacebookAccessTokenResponse>(
            GetEndpoint(endpoint = "oauth/access_token")
        ).apply {
            setBaseUrl(SocialFeedHosts.getFacebookGraphUrl())
            addQueryParam("client_id", facebookRequestParameterData.appId)
            addQueryParam("client_secret", facebookRequestParameterData.appSecret)
            setUseCache(true)
            addQueryParam("grant_type", facebookRequestParameterData.grantType)
        }.build()

        subscribeWithResponse(
            {
                // Runs the request only when online, then maps and logs the raw result
                val restResponse: RestResponse<FacebookAccessTokenResponse> =
                    if (isNetworkConnected(NetworkManager.instance.restConfig.context)) {
                        // The body runs inside the subscription, so connectivity is checked again
                        // here rather than trusting the check made in `load`.
                        val result = NetworkManager.instance.execute(request)
                        val mappedResponse = ResponseMapper.parseResult(
                            request,
                            result,
                            FacebookAccessTokenResponse::class
                        )
                        var response = mappedResponse as RestResponse<Any>
                        var logId = ""
                        // A `Message` in `data` counts as a failure for logging, even though
                        // `data` is non-null.
                        if (response.data != null && response.data !is Message) {
                            if (NetworkLogger.shouldLogSuccess(request)) {
                                val endpointRequest =
                                    NetworkLogger.createEndpointRequest(response, request)
                                // Verify-response requests use `postLog`, whose returned `logId`
                                // is kept; the others use `send`, and nothing is kept.
                                if (request.isVerifyResponse) {
                                    logId = TalriTia.INSTANCE.postLog(endpointRequest)?.logId ?: ""
                                } else {
                                    TalriTia.INSTANCE.send(endpointRequest)
                                }
                            }
                        } else if (NetworkLogger.shouldLogFailure(request)) {
                            val endpointRequest =
                                NetworkLogger.createEndpointRequest(response, request)
                            if (request.isVerifyResponse) {
                                logId = TalriTia.INSTANCE.postLog(endpointRequest)?.logId ?: ""
                            } else {
                                TalriTia.INSTANCE.send(endpointRequest)
                            }
                        }
                        if (NetworkConfig.isServiceProfilerEnabled()) {
                            NetworkLogger.logResult(response.data != null, request)
                        }
                        // When `data` is null, the response is rebuilt around its status, or a new
                        // `Message` if the status is null, and the message is stamped with the log
                        // id for the error handler.
                        if (response.data == null) {
                            val message = response.status ?: Message()
                            message.talriTiaId = logId
                            response = RestResponse(null, message)
                        }
                        response as RestResponse<FacebookAccessTokenResponse>
                    } else {
                        // Offline yields a no-connection message without executing the request.
                        // `logGenericResponse` below still logs it.
                        RestResponse(null, NoConnectionException().toMessage())
                    }
                logGenericResponse(restResponse, request)
                restResponse
            },
            onSuccess = {
                it.accessToken?.let { it1 ->
                    requestPosts(
                        it1,
                        facebookRequestParameterData,
                    )
                }
            },
            onError = {
                callback?.onError(buildErrorMessage(it))
            }
        )
    }

    /**
     * Picks the error text in this order: the raw response, unless it is empty or reads "null" in
     * any letter case; the `error_outdatedtimestamp` resource (not the status text itself) when
     * `status.message` is non-empty; the localized message; and finally `nodata` or "N/A".
     * Example: a null response with status message "expired" gives the outdated-timestamp string.
     */
    private fun buildErrorMessage(it: ApiError): String {
        val errorMessage =
            if (!it.response.isNullOrEmpty() && !it.response.toString()
                    .equals("null", true)
            ) {
                it.response.toString()
            } else if (!it.status.message.isNullOrEmpty()) {
                context?.getString(R.string.error_outdatedtimestamp).toString()
            } else if (it.status.localizedErrorMessage.isNullOrEmpty().not()) {
                it.status.localizedErrorMessage.toString()
            } else context?.getString(R.string.nodata) ?: "N/A"
        // A side effect runs before the text is returned. If storage is enabled and posts exist,
        // they are delivered through `onPostsLoaded`, and the caller's `onError` fires afterwards,
        // so one failure can produce both callbacks.
        if (SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            val tempList =
                SocialDatabaseManager.getInstance().requireSocialDatabase().facebookPostDao.all as ArrayList<FacebookPostEntity>
            if (tempList.isNotEmpty()) {
                callback?.let { deliverFromDatabase(it) }
            }
        }
        return errorMessage
    }

    /**
     * Makes an authenticated GET in CEP format through `NetworkCall.execute`, which stands in for
     * the inline logging block used by the Graph API requests.
     */
    private fun fetchFeed() {
        val request = NetworkRequest2.RequestBuilder<FacebookFeedNetworkResponse>(
            GetEndpoint("rest/newsfeeds/v1/socf/feeds/all")
        ).apply {
            setRequiresAuth(true)
            setFormat(ApiType.CEP)
        }.build()

        subscribeWithHandlers(
            { NetworkCall.execute(request, FacebookFeedNetworkResponse::class) },
            onSuccess = {
                if (it.facebookPostList != null) {
                    // A non-null but empty list maps to nothing. `saveToDatabase` then skips the
                    // write, and the callback gets whatever earlier posts are stored.
                    val list: ArrayList<FacebookPostEntity> =
                        toPostEntities(it)
                    saveToDatabase(list)
                    callback?.let { deliverFromDatabase(it) }
                } else {
                    // Only a null post list reaches this branch. An empty list is treated as
                    // success.
                    callback?.onError(context?.getString(R.string.nodata).toString())
                }
            },
            onError = {
                callback?.onError(buildErrorMessage(it))
            }
        )
    }



    /**
     * Requests the page's posts with the token, a fixed field list and the configured limit. The
     * request-and-logging body matches `fetchAccessToken`'s.
     */
    private fun requestPosts(
        accessToken: String,
        facebookRequestParameterData: FacebookRequestParameterData
    ) {
        val request = NetworkRequest2.RequestBuilder<FacebookFeedResponse>(
            GetEndpoint(facebookRequestParameterData.pageId + "/posts")
        ).apply {
            setBaseUrl(SocialFeedHosts.getFacebookGraphUrl())
            addQueryParam("access_token", accessToken)
            // The response carries only the attributes named in this field list, and
            // `toPostEntities` reads its values from them.
            addQueryParam("fields", "message,description,from,picture,link,created_time")
            addQueryParam("limit", facebookRequestParameterData.postLimit)
        }.build()

        subscribeWithResponse(
            {
                // Runs the request only when online, then maps and logs the raw result
                val restResponse: RestResponse<FacebookFeedResponse> =
                    if (isNetworkConnected(NetworkManager.instance.restConfig.context)) {
                        val result = NetworkManager.instance.execute(request)
                        val mappedResponse = ResponseMapper.parseResult(
                            request,
                            result,
                            FacebookFeedResponse::class
                        )
                        var response = mappedResponse as RestResponse<Any>
                        var logId = ""
                        if (response.data != null && response.data !is Message) {
                            if (NetworkLogger.shouldLogSuccess(request)) {
                                val endpointRequest =
                                    NetworkLogger.createEndpointRequest(response, request)
                                if (request.isVerifyResponse) {
                                    logId = TalriTia.INSTANCE.postLog(endpointRequest)?.logId ?: ""
                                } else {
                                    TalriTia.INSTANCE.send(endpointRequest)
                                }
                            }
                        } else if (NetworkLogger.shouldLogFailure(request)) {
                            val endpointRequest =
                                NetworkLogger.createEndpointRequest(response, request)
                            if (request.isVerifyResponse) {
                                logId = TalriTia.INSTANCE.postLog(endpointRequest)?.logId ?: ""
                            } else {
                                TalriTia.INSTANCE.send(endpointRequest)
                            }
                        }
                        if (NetworkConfig.isServiceProfilerEnabled()) {
                            NetworkLogger.logResult(response.data != null, request)
                        }
                        if (response.data == null) {
                            val message = response.status ?: Message()
                            message.talriTiaId = logId
                            response = RestResponse(null, message)
                        }
                        response as RestResponse<FacebookFeedResponse>
                    } else {
                        RestResponse(null, NoConnectionException().toMessage())
                    }
                logGenericResponse(restResponse, request)
                restResponse
            },
            onSuccess = {
                if (it.facebookPostList != null) {
                    // The flow matches `fetchFeed`'s success path: map, replace the stored posts,
                    // then deliver from the database.
                    val list: ArrayList<FacebookPostEntity> = toPostEntities(it)

                    saveToDatabase(list)
                    callback?.let { it1 -> deliverFromDatabase(it1) }
                } else callback?.onError(
                    context?.getString(R.string.nodata).toString()
                )
            },
            onError = {
                callback?.onError(it.response.toString())
            }
        )
    }

    // Converts the response's posts to database entities and maps the required fields
    private fun toPostEntities(response: FacebookFeedResponse): ArrayList<FacebookPostEntity> {
        // A null post list yields an empty result list.
        val facebookPostList = response.facebookPostList
        val resutList: ArrayList<FacebookPostEntity> = arrayListOf()
        facebookPostList?.forEach { element ->
            val feedMessage = element.message
            val feedDescription = element.description
            val facebookPostEntity = FacebookPostEntity()
            // The post text prefers the message, then the description, and is otherwise empty.
            // Example: message "" with description "Sale" stores "Sale".
            if (feedMessage.isNullOrEmpty().not()) {
                facebookPostEntity.post = feedMessage.toString()
            } else if (feedDescription.isNullOrEmpty().not()) {
                facebookPostEntity.post = feedDescription.toString()
            } else {
                facebookPostEntity.post = ""
            }

            val thumbnailUrl = element.pictureUrl
            facebookPostEntity.thumbnailUrl =
                if (thumbnailUrl.isNullOrEmpty()) ""
                else thumbnailUrl.toString()

            val facebookPostFrom = element.facebookPostFrom
            // A missing sender or name becomes the text "null" through Kotlin's `toString()` on a
            // nullable value.
            facebookPostEntity.postFrom = facebookPostFrom?.name.toString()

            // The date parser is chosen per post by the live flag, not by the `fetchFromCap`
            // argument. The flag path expects epoch milliseconds, and the other path expects
            // ISO-style text.
            if (FeatureFlags.isEnabled()) {
                facebookPostEntity.createdDate = formatDate(element.createdDate)
            } else {
                facebookPostEntity.createdDate = formatIsoDate(element.createdDate)
            }

            resutList.add(facebookPostEntity)
            // Setting the id after `add` still reaches the listed entity, because the list holds
            // the same object.
            facebookPostEntity.postId = element.postId.toString()
        }
        return resutList
    }

    /**
     * This overload does the same field mapping for the backend response type used by `fetchFeed`.
     */
    private fun toPostEntities(response: FacebookFeedNetworkResponse): ArrayList<FacebookPostEntity> {
        val facebookPostList = response.facebookPostList
        val resutList: ArrayList<FacebookPostEntity> = arrayListOf()
        facebookPostList?.forEach { element ->
            val feedMessage = element.message
            val feedDescription = element.description
            val facebookPostEntity = FacebookPostEntity()

            if (feedMessage.isNullOrEmpty().not()) {
                facebookPostEntity.post = feedMessage.toString()
            } else if (feedDescription.isNullOrEmpty().not()) {
                facebookPostEntity.post = feedDescription.toString()
            } else {
                facebookPostEntity.post = ""
            }

            val thumbnailUrl = element.pictureUrl
            facebookPostEntity.thumbnailUrl =
                if (thumbnailUrl.isNullOrEmpty()) ""
                else thumbnailUrl.toString()

            val facebookPostFrom = element.facebookPostFrom
            facebookPostEntity.postFrom = facebookPostFrom?.name.toString()

            if (FeatureFlags.isEnabled()) {
                facebookPostEntity.createdDate = formatDate(element.createdDate)
            } else {
                facebookPostEntity.createdDate = formatIsoDate(element.createdDate)
            }
            resutList.add(facebookPostEntity)
            facebookPostEntity.postId = element.postId.toString()
        }

        return resutList
    }

    /**
     * Parses the string as milliseconds with `toLong()`, which throws `NumberFormatException` on
     * non-numeric text. A null input gives the configured not-available text.
     */
    private fun formatDate(createdDate: String?) =
        createdDate?.toLong()?.let {
            DateFormatUtils.formatMilliseconds(
                it,
                SocialFeedManager.socialFeedConfig.facebookDateFormat
            )
        } ?: SocialFeedManager.socialFeedConfig.notAvailableText

    private fun formatIsoDate(createdDate: String?): String {
        // Null or empty input gives the `nodata` resource, unlike `formatDate`, which uses the
        // configured not-available text.
        if (createdDate.isNullOrEmpty()) {
            return context?.getString(R.string.nodata).toString()
        }
        // Turns the ISO 'T' separator into a space so the text fits the input pattern, whose zone
        // offset must directly follow the seconds.
        val date = createdDate.replace("T", " ")
        val format = DateConverter(
            "yyyy-MM-dd HH:mm:ssZZZZ",
            SocialFeedManager.socialFeedConfig.facebookDateFormat,
            Locale.getDefault()
        )
        // The configured not-available text is passed to `convertDate` together with the date.
        return format.convertDate(date, SocialFeedManager.socialFeedConfig.notAvailableText)
    }

    private fun saveToDatabase(list: ArrayList<FacebookPostEntity>) {
        // Skipping empty lists means an empty response never clears posts that are already stored.
        // When the list is non-empty, `replaceAll` swaps the stored set for it.
        if (list.isNotEmpty() && SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            SocialDatabaseManager.getInstance().socialDatabase.facebookPostDao.replaceAll(list)
        }
    }

    /**
     * Storage disabled reports `error_storedindatabasefalse`. Stored rows go to `onPostsLoaded`.
     * No rows while online reports `error_nodataindatabse`, and no rows while offline or without a
     * context reports `error_nointernetconnection`.
     */
    private fun deliverFromDatabase(responseListener: FacebookPostsCallback) {
        if (SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            val tempList =
                SocialDatabaseManager.getInstance().requireSocialDatabase().facebookPostDao.all as ArrayList<FacebookPostEntity>

            if (tempList.size > 0) {
                responseListener.onPostsLoaded(tempList)
            } else if (context != null && context?.let { isNetworkConnected(it) } == true) {
                context?.resources?.getString(R.string.error_nodataindatabse)?.let {
                    responseListener.onError(
                        it
                    )
                }
            } else {
                context?.resources?.getString(R.string.error_nointernetconnection)?.let {
                    responseListener.onError(
                        it
                    )
                }
            }
        } else {
            // Every error branch needs `context` for its string, so a null context ends here with
            // no callback.
            context?.resources?.getString(R.string.error_storedindatabasefalse)?.let {
                responseListener.onError(
                    it
                )
            }
        }
    }
}
