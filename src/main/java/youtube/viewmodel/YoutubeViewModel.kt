/*
 * Loads YouTube videos through SocialFeedRepository and exposes a trimmed list to the UI, acting
 * as the repository's callback. allPosts holds the full result and posts holds the slice on
 * display. loading and refreshing are mutually exclusive indicators: refresh must set refreshing
 * before calling loadPosts, so that showLoading skips loading and finishLoading clears whichever
 * one was set.
 */
package youtube.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.feed.config.SocialFeedManager
import youtube.videos.callback.VideosCallback
import app.youtube.data.VideoEntity
import app.feed.repo.SocialFeedRepository
import com.ralvitia.commonlibrary.DisposableViewModel

class YoutubeViewModel(application: Application):  DisposableViewModel(application), VideosCallback {
    val loading = MutableLiveData<Boolean>()
    val posts = MutableLiveData<ArrayList<VideoEntity>>()
    private val allPosts = MutableLiveData<ArrayList<VideoEntity>>()
    val errorMessage = MutableLiveData<String>()
    val refreshing = MutableLiveData<Boolean>()
    private var fetcher: SocialFeedRepository? = null
    private var viewAll: Boolean? = null
    /**
     * Number of items copied into posts; it is null in view-all mode while allPosts has no value.
     */
    private var limit: Int? = 0

    init {
        resetState()
    }

    private fun resetState() {
        loading.value = null
        posts.value = ArrayList()
        allPosts.value = ArrayList()
        errorMessage.value = null
        refreshing.value = null
        fetcher = null
    }

    fun refresh(isFetchDataFromServer: Boolean, isViewAll: Boolean?) {
        refreshing.value = true
        loadPosts(isFetchDataFromServer, isViewAll)
    }

    fun loadPosts(isFetchDataFromServer: Boolean, isViewAll: Boolean?) {
        viewAll = isViewAll
        showLoading()
        if(isFetchDataFromServer)
        {
            // A new repository is created for every server fetch; results come back through
            // onVideosLoaded or onError.
            fetcher = SocialFeedRepository(getApplication())
            fetcher?.loadYoutubeFeed(this)
        }
        else{
            // The cached path re-slices the existing allPosts, for example after view-all changes,
            // without using the network.
            updateDisplayedPosts()
            finishLoading()
        }
    }

    // Shows every post in "view all" mode, otherwise only the configured number
    private fun updateDisplayedPosts() {
        limit = if (viewAll == true)
            // Example: with 12 loaded videos, view-all gives a limit of 12. Otherwise the
            // facebookPostLimit setting applies, say 5, and posts gets the first 5. take returns
            // every item when the limit exceeds the size.
            allPosts?.value?.size
        else
            SocialFeedManager.socialFeedConfig.facebookPostLimit.toInt()

        // An empty allPosts leaves posts unchanged, so the previous list stays on display.
        if(allPosts?.value?.size ?: 0 > 0 && limit != null) {
            posts.value  = ArrayList(allPosts?.value?.take(limit!!))
        }
    }

    override fun onVideosLoaded(youtubePostEntity: ArrayList<VideoEntity>) {
        allPosts.value = youtubePostEntity
        updateDisplayedPosts()
        finishLoading()
    }

    override fun onError(errorMessage: String) {
        // "N/A", an empty text, or any text containing "null" in any letter case is replaced by
        // one fixed message.
        if (errorMessage == "N/A" || errorMessage.contains("null", true) || errorMessage.isEmpty()) {
            this.errorMessage.value = "Unable to load data"
        } else {
            this.errorMessage.value = errorMessage
        }
        finishLoading()
    }

    private fun showLoading()
    {
        if (refreshing.value != true){
            loading.value = true
        }
    }

    private fun finishLoading()
    {
        if (refreshing.value == true){
            refreshing.value = false
        }
        else{
            loading.value = false
        }
    }
}
