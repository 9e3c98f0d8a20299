/*
 * Shows a scrolling list of video entries inside a pull-to-refresh view, backed by a view model
 * shared with the hosting activity. Once the view exists, the fragment obtains the view model,
 * wires up the list and refresh listener, subscribes to the loading, error, posts and refreshing
 * live data, and only then requests data. Results and errors come back only through those
 * observers, which swap the adapter, toggle the spinner, or show an inline error or a snackbar.
 * Without a network connection it shows a remote app message instead of loading. Tapping an item
 * opens a details screen carrying that item.
 */
package com.ralvitia.socialfeeds.social.youtube.ui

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
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.setVisible

import app.network.util.isNetworkConnected
import app.R.layout as LayoutIds
import app.R.string as StringIds
import app.R.id as ViewIds
import app.feed.config.SocialFeedManager
import app.youtube.data.VideoEntity
import app.youtube.ui.YoutubeVideosAdapter
import youtube.viewmodel.YoutubeViewModel
import app.utils.AccessibilityUtils2
import app.utils.RequestCodes

class YoutubeViewAllFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced on each non-empty posts emission; the error observer reads its item count to choose
     * between the inline error and a snackbar.
     */
    var youtubeAdapter: YoutubeVideosAdapter? = null
    /**
     * Backs only the first adapter, which starts empty until a posts emission replaces it.
     */
    private val youtubePostList = ArrayList<VideoEntity>()
    /**
     * Scoped to the activity, so loaded posts outlive this fragment's view and are shared with
     * other fragments of the same activity.
     */
    private var viewModel: YoutubeViewModel? = null

    override fun getScreenTitle(): String {
        return resources.getString(StringIds.socialfeeds_tab_title_youtube)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val rootView: View = inflater.inflate(LayoutIds.fragment_youtube, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the view model must exist before observing and loading, and the
        // observers use the adapter and views that initialization sets up.
        view.let {
            obtainViewModel()
            initialization()
            observeYoutubeViewModel()
            fetchYoutubePostData()
        }
    }

    private fun fetchYoutubePostData() {
        // With no context the connectivity check is skipped and the load still runs.
        context?.let {
            // Offline, the error text gets the message looked up for the current request code, the
            // spinner and list are hidden, accessibility focus moves to the message, and the view
            // model is never asked to load.
            if (!isNetworkConnected(it)) {
                val remoteAppMessage = SocialFeedManager.appMessageProvider.getAppMessage(
                        RequestCodes.getRequestCode()
                )

                requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.text =
                        remoteAppMessage?.message
                requireView().findViewById<TextView>(ViewIds.textErrorMessage).visibility =
                        View.VISIBLE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                        View.GONE
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshYoutubeVideos)
                        ?.hide()
                AccessibilityUtils2.sendFocusEventDelayed(
                        it,
                        requireView().findViewById<TextView>(ViewIds.textErrorMessage)
                )
                return
            }
        }
        // Only an already loaded, empty list asks for a fresh load
        val isFreshHitRequired = viewModel?.posts?.value?.size == 0
        getYoutubePostData(isFreshHitRequired)
    }

    private fun obtainViewModel() {
        // The guard keeps one instance across calls; if there is no activity the field stays null
        // and every later view model call through it does nothing.
        if (viewModel == null) {
            activity?.let {
                viewModel = ViewModelProvider(it).get(YoutubeViewModel::class.java)
            }
        }
    }

    private fun initialization() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshYoutubeVideos)
                ?.setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewYoutubeVideos)?.layoutManager =
                LinearLayoutManager(
                        context,
                        LinearLayoutManager.VERTICAL,
                        false
                )

        // The adapter stays null when there is no context; item taps are routed to onItemClick.
        youtubeAdapter = context.let { context ->
            context?.let { YoutubeVideosAdapter(youtubePostList, context, this::onItemClick) }
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewYoutubeVideos)?.adapter = youtubeAdapter
    }

    private fun getYoutubePostData(isFreshHitRequired: Boolean) {
        viewModel?.loadPosts(isFreshHitRequired, true)
    }

    /**
     * The item is serialised under a fixed key for the details fragment; the cast throws if the
     * activity is missing or is not a BaseActivity.
     */
    fun onItemClick(item: VideoEntity) {
        val bundle = Bundle()
        bundle.putSerializable("com.app.extras.YOUTUBE_VIDEO_MODEL", item)
        val youtubeDetailsFragment = YoutubeDetailsFragment()
        youtubeDetailsFragment.arguments = bundle
        (activity as BaseActivity).showFragment(youtubeDetailsFragment)
    }

    override fun onRefresh() {
        context?.let {
            // An offline pull stops the spinner at once and shows a short snackbar; otherwise a
            // server refresh in view-all mode is requested and its progress returns through the
            // refreshing observer.
            if (!isNetworkConnected(it)) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshYoutubeVideos)?.isRefreshing =
                        false
                view?.let { it1 ->
                    Snackbar.make(
                            it1,
                            getString(StringIds.error_nointernetconnection),
                            Snackbar.LENGTH_SHORT
                    ).show()
                }
                return
            }
        }
        viewModel?.refresh(isFetchDataFromServer = true, isViewAll = true)
    }

    private fun observeYoutubeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; the
        // isAdded checks guard each requireView lookup.
        viewModel?.loading?.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible != null) {
                if (isAdded) requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                        ?.setVisible(isVisible)
            }
        }

        viewModel?.errorMessage?.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                // With an adapter that holds no items, the error replaces the list inline;
                // clearing the value afterwards keeps a later observer from showing it again. With
                // a null adapter or existing items, a snackbar is shown instead.
                if (youtubeAdapter != null && youtubeAdapter?.itemCount == 0) {
                    if (isAdded) {
                        requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.text = errorMessage
                        requireView().findViewById<TextView>(ViewIds.textErrorMessage)?.setVisible(true)
                        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshYoutubeVideos)?.hide()
                        AccessibilityUtils2.sendFocusEventDelayed(context, requireView().findViewById<TextView>(ViewIds.textErrorMessage))
                        viewModel?.errorMessage?.value = null
                    }
                } else {
                    if (isAdded) view?.let { it1 ->
                        Snackbar.make(
                                it1,
                                errorMessage,
                                Snackbar.LENGTH_SHORT
                        ).show(

                        )
                    }
                }
            }
        }
        viewModel?.posts?.observe(viewLifecycleOwner) { posts ->
            posts?.let {
                // An empty emission changes nothing on screen; a non-empty one hides the error,
                // shows the list and installs a new adapter over the emitted list.
                if (it.size > 0) {
                    if (isAdded) {
                        requireView().findViewById<TextView>(ViewIds.textErrorMessage)
                                ?.hide()
                        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshYoutubeVideos)
                                ?.setVisible(true)
                        youtubeAdapter = context.let { context ->
                            context?.let { YoutubeVideosAdapter(posts, context, this::onItemClick) }
                        }
                        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewYoutubeVideos)
                                ?.adapter = youtubeAdapter
                    }
                }
            }
        }

        // Mirrors the view model's refreshing state onto the pull-to-refresh spinner, ignoring
        // null values.
        viewModel?.refreshing?.observe(viewLifecycleOwner) { isVisible ->
            if (isAdded && isVisible != null) requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshYoutubeVideos)?.isRefreshing = isVisible
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
