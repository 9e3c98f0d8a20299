/*
 * Shows a swipeable pager of photos, with a circle indicator for the current page. The photo URI
 * strings and the starting index arrive as intent extras. On Android P and later, a window-insets
 * listener on the root layout reacts to a display cutout: it hides the navigation bar, moves the
 * layout below the cutout's status bar height and pads it by the navigation bar height. Without a
 * cutout it clears translucent navigation and removes the padding. The listener is installed in
 * onCreate and again in onResume, and back simply finishes the activity.
 */
package com.ralvitia.commonlibrary

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.welmelio.mycity.utils.SplitWindowUtilsKt
import com.ralvitia.networklib.network.BaseRequest
import me.relex.circleindicator.CircleIndicator

class PhotoPreviewActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_preview)
        getVisibleFragment()
        findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.common_photos_preview_title)
        findViewById<ImageButton>(R.id.btnBack)?.setOnClickListener { onBackPressed() }
        // If any extra is missing, or the position is -1, onCreate returns early with the toolbar
        // set up but the pager left empty.
        val bundle = intent ?. extras ?: return
        val photoUris = bundle.getStringArrayList("com.app.extras.PhotoUris") ?: return
        val photoPosition = bundle.getInt("com.app.extras.PhotoPosition", -1)
        if (photoPosition == -1) return
        val pagerPhotos = findViewById<View>(R.id.pagerPhotos) as ViewPager
        val photoPagerAdapter = PhotoPagerAdapter(supportFragmentManager)
        photoPagerAdapter.setPhotoUris(photoUris)
        pagerPhotos.adapter = photoPagerAdapter
        pagerPhotos.currentItem = photoPosition
        findViewById<CircleIndicator>(R.id.circleIndicator).setViewPager(pagerPhotos)
    }

    override fun onResume() {
        getVisibleFragment()
        super.onResume()
    }

    override fun onAction(action: BaseRequest) {
    }

    override fun setToolbarTitle(title:String) {
    }


    private fun getVisibleFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val handler = Handler()
            // Posting delays installing the listener until the main thread handles the posted
            // message, after setContentView has run.
            handler.post {
                findViewById<LinearLayout>(R.id.layoutPhotoPreview).setOnApplyWindowInsetsListener { _, insets ->
                    val cutout = insets.displayCutout
                    if (cutout != null) {
                        val decorView = window.decorView
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // The status bar height moves the whole layout down through its y
                        // position, while the navigation bar height becomes bottom padding rather
                        // than a shift.
                        val statusBarHeight = cutout.let { SplitWindowUtilsKt.getStatusBarHeightForDisplayCutout(this, it) }
                        findViewById<LinearLayout>(R.id.layoutPhotoPreview) .y = statusBarHeight.toFloat()

                        //NavigationBar
                        val navBarHeight = cutout.let { SplitWindowUtilsKt.getNavigationBarHeightForDisplayCutout(this, it) }
                        findViewById<LinearLayout>(R.id.layoutPhotoPreview).setPadding(0, 0, 0, navBarHeight)
                        insets.consumeDisplayCutout()
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                        findViewById<LinearLayout>(R.id.layoutPhotoPreview).setPadding(0, 0, 0, 0)
                        insets.consumeSystemWindowInsets()
                    }
                }

            }
        }

    }

    override fun onBackPressed() {
        finish()
    }


}
