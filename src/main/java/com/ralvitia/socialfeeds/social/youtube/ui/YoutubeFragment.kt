/*
 * Shows a list of YouTube videos from a view model shared across the activity, and opens a details
 * screen when a video is tapped. On view creation it gets the view model, sets up the
 * swipe-refresh listener and the list, subscribes to the loading, errorMessage, posts and
 * refreshing LiveData, and then asks for posts. Each posts value with at least one item replaces
 * the adapter with a new one built on that list. Errors appear as inline text while the list is
 * empty and as a snackbar otherwise, and are then cleared. Pull-to-refresh checks the network
 * first and calls refresh on the view model only when a connection is present.
 */
package com.ralvitia.socialfeeds.social.youtube.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.hideView
import com.ralvitia.commonlibrary.image.setVisible
import app.network.util.isNetworkConnected
import app.feeds.social.R
import app.feed.config.SocialFeedManager
import app.youtube.data.VideoEntity
import app.youtube.ui.YoutubeVideosAdapter
import youtube.viewmodel.YoutubeViewModel
import app.utils.AccessibilityUtils2

class YoutubeFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Backs only the first adapter; later posts values build a new adapter instead of filling this
     * list.
     */
    private var youtubePostList:ArrayList<VideoEntity> = ArrayList()
    private var youtubeAdapter: YoutubeVideosAdapter?= null
    private var viewModel: YoutubeViewModel?= null

    override fun getScreenTitle(): String? {
        return getString(SocialFeedManager.socialFeedConfig.screenTitleResId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_youtube, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser) {
            AccessibilityUtils2.sendFocusEventDelayed(context,view?.findViewById(R.id.textErrorMessage))
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be obtained first, because every later step calls it through ?. and
        // would silently do nothing while it is null.
        obtainViewModel()
        initialization()
        observeYoutubeViewModel()
        // Example: a cached posts value that is an empty list loads with isFromServer true, while
        // a null value or a non-empty list passes false.
        if (viewModel?.posts?.value != null && (viewModel?.posts?.value as ArrayList<VideoEntity>).size == 0) {
            getYoutubePostData(true)
        } else {
            getYoutubePostData(false)
        }
    }

    private fun obtainViewModel() {
        if (viewModel == null) {
            // Scoping to the activity lets the instance outlive this fragment's view; it stays
            // null if no activity is attached.
            viewModel = activity?.let { ViewModelProvider(it).get(YoutubeViewModel::class.java) }
        }
    }

    @SuppressLint("WrongConstant")
    private fun initialization() {
        view?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshYoutubeVideos)?.setOnRefreshListener(
            this
        )
        view?.findViewById<RecyclerView?>(R.id.recyclerViewYoutubeVideos)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
       // Created only when a context exists; otherwise youtubeAdapter stays null and the list gets
       // no adapter.
       youtubeAdapter = context?.let { YoutubeVideosAdapter(youtubePostList, it) { item -> onItemClick(item)
        }}
        view?.findViewById<RecyclerView?>(R.id.recyclerViewYoutubeVideos)?.adapter = youtubeAdapter
    }

    private fun getYoutubePostData(isFromServer:Boolean) {
        viewModel?.loadPosts(isFromServer, false)
    }

    internal fun onItemClick(item: VideoEntity) {
        val args = Bundle()
        val fragment = YoutubeDetailsFragment()
        // putSerializable needs VideoEntity to be Serializable, and the key must match what the
        // details screen reads.
        args.putSerializable("com.app.extras.YOUTUBE_VIDEO_MODEL", item)
        fragment.arguments = args
        (activity as (BaseActivity)).showFragment(fragment)
    }

    /**
     * With no connection the spinner is stopped and a snackbar shown without asking the view model
     * to refresh; a null context skips this check.
     */
    override fun onRefresh() {
        context?.let {
            if(!isNetworkConnected(it) ) {
                view?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshYoutubeVideos)?.isRefreshing =false
                view?.let { it1 -> Snackbar.make(it1,getString(R.string.error_nointernetconnection), Snackbar.LENGTH_SHORT).show() }
                return
            }
        }

        viewModel?.refresh(true, false)
    }

    private fun observeYoutubeViewModel() {
        viewModel?.loading?.observe(viewLifecycleOwner, {
            // Skips updates that arrive while the fragment is not attached.
            if (!this.isAdded) return@observe
            if (it != null) view?.findViewById<ProgressBar?>(R.id.progressBar)?.let { bar -> setVisible(bar, it) }
        })

        viewModel?.errorMessage?.observe(viewLifecycleOwner, {
            if (!this.isAdded) return@observe
            if (it != null && it.isNotEmpty()) {
                // A count of 0 means nothing is shown, so the error replaces the list. A null
                // adapter does not equal 0 and falls through to the snackbar.
                if (youtubeAdapter?.itemCount == 0) {
                    view?.findViewById<TextView?>(R.id.textErrorMessage)?.text = it
                    view?.findViewById<TextView?>(R.id.textErrorMessage)?.let { it1 -> setVisible(it1, true) }
                    view?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshYoutubeVideos)?.let { it1 -> hideView(it1) }
                    AccessibilityUtils2.sendFocusEventDelayed(context,view?.findViewById(R.id.textErrorMessage))
                } else {
                    view?.let { it1 -> Snackbar.make(it1,
                        it, Snackbar.LENGTH_SHORT)?.show() }
                }
                // Clearing the value stops a re-attached observer from showing the same message
                // again; the null it emits is ignored by the check above.
                viewModel?.errorMessage?.value = null
            }
        })

        viewModel?.posts?.observe(viewLifecycleOwner, {
            if (!this.isAdded) return@observe
            // A null or empty list leaves the current adapter and error text unchanged.
            if (it != null && it.size > 0) {
                view?.findViewById<TextView?>(R.id.textErrorMessage)?.let { it1 -> hideView(it1) }
                view?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshYoutubeVideos)?.let { it1 -> setVisible(it1, true) }
                youtubeAdapter = context?.let { it1 -> YoutubeVideosAdapter(it, it1) { item -> onItemClick(item) } }
                view?.findViewById<RecyclerView?>(R.id.recyclerViewYoutubeVideos)?.adapter = youtubeAdapter
            }
        })

        viewModel?.refreshing?.observe(viewLifecycleOwner, {
            if (!this.isAdded) return@observe
            if (it != null) {
                // Keeps the pull spinner in step with the view model's refresh state.
                view?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshYoutubeVideos)?.isRefreshing = it
            }
        })
    }
}
