/*
 * Shows a list of tweets from a TweetsViewModel that is shared at activity scope, and opens a
 * tapped tweet in a web view fragment. onViewCreated gets the view model, wires the
 * swipe-to-refresh layout and the RecyclerView, subscribes to the view model's loading, error,
 * tweets and refresh LiveData, and then asks for a load. The observers are the only code that
 * changes the UI after that: they toggle the progress bar, show errors, rebuild the adapter and
 * drive the swipe spinner. onDetach resets the view model and drops the reference, so the next
 * attach fetches it from the activity again.
 */
package twitter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.util.isNetworkConnected
import app.feeds.social.R
import app.feed.config.SocialFeedManager
import f.e.b.l.twitter.ui.TweetAdapter
import app.twitter.database.TweetEntity
import app.twitter.viewmodel.TweetsViewModel
import app.utils.AccessibilityUtils2
import com.google.android.material.snackbar.Snackbar
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.socialfeeds.ui.SocialFeedsWebViewFragment

class TwitterFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the activity, so it outlives this fragment's view; it is set once in
     * obtainViewModel and cleared in onDetach.
     */
    private var viewModel: TweetsViewModel? = null
    private var adapter: TweetAdapter? = null
    /**
     * Starts empty, so the first adapter shows nothing until the tweets observer swaps in a new
     * adapter.
     */
    private var posts: ArrayList<TweetEntity> = ArrayList()
    override fun getScreenTitle(): String {
        return getString(SocialFeedManager.socialFeedConfig.screenTitleResId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_twitter, container, false)
    }

    /**
     * Repeats the load decision from onViewCreated each time the fragment is reported visible, and
     * moves accessibility focus to the error text.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser) {
            // Fetch from the server only while the cached list is empty
            if(viewModel?.tweets?.value?.size == 0) {
                loadPosts(true)
            }
            else{
                loadPosts(false)
            }
            AccessibilityUtils2.sendFocusEventDelayed(context, view?.findViewById<TextView>(R.id.textErrorMessage))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // obtainViewModel must run first, because observeViewModel and loadPosts do nothing while
        // viewModel is null.
        obtainViewModel()
        initialization()
        observeViewModel()
        // A null list or a null view model compares unequal to 0, so that case takes the cached
        // path.
        if(viewModel?.tweets?.value?.size == 0) {
            loadPosts(true)
        }
        else{
            loadPosts(false)
        }
    }

    private fun obtainViewModel() {
        if(viewModel == null) {
            // If the fragment has no activity yet, viewModel stays null and every later viewModel
            // call becomes a no-op.
            viewModel = activity?.let { ViewModelProvider(it).get(TweetsViewModel::class.java) }
        }
    }

    private fun initialization() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTwitter)
            ?.setOnRefreshListener(this)

        view?.findViewById<RecyclerView>(R.id.recyclerViewTwitter)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // The lambda sends each tapped tweet to handlePostClick.
        adapter = TweetAdapter(posts) { item -> handlePostClick(item) }
        view?.findViewById<RecyclerView>(R.id.recyclerViewTwitter)?.adapter = adapter
    }

    private fun loadPosts(isFetchDataFromServer: Boolean) {
        viewModel?.fetchTweets(isFetchDataFromServer)
    }

    private fun handlePostClick(item: TweetEntity) {
        // The URL string resource is filled with the configured screen name and then the tweet id.
        val postUrl =
            String.format(
                getString(R.string.socialfeeds_twitter_tweeturl),
                SocialFeedManager.socialFeedConfig.twitterScreenName,
                item.tweetId)
        openWebView(postUrl)
    }

    private fun openWebView(url: String) {
        val bundle = Bundle()
        // The title and URL travel to the web view fragment as arguments under fixed keys.
        bundle.putString("com.welmelio.webview.title", SocialFeedManager.socialFeedConfig.twitterAllTweetsTitle)
        bundle.putString("com.welmelio.webview.url", url)
        val fragment = SocialFeedsWebViewFragment()
        fragment.arguments = bundle
        (activity as BaseActivity).showFragment(fragment)
    }

    /**
     * When offline, this stops the spinner at once and shows a snackbar without asking the view
     * model to refresh. If there is no activity, the connectivity check is skipped and the refresh
     * goes ahead.
     */
    override fun onRefresh() {
        activity?.let { currentActivity ->
            if(!isNetworkConnected(currentActivity)) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTwitter)?.let {
                    it.isRefreshing = false
                }
                view?.let {
                    Snackbar.make(it, getString(R.string.error_nointernetconnection), Snackbar.LENGTH_SHORT).show()
                }
                return
            }
        }
        viewModel?.refresh(true)
    }

    private fun observeViewModel() {
        // Null values and callbacks while the fragment is detached are ignored, so the progress
        // bar keeps its current state.
        viewModel?.loading?.observe(viewLifecycleOwner, Observer { show ->
            if(isAdded && activity != null && show != null) {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.let { ViewUtils.setVisible(it, show) }
            }
        })

        viewModel?.error?.observe(viewLifecycleOwner, Observer {
            if(isAdded && it != null) {
                if (it.isNotEmpty()) {
                    // Only the marker "N/A" is swapped for the localized message; any other
                    // non-empty text is shown as it is.
                    val responseString = if (it == "N/A") getString(R.string.error_unabletoloaddata) else it

                    // With an empty list, the error replaces the whole swipe layout. Otherwise a
                    // snackbar keeps the tweets already loaded on screen.
                    if (adapter?.itemCount == 0) {
                        view?.findViewById<TextView>(R.id.textErrorMessage)?.text = responseString
                        view?.findViewById<TextView>(R.id.textErrorMessage)?.let { it1 ->
                            ViewUtils.setVisible(it1, true)
                        }
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTwitter)?.let {
                            ViewUtils.hide(it)
                        }
                        AccessibilityUtils2.sendFocusEventDelayed(
                            context,
                            view?.findViewById<TextView>(R.id.textErrorMessage)
                        )
                    } else {
                        view?.let { view1 ->
                            Snackbar.make(
                                view1,
                                responseString,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // LiveData hands its last value to new observers, so clearing it stops the
                    // same error from appearing again after the view is recreated. The null guard
                    // above skips the cleared value.
                    viewModel?.error?.value = null
                }
            }
        })
       viewModel?.tweets?.observe(viewLifecycleOwner, Observer {
           if(isAdded && it != null) {
               // An empty list leaves the current adapter and any error message in place.
               if(it.size > 0) {
                   view?.findViewById<TextView>(R.id.textErrorMessage)?.let {
                       ViewUtils.hide(it)
                   }
                   view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTwitter)?.let {
                       ViewUtils.setVisible(it, true)
                   }
                   // A new adapter is built for each non-empty emission; the posts field is not
                   // updated.
                   adapter = TweetAdapter(it) { item -> handlePostClick(item) }
                   view?.findViewById<RecyclerView>(R.id.recyclerViewTwitter)?.adapter = adapter
               }
           }
        })
        viewModel?.refresh?.observe(viewLifecycleOwner, Observer{
            if(isAdded) {
                if(it != null) {
                    // The view model sets this flag to false when a load finishes, which stops the
                    // swipe spinner.
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTwitter)?.let { layout ->
                        layout.isRefreshing = it
                    }
                }
            }
        })
    }

    override fun onDetach() {
        // Reset runs before the reference is dropped, so the shared view model starts clean for
        // the next attach.
        viewModel?.reset()
        viewModel = null
        super.onDetach()
    }
}
