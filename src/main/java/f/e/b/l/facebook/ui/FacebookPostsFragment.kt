/*
 * Shows a list of Facebook posts from an activity-scoped view model, with pull to refresh and a
 * tap on a post opening it in a web view fragment. onViewCreated obtains the view model, then sets
 * up the list and swipe layout, then subscribes to the loading, error, posts and refreshing
 * LiveData, and only then asks for a load. Each emitted posts list replaces the adapter. Errors go
 * to a full-screen message or a snackbar, depending on whether the list has items.
 */
package f.e.b.l.facebook.ui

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
import app.network.util.isNetworkConnected
import app.modules.socialfeed.R
import app.feed.config.SocialFeedManager
import app.feed.ui.facebook.FacebookPostsAdapter
import social.facebook.database.FacebookPost
import social.facebook.viewmodel.FacebookPostsViewModel
import app.utils.AccessibilityUtils2.sendFocusEventDelayed
import com.google.android.material.snackbar.Snackbar
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.setVisible
import com.ralvitia.socialfeeds.ui.SocialFeedsWebViewFragment

class FacebookPostsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Nullable because onDetach drops it and obtainViewModel fetches it again.
	 */
	private var viewModel: FacebookPostsViewModel? = null

	private var adapter: FacebookPostsAdapter? = null

	/**
	 * Starts empty and backs only the placeholder adapter from initialization; the posts observer
	 * later installs adapters over the lists it receives.
	 */
	private val postList: ArrayList<FacebookPost> = arrayListOf()

	override fun getScreenTitle(): String? {
		return context?.getString(SocialFeedManager.socialFeedConfig.screenTitleResId)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_facebook, container, false)
	}

	/**
	 * Can run before the view exists while viewModel is null: the check then compares null with 0,
	 * which is false, and setLoading(false) does nothing through the null view model.
	 */
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)

		// Fetches from the server only when a list is present and empty; a list with no value yet
		// counts as not empty and passes false.
		if (viewModel?.posts?.value?.size == 0) {
			setLoading(true)
		} else {
			setLoading(false)
		}

		sendFocusEventDelayed(context, view?.findViewById(R.id.textErrorMessage))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		obtainViewModel()
		initialization()
		observeData()

		// An empty list loads with true; a non-empty or missing list loads with false.
		if (viewModel?.posts?.value?.size == 0) {
			setLoading(true)
		} else {
			setLoading(false)
		}
	}

	private fun obtainViewModel() {
		if (viewModel == null) {
			// Scoped to the activity, so one instance is shared by everything using that activity;
			// with no activity attached the field stays null.
			viewModel = activity?.let { ViewModelProvider(it).get(FacebookPostsViewModel::class.java) }
		}
	}

	private fun initialization() {
		view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshFacebookPosts)?.setOnRefreshListener(this)

		view?.findViewById<RecyclerView>(R.id.recyclerViewFacebookPosts)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		adapter = FacebookPostsAdapter(postList) { item ->
			openPost(item)
		}
		view?.findViewById<RecyclerView>(R.id.recyclerViewFacebookPosts)?.adapter = adapter
	}

	private fun setLoading(isFetchDataFromServer: Boolean) {
		viewModel?.loadPosts(isFetchDataFromServer)
	}

	private fun openPost(item: FacebookPost) {
		// Puts the post id into the format string from resources to build the link.
		val postUrl = String.format(getString(R.string.socialfeeds_facebook_posturl), item.postId)
		openWebView(postUrl)
	}

	private fun openWebView(url: String) {
		val bundle = Bundle().apply {
			putString("com.welmelio.webview.title", SocialFeedManager.socialFeedConfig.facebookAllPostsTitle)
			putString("com.welmelio.webview.url", url)
		}
		val webViewFragment = SocialFeedsWebViewFragment().apply { arguments = bundle }
		(activity as BaseActivity).showFragment(webViewFragment)
	}

	override fun onRefresh() {
		// A null activity makes this check null rather than false, so the refresh still goes
		// ahead.
		if (activity?.let { isNetworkConnected(it) } == false) {
			// Stops the spinner that the swipe started, because no refresh runs in this branch.
			view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshFacebookPosts)?.isRefreshing = false
			view?.let { Snackbar.make(it, getString(R.string.error_nointernetconnection), Snackbar.LENGTH_SHORT).show() }
			return
		}
		viewModel?.refresh(true)
	}

	private fun observeData() {
		viewModel?.isLoading?.observe(viewLifecycleOwner) { isVisible ->
			if (!isAdded) return@observe
			isVisible?.let { view?.findViewById<ProgressBar>(R.id.progressBar)?.setVisible(it) }
		}

		viewModel?.errorMessage?.observe(viewLifecycleOwner) { errorString ->
			if (!isAdded) return@observe
			errorString?.let { errorString ->
				if (errorString.isNotEmpty()) {
					// The exact text "N/A" is swapped for the localized generic load error; any
					// other text is shown as given.
					val responseString = if (errorString == "N/A") getString(R.string.error_unabletoloaddata) else errorString
					// With no rows, the error replaces the list as a full message; with posts
					// showing, it appears only as a short snackbar.
					if (adapter?.itemCount == 0) {
						view?.findViewById<TextView>(R.id.textErrorMessage)?.text = responseString
						view?.findViewById<TextView>(R.id.textErrorMessage)?.setVisible(true)
						view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshFacebookPosts)?.hide()
						sendFocusEventDelayed(context, view?.findViewById<TextView>(R.id.textErrorMessage))
					} else {
						view?.let { Snackbar.make(it, responseString, Snackbar.LENGTH_SHORT).show() }
					}
					// Clears the handled message so LiveData does not deliver it again to a new
					// observer; the null emission this causes falls through the let above.
					viewModel?.errorMessage?.value = null
				}
			}
		}

		viewModel?.posts?.observe(viewLifecycleOwner) { list ->
			if (!isAdded) return@observe
			if (list != null) {
				view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshFacebookPosts)?.setVisible(true)
				view?.findViewById<TextView>(R.id.textErrorMessage)?.hide()
				// Builds a fresh adapter for each emission, so the rows always match the latest
				// list.
				adapter = FacebookPostsAdapter(list) { item ->
					openPost(item)
				}
				view?.findViewById<RecyclerView>(R.id.recyclerViewFacebookPosts)?.adapter = adapter
			}
		}

		viewModel?.isRefreshing?.observe(viewLifecycleOwner) { isRefresh ->
			if (!isAdded) return@observe
			isRefresh?.let { view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshFacebookPosts)?.isRefreshing = it }
		}
	}

	override fun onDetach() {
		// Resets the shared view model's state before dropping it, so the next attach starts over.
		viewModel?.resetState()
		viewModel = null
		super.onDetach()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
