/*
 * A fragment that shows Facebook, Twitter and YouTube feeds as pages 0, 1 and 2 of a ViewPager
 * tied to a TabLayout, with a "view all" button. onViewCreated builds the tabs and pager adapter
 * first, then jumps to the page named by the "category" argument, then applies button colours and
 * wires the button click. A tab-selection listener keeps currentTab and the button's visibility in
 * step with the pager. The button opens SocialFeedsWebViewFragment with a configured title and
 * URL, and with no YouTube URL it shows YoutubeViewAllFragment instead. onNotificationReceived
 * later switches pages using the same category strings.
 */
package com.ralvitia.socialfeeds.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.feed.social.ColorIds
import app.drawable.DrawableIds
import app.R.layout as LayoutIds
import app.R.id as ViewIds
import app.feed.config.SocialFeedManager
import app.feed.pager.SocialPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.socialfeeds.social.youtube.ui.YoutubeViewAllFragment

class SocialFeedsFragment: BaseFragment() {

    override fun getScreenTitle(): String =
        getString(SocialFeedManager.socialFeedConfig.screenTitleResId)

    /**
     * Holds the index of the last selected tab and changes only in onTabSelected; it starts at 0,
     * so the button acts on the Facebook page until another tab is selected.
     */
    private var currentTab: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(LayoutIds.fragment_social_feeds, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button is shown up front to match the initial page 0, the only tab on which
        // onTabSelected keeps it visible.
        this.view?.findViewById<android.widget.Button>(ViewIds.btnViewAll)?.let {
            ViewUtils.setVisible(it)
        }

        // This must run before the category switch below, because the pager has no adapter until
        // configureTabLayout sets one.
        configureTabLayout()

        arguments?.let { bundle ->
            val category = if (bundle.containsKey("category"))
                arguments?.getString("category")
            else
                ""

            // Setting currentItem fires the page listener, which selects the matching tab and runs
            // onTabSelected; for example "TWITTER_FEEDS" gives page 1, tab 1 selected, the button
            // hidden and currentTab 1.
            when (category) {

                "FACEBOOK_FEEDS" -> {
                    this.view?.findViewById<android.widget.Button>(ViewIds.btnViewAll)?.let {
                        ViewUtils.setVisible(it)
                    }
                    requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager).currentItem = 0
                }

                "TWITTER_FEEDS" -> {
                    requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager).currentItem = 1
                }

                "YOUTUBE_FEEDS" -> {
                    requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager).currentItem = 2
                }
            }
        }
        updateButtonProperties()

        // The lambda reads currentTab when clicked, not when registered, so it follows later tab
        // changes.
        requireView().findViewById<android.widget.Button>(ViewIds.btnViewAll).setOnClickListener {
            viewAllDetails(currentTab)
        }
    }

    /**
     * Unknown categories are ignored, and requireView throws IllegalStateException if the fragment
     * has no view at that moment.
     */
    fun onNotificationReceived(socialCategory: String) {
        when (socialCategory) {
            "FACEBOOK_FEEDS" -> requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager).currentItem = 0
            "TWITTER_FEEDS" -> requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager).currentItem = 1
            "YOUTUBE_FEEDS" -> requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager).currentItem = 2
        }
    }

    // Applies the configured button colours when they differ from the defaults
    @SuppressLint("ResourceType")
    private fun updateButtonProperties() {

        // The configured value is a colour string compared with the colour resource read as a
        // string; Color.parseColor throws IllegalArgumentException if the configured string is not
        // a parsable colour.
        if (SocialFeedManager.INSTANCE.buttonBackgroundColor != getString(ColorIds.button_dark_normal_color)) {
            view?.findViewById<android.widget.Button>(ViewIds.btnViewAll)?.let {
                // SRC_ATOP tints only the drawn pixels, so the background keeps its shape.
                it.background?.setColorFilter(Color.parseColor(SocialFeedManager.INSTANCE.buttonBackgroundColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
        if (SocialFeedManager.INSTANCE.buttonTextColor != getString(ColorIds.white)) {
           view?.findViewById<android.widget.Button>(ViewIds.btnViewAll)?.let { button ->
               button.setTextColor(Color.parseColor(SocialFeedManager.INSTANCE.buttonTextColor))
            }
        }
    }

    @SuppressLint("ResourceAsColor", "ResourceType")
    private fun configureTabLayout() {

        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.socialFeedsTabLayout)
        // Either branch adds exactly three tabs in the order Facebook, Twitter, YouTube, and the
        // positions 0, 1 and 2 used across this fragment depend on that order.
        if (SocialFeedManager.socialFeedConfig.showIconTabs) {

            tabLayout.background = context?.let { ContextCompat.getDrawable(it, DrawableIds.tab_color_selector) }
            val colorStr = resources.getString(ColorIds.primary_color)
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(colorStr))

            tabLayout.addTab(tabLayout.newTab().setIcon(DrawableIds.facebook_tab_selector))
            tabLayout.addTab(tabLayout.newTab().setIcon(DrawableIds.twitter_tab_selector))
            tabLayout.addTab(tabLayout.newTab().setIcon(DrawableIds.youtube_tab_selector))
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(SocialFeedManager.socialFeedConfig.facebookTabTitle))
            tabLayout.addTab(tabLayout.newTab().setText(SocialFeedManager.socialFeedConfig.twitterTabTitle))
            tabLayout.addTab(tabLayout.newTab().setText(SocialFeedManager.socialFeedConfig.youtubeTabTitle))
        }

        // tabCount is 3 at this point; the child fragment manager nests the pages inside this
        // fragment.
        val adapter = SocialPagerAdapter(
            childFragmentManager, tabLayout.tabCount)
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager)
        viewPager.adapter = adapter
        // The two listeners link both directions: a swipe selects the tab, and a tab selection
        // sets the pager page.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Only position 0 keeps the button visible; every other tab hides it.
                when (tab.position) {
                    0 ->  view?.findViewById<android.widget.Button>(ViewIds.btnViewAll)?.let {
                           ViewUtils.setVisible(it)
                       }
                    else -> view?.findViewById<android.widget.Button>(ViewIds.btnViewAll)?.let {
                        ViewUtils.hide(it)
                    }
                }
                 requireView().findViewById<ViewPager>(ViewIds.socialFeedsViewPager).currentItem = tab.position
                currentTab = tab.position
            }

            // Unselecting or reselecting a tab changes nothing, so tapping the current tab has no
            // effect.
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * A null currentTab or any value outside 0 to 2 matches no branch and does nothing.
     */
    private fun viewAllDetails(currentTab: Int?) {
        when (currentTab) {
            0 -> {
                val viewAllFacebookURL = SocialFeedManager.socialFeedConfig.facebookUrl
                viewAllFacebookPosts(viewAllFacebookURL)
            }
            1 -> {
                val viewAllTwitterURL = SocialFeedManager.socialFeedConfig.twitterUrl
                viewAllTwitterTweets(viewAllTwitterURL)
            }
            2 -> {
                val viewAllYoutubeURL = SocialFeedManager.socialFeedConfig.youtubeUrl
                viewAllYoutubeVideos(viewAllYoutubeURL)
            }
        }
    }

    private fun viewAllFacebookPosts(viewAllFacebookURL: String?) {
        // A null or empty URL makes this a no-op, and the Twitter path below behaves the same way.
        if (!viewAllFacebookURL.isNullOrEmpty()) {
            openURL(SocialFeedManager.socialFeedConfig.facebookAllPostsTitle, viewAllFacebookURL)
        }
    }

    private fun viewAllTwitterTweets(viewAllTwitterURL: String?) {
        if (!viewAllTwitterURL.isNullOrEmpty()) {
            openURL(SocialFeedManager.socialFeedConfig.twitterAllTweetsTitle, viewAllTwitterURL)
        }
    }

    private fun viewAllYoutubeVideos(viewAllYoutubeURL: String?) {
        if (!viewAllYoutubeURL.isNullOrEmpty()) {
            openURL(SocialFeedManager.socialFeedConfig.youtubeAllVideosTitle, viewAllYoutubeURL)
        } else{
            // Without a configured URL, show the in-app video list instead
            (activity as? BaseActivity)?.showFragment(YoutubeViewAllFragment())
        }
    }

    /**
     * The title and URL travel as fragment arguments under the two webview keys; the hard cast
     * throws if the fragment is detached or its activity is not a BaseActivity.
     */
    private fun openURL(title: String, url: String) {
        val bundle = Bundle()
        bundle.putString("com.welmelio.webview.title", title)
        bundle.putString("com.welmelio.webview.url", url)
        val webViewFragment = SocialFeedsWebViewFragment()
        webViewFragment.arguments = bundle
        (activity as BaseActivity).showFragment(webViewFragment)
    }
}
