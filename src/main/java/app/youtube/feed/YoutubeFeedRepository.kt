/*
 * Runs the two API calls on an io thread and hands the result back on the main thread, where it is
 * stored and then read back for the callback. fetchVideos keeps the context in a field that
 * deliverFromDatabase needs for its error texts, so delivery depends on fetchVideos having run
 * first. requestVideos builds the entities from get, which uses one OkHttpClient shared by all
 * instances, and from formatDuration. A failure of either call ends at callBack.onError with the
 * exception's message.
 */
package app.youtube.feed

import android.content.Context
import app.R
import app.feed.config.SocialFeedHosts
import app.feed.config.SocialFeedManager
import app.network.util.isNetworkConnected
import app.utils.DateConverter
import app.youtube.data.VideoEntity
import com.google.gson.GsonBuilder
import com.ralvitia.socialfeeds.database.SocialDatabaseManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import youtube.api.model.VideoDetailsResponse
import youtube.api.model.VideoListResponse
import youtube.api.model.VideoMetadata
import youtube.videos.callback.VideosCallback
import java.io.IOException
import java.util.Locale

/**
 * Loads the channel's latest videos from the YouTube Data API: a search for the channel's videos,
 * then one videos call for their details (duration, views, full description). The videos replace
 * the stored ones, and every stored video goes to the callback. Offline, the stored videos are
 * delivered instead.
 */
class YoutubeFeedRepository {

    /**
     * Null until fetchVideos runs, and while it is null deliverFromDatabase returns without
     * calling the callback.
     */
    private var context: Context? = null

    /**
     * @param data the channel: id = channel id
     */
    fun fetchVideos(context: Context, data: VideoMetadata, callBack: VideosCallback) {
        this.context = context
        if (isNetworkConnected(context)) {
            Single.fromCallable { requestVideos(data.id) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ videos ->
                    storeVideos(videos)
                    // The callback gets the table's contents, not the fresh list. An empty search
                    // leaves the older videos to be delivered, and with storing turned off even a
                    // good load ends in error_storedindatabasefalse.
                    deliverFromDatabase(callBack)
                }, { error ->
                    callBack.onError(error.message.toString())
                })
        } else deliverFromDatabase(callBack)
    }

    private fun requestVideos(channelId: String?): ArrayList<VideoEntity> {
        val config = SocialFeedManager.socialFeedConfig
        val search = get(
            "search", VideoListResponse::class.java,
            "part" to "snippet", "channelId" to channelId.orEmpty(), "order" to "date",
            "type" to "video", "maxResults" to "50"
        )
        val items = search.videos.orEmpty()
        val videos = ArrayList<VideoEntity>()
        // With no search hits, the empty list is returned without the second call.
        if (items.isEmpty()) return videos
        // The ids are joined in search order, e.g. "a1,b2,c3", and an item without a video id
        // leaves an empty entry such as "a1,,c3".
        val ids = items.joinToString(",") { it.id?.videoId.orEmpty() }
        val details = get(
            "videos", VideoDetailsResponse::class.java,
            "part" to "snippet,contentDetails,statistics", "id" to ids
        ).items.orEmpty()
        // The X pattern letter accepts a trailing Z or a numeric offset in the API timestamps.
        val dates = DateConverter("yyyy-MM-dd'T'HH:mm:ssX", config.youtubeDateFormat, Locale.getDefault())
        // When details has fewer items than the search, getOrNull gives null and the entity falls
        // back to snippet fields or notAvailableText.
        items.forEachIndexed { index, item ->
            val snippet = item.snippet
            // The videos call answers in the order of the ids asked for.
            val detail = details.getOrNull(index)
            videos.add(VideoEntity().apply {
                videoId = item.id?.videoId.orEmpty()
                videoTitle = snippet?.title
                authorName = snippet?.channelTitle
                shortDescription = snippet?.description
                fullDescription = detail?.snippet?.description ?: snippet?.description
                videoThumbnailUrl = snippet?.thumbnails?.thumbnails?.url
                noOfView = detail?.statistics?.viewCount
                // convertDate is given notAvailableText as its fallback, and a missing publishedAt
                // also gives notAvailableText.
                publishedDate = snippet?.publishedAt?.let { dates.convertDate(it, config.notAvailableText) }
                    ?: config.notAvailableText
                videoDuration = formatDuration(detail?.contentDetails?.duration) ?: config.notAvailableText
            })
        }
        return videos
    }

    /** GET base + path with the API key and the app's package/signature headers; non-2xx throws with the body text. */
    private fun <T> get(path: String, type: Class<T>, vararg query: Pair<String, String>): T {
        val config = SocialFeedManager.socialFeedConfig
        // The path is appended as text, so the base URL must end in a slash, as the default does.
        // HttpUrl.get throws on a malformed result.
        val url = HttpUrl.get(SocialFeedHosts.getYoutubeApiUrl() + path).newBuilder().apply {
            query.forEach { addQueryParameter(it.first, it.second) }
            addQueryParameter("key", config.youtubeApiKey.orEmpty())
        }.build()
        val request = Request.Builder().url(url).apply {
            if (config.isPackageNameCheckEnabled) header("X-Android-Package", config.appPackageName)
            if (config.isSignatureCheckEnabled) header("X-Android-Cert", config.appSignature)
        }.build()
        // execute blocks, which is why fetchVideos runs this on the io scheduler, and use closes
        // the response.
        client.newCall(request).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            // The body text, or the HTTP reason when the body is empty, becomes the message that
            // reaches callBack.onError.
            if (!response.isSuccessful) throw IOException(body.ifEmpty { response.message() })
            // The API models mark their fields with @Expose.
            return GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(body, type)
        }
    }

    /** ISO 8601 duration "PT1H2M3S" as "1:02:03", "PT4M13S" as "4:13". */
    private fun formatDuration(duration: String?): String? {
        // matchEntire needs the whole string to match, so a null duration or a value with a day
        // part such as "P1DT2H" gives null.
        val match = duration?.let { Regex("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?").matchEntire(it) } ?: return null
        // An absent part leaves an empty group, which toIntOrNull turns into 0. "PT45S" gives 0,
        // 0, 45 and so "0:45", and "PT1H" gives "1:00:00".
        val (h, m, s) = match.destructured.toList().map { it.toIntOrNull() ?: 0 }
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }

    private fun storeVideos(videos: ArrayList<VideoEntity>) {
        if (videos.isNotEmpty() && SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            SocialDatabaseManager.getInstance().socialDatabase.videoDao.replaceAll(videos)
        }
    }

    private fun deliverFromDatabase(callBack: VideosCallback) {
        val context = context ?: return
        if (SocialDatabaseManager.getInstance().isStoreFeedsInDatabase) {
            val videos = ArrayList(SocialDatabaseManager.getInstance().requireSocialDatabase().videoDao.all)
            when {
                videos.isNotEmpty() -> callBack.onVideosLoaded(videos)
                // Being online with an empty table and being offline get different error texts.
                isNetworkConnected(context) -> callBack.onError(context.getString(R.string.error_nodataindatabse))
                else -> callBack.onError(context.getString(R.string.error_nointernetconnection))
            }
        } else callBack.onError(context.getString(R.string.error_storedindatabasefalse))
    }

    companion object {
        /**
         * One client serves every instance, so its connection pool is reused across calls.
         */
        private val client = OkHttpClient()
    }
}
