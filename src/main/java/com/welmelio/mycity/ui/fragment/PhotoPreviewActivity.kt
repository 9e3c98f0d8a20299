/*
 * Pages through a list of photo URIs in a ViewPager with a circle indicator, starting at the
 * position passed in the launching intent. From onCreate and again from onResume,
 * getVisibleFragment installs a window-insets listener on API 28 and above. With a display cutout,
 * that listener hides the navigation bar and fits the preview between the status bar and the
 * navigation bar; without one, it clears the bottom padding. Back, whether from the toolbar button
 * or the system, finishes the activity.
 */
package com.welmelio.mycity.ui.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.home.HomeFragment
import com.welmelio.mycity.photos.adapter.PhotoPagerAdapter2
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.getNavigationBarHeightForDisplayCutout
import com.welmelio.mycity.utils.getStatusBarHeightForDisplayCutout
import com.welmelio.mycity.utils.isDeviceTablet
import com.ralvitia.commonlibrary.BaseActivity
import com.ralvitia.networklib.network.BaseRequest
import me.relex.circleindicator.CircleIndicator

class PhotoPreviewActivity : BaseActivity(){
    /**
     * Titles sent from the base class are ignored; the toolbar text is set once in onCreate.
     */
    override fun setToolbarTitle(title: String?) = Unit

    companion object {

        /**
         * Extra keys for the URIs, read as a String ArrayList, and the starting page, read as an
         * Int.
         */
        const val EXTRA_PHOTO_URIS = "com.app.extras.PhotoUris"
        const val EXTRA_PHOTO_POSITION = "com.app.extras.PhotoPosition"
    }

    override fun onAction(action: BaseRequest) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_photo_preview)
        getVisibleFragment()
        findViewById<TextView>(ViewIds.toolbar_title)?.text =
            getString(R.string.common_preview)


        findViewById<ImageButton>(ViewIds.btnBack)?.setOnClickListener {
            onBackPressed()
        }
        (intent?.extras?.getStringArrayList(EXTRA_PHOTO_URIS))?.let { photoUris ->

            val position = intent?.extras?.getInt(EXTRA_PHOTO_POSITION, -1)
            // the pager is only set up when a photo position was passed
            if (position == -1) return
            val pagerPhotos = findViewById<View>(R.id.pagerPhotos) as ViewPager
            // The adapter uses the activity's fragment manager and receives the whole URI list
            // before the start page is chosen.
            pagerPhotos.adapter = PhotoPagerAdapter2(this.supportFragmentManager).also {
                it.setPhotoUris(photoUris)


            }

            // Opens on the caller's page, so position 2 shows the third URI.
            pagerPhotos.currentItem = position ?: 0
            findViewById<CircleIndicator>(ViewIds.circleIndicator)
                .setViewPager(pagerPhotos)
        }
    }

    override fun onResume() {
        getVisibleFragment()
        super.onResume()
    }

    /**
     * Fits the preview layout around a display cutout on API 28 and above.
     */
    private fun getVisibleFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Posting defers registration until the current onCreate or onResume call has
            // returned.
            Handler().post {
                // A new listener replaces the earlier one, so repeated resumes leave a single
                // listener on the layout.
                findViewById<LinearLayout>(ViewIds.layoutPhotoPreview).setOnApplyWindowInsetsListener { _, insets ->
                    if (insets.displayCutout != null) {
                        // Sticky immersive mode hides the navigation bar, then the layout is moved
                        // down by the status-bar height and padded at the bottom by the
                        // navigation-bar height, both computed from the cutout.
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        var statusBarHeight = 0
                        insets.displayCutout?.let {
                            statusBarHeight =
                                getStatusBarHeightForDisplayCutout(
                                    this@PhotoPreviewActivity,
                                    it
                                )
                        }
                        findViewById<LinearLayout>(ViewIds.layoutPhotoPreview).y =
                            statusBarHeight.toFloat()
                        var navBarHeight = 0
                        insets.displayCutout?.let {
                            navBarHeight =
                                getNavigationBarHeightForDisplayCutout(
                                    this@PhotoPreviewActivity,
                                    it
                                )
                        }
                        findViewById<LinearLayout>(ViewIds.layoutPhotoPreview).setPadding(
                            0,
                            0,
                            0,
                            navBarHeight
                        )
                        // The returned insets have the cutout consumed, so views further down do
                        // not apply it again.
                        insets.consumeDisplayCutout()

                    } else {
                        // Without a cutout the translucent navigation flag is cleared, the bottom
                        // padding goes back to 0 and the system window insets are consumed.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                        findViewById<LinearLayout>(ViewIds.layoutPhotoPreview).setPadding(
                            0,
                            0,
                            0,
                            0
                        )
                        insets.consumeSystemWindowInsets()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The toolbar back button calls this too, so both ways out close the preview at once.
        finish()
    }

    override fun onMultiWindowModeChanged(
        isInMultiWindowMode: Boolean,
        newConfig: Configuration?
    ) {
        // Reports the new mode to HomeFragment, and on tablets switchFragment runs before the
        // default handling.
        HomeFragment.setMultiWindowMode(isInMultiWindowMode)
        if (isDeviceTablet(this)) switchFragment()
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }


}
