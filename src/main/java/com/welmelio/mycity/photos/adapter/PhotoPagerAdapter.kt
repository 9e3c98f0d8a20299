/*
 * Shows a list of photo URIs as a horizontal pager with one fragment per URI. The adapter gives
 * each PhotoFragment the whole list plus its page index through the arguments Bundle, so
 * setPhotoUris must run before pages are built. Each fragment reads the list and index back in
 * onViewCreated and loads its image with Glide, using a placeholder and an error drawable. Tapping
 * a photo opens PhotoPreviewActivity with the full list and the tapped index, so the preview
 * starts at that photo.
 */
package com.welmelio.mycity.photos.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.ui.fragment.PhotoPreviewActivity

class PhotoPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Stays null until setPhotoUris is called, and getCount reports zero pages while it is null.
     */
    private var photoUris: ArrayList<String>? = null

    fun setPhotoUris(photoUris: ArrayList<String>) {
        this.photoUris = photoUris
    }

    override fun getItem(position: Int): Fragment {
        // Every fragment gets the full list, not just its own URI, so a tap can pass the whole set
        // on to the preview.
        return PhotoFragment.newInstance(photoUris, position)
    }

    // Three photos are shown side by side on one page.
    override fun getPageWidth(position: Int): Float {
        return 0.33333334f
    }
    override fun getCount(): Int {
        // For example, five URIs give five pages, with three of them visible at once.
        return if (photoUris != null) photoUris!!.size else 0
    }

    class PhotoFragment : Fragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_photo, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A fragment without arguments, or with a missing or empty list, keeps the inflated
            // layout with no image and no click handler.
            val arguments = arguments ?: return
            val photoUris = arguments.getStringArrayList("com.app.extras.PhotoUris")
            if (photoUris == null || photoUris.isEmpty()) {
                return
            }
            val position = arguments.getInt(
                "com.app.extras.Position",
                -1
            )
            // The value -1 is the default when the Position key is absent, and it stops setup the
            // same way.
            if (position == -1) {
                return
            } else {
                val imgPhoto = view.findViewById<View>(R.id.imgPhoto) as ImageView
                val frameImageView = view.findViewById<View>(R.id.frameImageView) as FrameLayout
                frameImageView.setOnClickListener { v: View? -> openImage(position, photoUris) }
                loadImage(photoUris, position, imgPhoto)
            }
        }

        private fun openImage(position: Int, photoUris: ArrayList<String>) {
            val intent = Intent(context, PhotoPreviewActivity::class.java)
            // PhotoPreviewActivity gets the index under the PhotoPosition key, which is not the
            // Position key this fragment's own arguments use.
            intent.putStringArrayListExtra("com.app.extras.PhotoUris", photoUris)
            intent.putExtra(
                "com.app.extras.PhotoPosition",
                position
            )
            startActivity(intent)
        }

        private fun loadImage(
            photoUris: ArrayList<String>,
            position: Int,
            imgPhoto: ImageView
        ) {
            val context = context
            // The fragment's context is null once it is detached, and then no Glide load starts.
            if (context != null && photoUris.isNotEmpty()) {
                val requestBuilder = Glide.with(context)
                // The placeholder shows while loading, and the error request loads the same
                // drawable if the URI cannot be loaded.
                requestBuilder.applyDefaultRequestOptions(
                    RequestOptions().placeholder(R.drawable.img_no_image)
                )
                val load = requestBuilder.load(photoUris[position])
                load.error(Glide.with(context).load(R.drawable.img_no_image))
                load.into(imgPhoto)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        companion object {
            fun newInstance(photoUris: java.util.ArrayList<String>?, position: Int): PhotoFragment {
                val fragment =
                    PhotoFragment()
                val args = Bundle()
                args.putStringArrayList(
                    "com.app.extras.PhotoUris",
                    photoUris
                )
                args.putInt(
                    "com.app.extras.Position",
                    position
                )
                fragment.arguments = args
                return fragment
            }
        }
    }
}
