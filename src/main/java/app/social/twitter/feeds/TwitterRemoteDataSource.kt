/*
 * Fetches Twitter posts for one TwitterUserProfile, stores them in the social database and hands
 * stored posts to a TweetsCallback. fetchFeeds puts the context, callback and profile into fields
 * and fills the OAuth parameter map. Offline it delivers cached posts; online it calls either the
 * CAP feed endpoint or the Twitter lists/statuses endpoint, which is signed with HMAC-SHA1. Both
 * network paths write their results to the database and then read them back, so the callback only
 * ever receives posts read from the database. Errors go through resolveError, which can also
 * deliver cached posts.
 */
package app.social.twitter.feeds

import android.content.Context
import android.util.Base64
import android.util.Log
import app.R.string as StringIds
import app.feed.config.SocialFeedHosts
import app.feed.config.SocialFeedManager
import app.feed.flags.FeatureFlags
import app.network.util.isNetworkConnected
import app.twitter.callbacks.TweetsCallback
import app.utils.DateConverter
import app.utils.DateFormatUtils
import com.ralvitia.networklib.network.ApiError
import com.ralvitia.networklib.network.ApiType
import com.ralvitia.networklib.network.GetEndpoint
import com.ralvitia.networklib.network.NetworkRequest2
import com.ralvitia.networklib.network.rx.subscribeWithHandlers
import com.ralvitia.networklib.network.rx.subscribeWithResponse
import com.ralvitia.socialfeeds.database.SocialDatabaseManager
import app.twitter.database.TweetEntity as TwitterPostEntity
import social.twitter.model.TwitterCardData
import social.twitter.model.TwitterFeedResponse
import social.twitter.model.TwitterResponse
import social.twitter.model.TwitterPostMeta
import social.twitter.model.TwitterResponseParser
import social.twitter.model.TwitterTweet
import social.twitter.model.TwitterUserProfile
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * fetchFeeds sets the state fields, and every later step reads them, including the response
 * handlers of the Twitter path, so a second fetchFeeds on the same instance changes what pending
 * handlers see.
 */
class TwitterRemoteDataSource {

    companion object {
        private val logTag = TwitterRemoteDataSource::class.java.name
    }

    private var context: Context? = null
    private var callBack: TweetsCallback? = null
    /**
     * TreeMap keeps the keys sorted, and buildSignature relies on that order for the signature
     * base; fillParameters writes every entry.
     */
    private val oAuthParams: TreeMap<String, String> = TreeMap<String, String>()
    /**
     * Holds the url-encoded signature from buildSignature; buildAuthorizationHeader puts it in the
     * oauth_signature slot.
     */
    private var oAuthToken: String? = null
    private var requestParams: TwitterUserProfile? = null

    /**
     * Fetches Twitter feeds or cached posts
     * @param mContext context
     * @param twitterRequestParameterData request twitter feed data
     * @param callBack response interface
     * @param fetchFromCap true fetches the feeds from the CAP endpoint, false fetches them from the Twitter API
     * directly
     */
    fun fetchFeeds(
        mContext: Context,
        twitterRequestParameterData: TwitterUserProfile,
        callBack: TweetsCallback,
        fetchFromCap: Boolean = FeatureFlags.isEnabled(),
    ) {
        // These fields must be set before fillParameters, which reads requestParams, and before
        // either branch, since later steps read context and callBack from the fields.
        this.context = mContext
        this.callBack = callBack
        this.requestParams = twitterRequestParameterData
        fillParameters()
        if (context?.let { isNetworkConnected(it) } == true) {
            if (!fetchFromCap) {
                fetchFromTwitter()
            } else {
                val request =
                    NetworkRequest2.RequestBuilder<TwitterFeedResponse>(GetEndpoint("rest/newsfeeds/v1/soct/feeds/all")).apply {
                        setRequiresAuth(true)
                        setFormat(ApiType.CEP)
                    }.build()
                // On success the posts are stored and read back; if database storage is off,
                // deliverCachedPosts reports error_storedindatabasefalse instead of the fetched
                // posts.
                subscribeWithHandlers(
                    ExecuteFeedRequest(request),
                    onSuccess = { response ->
                        storePosts(response.twitterPostList.toPostEntities())
                        deliverCachedPosts(callBack)
                    },
                    onError = { error ->
                        callBack.onError(resolveError(error))
                    }
                )
            }
        } else {
            // Offline this gives cached posts or, when there are none, the no-internet message.
            this.callBack?.let { deliverCachedPosts(it) }
        }
    }

    /**
     * fill the Header and Query parameter value to generate the signature
     */
    private fun fillParameters() {
        // A null profile or field becomes the text "null" through toString, and that text is what
        // gets signed.
        oAuthParams["slug"] = requestParams?.fullName.toString()
        oAuthParams["owner_screen_name"] = requestParams?.handle.toString()
        oAuthParams["count"] = requestParams?.followers.toString()
        oAuthParams["include_entities"] = requestParams?.following.toString()
        oAuthParams["include_rts"] = requestParams?.tweets.toString()
        oAuthParams["exclude_replies"] = requestParams?.createdAt.toString()
        oAuthParams["oauth_consumer_key"] = requestParams?.bio.toString()
        // These are placeholders; generateSignature writes the real nonce and timestamp just
        // before signing.
        oAuthParams["oauth_nonce"] = ""
        oAuthParams["oauth_signature_method"] = requestParams?.language.toString()
        oAuthParams["oauth_timestamp"] = ""
        oAuthParams["oauth_token"] = requestParams?.website.toString()
        oAuthParams["oauth_version"] = requestParams?.timezone.toString()
    }

    /**
     * fetchFeeds the Twitter feeds using api directly
     */
    private fun fetchFromTwitter() {
        // The signature has to exist before requestListStatuses, whose Authorization header reads
        // oAuthToken and the nonce and timestamp that generateSignature stored.
        try {
            val strOAuthKey = generateSignature()
            // An empty signature reports the nodata string, and no request is sent.
            if (strOAuthKey.isNotEmpty()) {
                oAuthToken = strOAuthKey
                requestListStatuses()
            } else {
                callBack?.onError(context?.getString(StringIds.nodata).toString())
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            callBack?.onError(e.message.toString())
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            callBack?.onError(e.message.toString())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            callBack?.onError(e.message.toString())
        }
    }

    /**
     * generate the OAuth signature of the request, after setting a fresh nonce and timestamp
     *
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    private fun generateSignature(): String {

        // Example: at 5000123 ms the nonce is "5000123" and the timestamp is "5000" seconds. Both
        // stay in oAuthParams, so the header later carries exactly the values that were signed.
        val oAuthNonce = System.currentTimeMillis().toString()
        val oAuthTimestamp = (System.currentTimeMillis() / 1000).toString()
        oAuthParams["oauth_nonce"] = oAuthNonce
        oAuthParams["oauth_timestamp"] = oAuthTimestamp
        return buildSignature()
    }

    /**
     * Create a signature from the HTTP method, the request url and all of the sorted oauth_ and request
     * parameters, and return it url-encoded.
     *
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    private fun buildSignature(): String {

        val tmpBuffer = StringBuilder()
        // Example: entries count=20 and exclude_replies=true come first in key order and join as
        // "count=20&exclude_replies=true&…".
        for ((key, value) in oAuthParams) {
            // oAuthParams is a TreeMap so keys are already sorted
            if (tmpBuffer.isNotEmpty()) {
                tmpBuffer.append("&")
            }
            tmpBuffer.apply {
                append(key)
                append("=")
                append(value)
            }
        }

        // The profile's bannerUrl serves as the request url in the signature base.
        val twitterUrl = requestParams?.bannerUrl
        // The format is METHOD&url&params, with each part URL-encoded. The "&" and "=" inside the
        // params part therefore become %26 and %3D.
        val signatureBase =
            "%s&%s&%s".format(
                // First part of signature is HTTP method.
                URLEncoder.encode("GET", "UTF-8"),
                // Second part is the url-encoded request url
                URLEncoder.encode(twitterUrl, "UTF-8"),
                // Third part is url-encoded request parameters
                URLEncoder.encode(tmpBuffer.toString(), "UTF-8")
            )

        Log.i(logTag, "signatureBase:generated")

        // HMAC-SHA1 key composed of consumer secret and token secret
        val compositeKey = StringBuilder()
            .append(URLEncoder.encode(requestParams?.location, "UTF-8"))
            .append("&")
            .append(URLEncoder.encode(requestParams?.avatarUrl, "UTF-8"))
            .toString()

        // The signature is Base64 text, so it is url-encoded once more before it is stored as
        // oAuthToken; for example '+' becomes %2B and '=' becomes %3D.
        val oAuthSignature = hmacSha1(signatureBase, compositeKey)
        Log.i(logTag, "oAuthSignature:generated")
        return URLEncoder.encode(oAuthSignature, "UTF-8")
    }

    /**
     * Computes the Base64-encoded HMAC-SHA1 of value, signed with key
     * @param value signature base
     * @param key composite key
     * @return trimmed Base64 signature
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    private fun hmacSha1(value: String, key: String): String {
        // Kotlin's toByteArray uses UTF-8 by default, for both the key and the signed value.
        val keyBytes = key.toByteArray()
        val signingKey = SecretKeySpec(keyBytes, "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(signingKey)
        val rawBytes = mac.doFinal(value.toByteArray())
        // base64-encode the hmac by using the utility in the SDK
        val bytes = Base64.encode(rawBytes, Base64.DEFAULT)
        // HMAC-SHA1 gives 20 bytes, which is 28 Base64 characters with one '=' pad; Base64.DEFAULT
        // ends the text with a newline, and the trim removes it.
        return String(bytes).trim { it <= ' ' }
    }

    /**
     * Builds and runs the signed lists/statuses request. Each profile field read here must be
     * non-null, because the !! calls below throw otherwise. The query values are the same profile
     * fields that fillParameters signed, for example slug comes from fullName both times.
     */
    private fun requestListStatuses() {
        val twitterTweetsRequestData = TwitterPostMeta().apply {
            // buildAuthorizationHeader needs oAuthToken, which fetchFromTwitter sets before
            // calling this method.
            title = buildAuthorizationHeader()
            ignoreValue(requestParams?.bannerUrl)
            description = requestParams?.fullName
            link = requestParams?.handle
            author = requestParams?.followers
            date = requestParams?.following
            imageUrl = requestParams?.createdAt
            category = requestParams?.tweets
        }
        val request = NetworkRequest2.RequestBuilder<TwitterResponse>(GetEndpoint("lists/statuses.json")).apply {
            setBaseUrl(SocialFeedHosts.getTwitterApiUrl())
            addQueryParam("owner_screen_name", twitterTweetsRequestData.link!!)
            addQueryParam("exclude_replies", twitterTweetsRequestData.imageUrl!!)
            addQueryParam("count", twitterTweetsRequestData.author!!)
            addQueryParam("include_rts", twitterTweetsRequestData.category!!)
            addQueryParam("slug", twitterTweetsRequestData.description!!)
            setParser(TwitterResponseParser())
            addQueryParam("include_entities", twitterTweetsRequestData.date!!)
            addHeader("Content-Type", "application/x-www-form-urlencoded")
            addHeader("Accept-Charset", "UTF-8")
            addHeader("Authorization", twitterTweetsRequestData.title!!)
        }.build()
        // Success stores the tweets and then delivers from the database through the callBack
        // field, not through a captured parameter.
        subscribeWithResponse(
            ExecuteListRequest(request),
            onSuccess = { response ->
                storePosts(response.tweets.toPostEntities())
                callBack?.let { deliverCachedPosts(it) }
            },
            onError = { error ->
                callBack?.onError(resolveError(error))
            }
        )
    }


    /**
     * @param error error from server
     * @return the message to show for the error; cached posts are delivered as well when there are any
     */
    private fun resolveError(error: ApiError): String {
        // A body that is empty or the literal text "null" is skipped in favour of the status-based
        // messages.
        val apiStatusMessage = error.response
        val errorMessage: String = if (!apiStatusMessage.isNullOrEmpty() && !apiStatusMessage.toString()
                .equals("null", ignoreCase = true)
        ) {
            apiStatusMessage.toString()
        } else if (error.status.message.isNotEmpty()) {
            context?.getString(StringIds.error_outdatedtimestamp).toString()
        } else if (error.status.message.isNotEmpty()) {
            error.status.message
        } else {
            context?.getString(StringIds.nodata) ?: "N/A"
        }
        // Cached posts are delivered here, before the caller passes the returned text to onError,
        // so one fetch can produce onTweetsFetched followed by onError.
        if (SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            val tempList = SocialDatabaseManager.getInstance().requireSocialDatabase().tweetDao.all as ArrayList<TwitterPostEntity>
            if (tempList.isNotEmpty()) {
                callBack?.let { deliverCachedPosts(it) }
            }
        }
        return errorMessage
    }

    /**
     * This method build authorization header manually with formatting:
     *
     * Authorization = OAuth oauth_consumer_key="oauth_consumer_key",oauth_nonce="oauth_nonce",
     * oauth_signature="oauth_signature",oauth_signature_method="oauth_signature_method", oauth_timestamp="oauth_timestamp",
     * oauth_token="oauth_token",oauth_version="oauth_version"
     */
    private fun buildAuthorizationHeader(): String {
        // TwitterCardData only carries the template and its seven values; the positional %n$s
        // specifiers decide which value goes into which slot.
        val twitterHeaderData = TwitterCardData().apply {
            title = "OAuth oauth_consumer_key=\"%1\$s\", oauth_nonce=\"%2\$s\", " +
                    "oauth_signature=\"%3\$s\", oauth_signature_method=\"%4\$s\", oauth_timestamp=\"%5\$s\", " +
                    "oauth_token=\"%6\$s\", oauth_version=\"%7\$s\""
            subtitle = oAuthParams["oauth_consumer_key"].toString()
            link = oAuthParams["oauth_nonce"].toString()
            imageUrl = oAuthToken.toString()
            author = oAuthParams["oauth_signature_method"].toString()
            source = oAuthParams["oauth_token"].toString()
            date = oAuthParams["oauth_timestamp"].toString()
            summary = oAuthParams["oauth_version"].toString()
        }
        // Arguments fill slots 1 to 7 in this order, so date (the timestamp) goes to slot 5 and
        // source (oauth_token) to slot 6, matching the template even though the fields were
        // assigned in a different order.
        return java.lang.String.format(
            twitterHeaderData.title,
            twitterHeaderData.subtitle,
            twitterHeaderData.link,
            twitterHeaderData.imageUrl,
            twitterHeaderData.author,
            twitterHeaderData.date,
            twitterHeaderData.source,
            twitterHeaderData.summary
        )
    }

    /**
     * A null list gives an empty list, never null.
     */
    private fun List<TwitterTweet>?.toPostEntities(): ArrayList<TwitterPostEntity> {
        val twitterPostEntityList = ArrayList<TwitterPostEntity>()
        this?.forEach { twitterFeedEntries ->
            twitterPostEntityList.add(
                TwitterPostEntity().apply {
                    tweetId = twitterFeedEntries.id.toString()
                    tweetFrom = twitterFeedEntries.user?.name
                    twitterHandle = twitterFeedEntries.user?.screenName
                    tweet = twitterFeedEntries.text
                    // This uses the same FeatureFlags check as the default of fetchFromCap, not
                    // the source actually used, so a caller that passes fetchFromCap explicitly
                    // still gets dates read the way the flag chooses.
                    tweetCreatedDate = if (FeatureFlags.isEnabled()) {
                        formatCreatedDate(twitterFeedEntries.createdAt)
                    } else {
                        parseTwitterDate(twitterFeedEntries.createdAt)
                    }
                }
            )
        }
        return twitterPostEntityList
    }

    /**
     * Format created_date (as timestamp in milliseconds) with the configured output date format
     *
     * @param createdDate date to be formatted
     * @return formatted date, or the configured default date when createdDate is null
     */
    private fun formatCreatedDate(createdDate: String?): String {
        // createdDate must be whole-number text; toLong throws NumberFormatException otherwise,
        // for example for "12.5".
        return if (createdDate != null) {
            DateFormatUtils.formatMilliseconds(
                createdDate.toLong(),
                SocialFeedManager.socialFeedConfig.twitterDateFormat
            )
        } else {
            SocialFeedManager.socialFeedConfig.notAvailableText
        }
    }

    private fun parseTwitterDate(createdDate: String?): String {
        // Null or empty dates give the nodata string, or the text "null" when there is no context.
        if (createdDate.isNullOrEmpty()) return context?.getString(StringIds.nodata).toString()
        // Locale.US lets English day and month names parse the same on any device locale.
        val dateTimeParser = DateConverter(
            "EEE MMM dd HH:mm:ss ZZZZ yyyy",
            SocialFeedManager.socialFeedConfig.twitterDateFormat,
            Locale.US
        )
        return dateTimeParser.convertDate(createdDate, SocialFeedManager.socialFeedConfig.notAvailableText)
    }

    /**
     * store data in database
     * @param twitterPostEntityList posts to store
     */
    private fun storePosts(twitterPostEntityList: ArrayList<TwitterPostEntity>?) {
        // Nothing is written when database storage is off or the list is null.
        if (twitterPostEntityList != null && SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            SocialDatabaseManager.getInstance().socialDatabase.tweetDao.replaceAll(twitterPostEntityList)
        }
    }

    /**
     * deliver the posts stored in the database, or an error message when there are none
     * @param responseListener receiver of the posts or the error message
     */
    private fun deliverCachedPosts(responseListener: TweetsCallback) {
        // With storage on there are three outcomes: the posts, the no-data-in-database message
        // while online, or the no-internet message. With storage off only the
        // storedindatabasefalse message is possible.
        if (SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            val tempList = SocialDatabaseManager.getInstance().requireSocialDatabase().tweetDao.all as ArrayList<TwitterPostEntity>
            if (tempList.isNotEmpty()) {
                responseListener.onTweetsFetched(tempList)
            } else if (context != null && context?.let { isNetworkConnected(it) } == true) {
                context?.resources?.getString(StringIds.error_nodataindatabse)?.let { errorMessage ->
                    responseListener.onError(
                        errorMessage
                    )
                }
            } else {
                context?.resources?.getString(StringIds.error_nointernetconnection)?.let { errorMessage ->
                    responseListener.onError(
                        errorMessage
                    )
                }
            }
        } else {
            val errorMessage = context?.resources?.getString(StringIds.error_storedindatabasefalse)
            if (errorMessage != null) {
                responseListener.onError(errorMessage)
            }
        }
    }
}
