/*
 * Runs the feedback form. onViewCreated reads its settings from the fragment arguments, observes
 * the loading, success and error LiveData of UserFeedbackViewModel, and fills a horizontal photo
 * strip with a fixed number of empty slots. The fragment passes itself to FeedbackPhotoAdapter.
 * previewPhotos, commonSave and deletePhoto act on the slot that setCurrentIndex must store first.
 * On submit, the rating and comment are checked, then a RatingRequest is built with metadata, a
 * UTC timestamp and one multipart pair per photo, and handed to the view model.
 */
package com.ralvitia.commonlibrary

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvitia.commonlibrary.image.ImageData
import com.ralvitia.commonlibrary.image.ViewUtils
import com.ralvitia.commonlibrary.rating.AppRating
import com.ralvitia.commonlibrary.rating.MetaData
import com.ralvitia.commonlibrary.rating.RatingRequest
import com.ralvitia.commonlibrary.rating.UserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Collects a star rating, a comment and up to imageSlots photos, then sends them through
 * UserFeedbackViewModel to talritiaUrl.
 */
open class UserFeedbackFragment : BaseFragment() {


    private var imageAdapter: FeedbackPhotoAdapter? = null
    /**
     * Holds the photo slot being acted on. While it is null, commonSave and deletePhoto only
     * refresh the adapter and change no slot.
     */
    private var currentIndex: Int? = null
    private lateinit var userFeedbackViewModel: UserFeedbackViewModel
    private var imagePaths: ArrayList<String> ?= null
    private var appId: String? = null
    private var appKey: String? = null
    /**
     * Sets the number of photo slots: the adapter starts with this many empty strings, and
     * deletePhoto appends one again to keep the count.
     */
    private val imageSlots = 3
    private var talritiaUrl: String? = ""
    private var btnColor: String? = ""
    private var playstoreLink: String? = ""
    private var userName:String? = "Jordan"
    private var userId:String? =  "jordan"


    override fun getScreenTitle(): String {
        return activity ?. getString(R.string.user_feedback_title) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_feedback, container, false)
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle ?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()

        requireView().findViewById<TextView>(R.id.textRating).text = getString(R.string.user_feedback_text_rating, getString(R.string.app_name))

        // If an argument is absent, or there is no arguments bundle, the field becomes null and
        // its empty-string default is lost.
        try {
            appId = arguments?.getString("appId")
            appKey = arguments?.getString("appKey")
            talritiaUrl = arguments?.getString("talritiaUrl")
            btnColor = arguments?.getString("btnColor")
            playstoreLink = arguments?.getString("playstoreLink")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // A missing argument keeps the defaults.
            userName =   arguments?.getString("userName") ?: userName
            userId =  arguments?.getString("userId") ?: userId
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These observers are tied to viewLifecycleOwner, so the progress, toast and
        // back-navigation updates stop once this view is destroyed.
        userFeedbackViewModel.loading.observe(viewLifecycleOwner) {
            if (it)
                activity?.let { c -> ViewUtils.showProgress(c, requireView().findViewById(R.id.userFeedbackProgress)) }
            else
                activity?.let { c -> ViewUtils.hideProgress(c, requireView().findViewById(R.id.userFeedbackProgress)) }
        }

        userFeedbackViewModel.submitted.observe(viewLifecycleOwner) {
            // Only a true value means a finished submission; the screen then closes through the
            // activity's back handling.
            if (!it) return@observe
            Toast.makeText(activity, R.string.feedback_update_success, Toast.LENGTH_LONG).show()
            activity?.onBackPressed()
        }

        userFeedbackViewModel.error.observe(viewLifecycleOwner) {
            if (!it) return@observe
            Toast.makeText(activity, R.string.feedback_update_failure, Toast.LENGTH_LONG).show()
        }

        imagePaths = ArrayList()
        val paths = ArrayList<String>()
        // Each empty string is a vacant slot, so the strip starts as ["", "", ""].
        repeat(imageSlots) { paths.add("") }
        imageAdapter = activity?.let { FeedbackPhotoAdapter(it, paths, this, imageSlots) }
        val recyclerViewImages = requireView().findViewById<RecyclerView>(R.id.imageViewPager)
        recyclerViewImages.adapter = imageAdapter
        recyclerViewImages.setHasFixedSize(true)
        recyclerViewImages?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewImages.itemAnimator = DefaultItemAnimator()

        val btnSubmit = requireView().findViewById<Button>(R.id.btnSubmitRating)
        btnSubmit?.background?.setColorFilter(Color.parseColor(btnColor), PorterDuff.Mode.SRC_ATOP)
        val btnPlayStore = requireView().findViewById<Button>(R.id.btnPlaystore)
        btnPlayStore?.background?.setColorFilter(Color.parseColor(btnColor), PorterDuff.Mode.SRC_ATOP)
        btnSubmit?.setOnClickListener {
            onSubmitClicked()
        }

        // The store button is visible only when a playstoreLink id was passed.
        if (!playstoreLink.isNullOrEmpty())
            ViewUtils.setVisible(btnPlayStore, true)
        else
            ViewUtils.setVisible(btnPlayStore, false)

        btnPlayStore?.setOnClickListener {
            onPlayStoreClicked()
        }

        val ratingBar = requireView().findViewById<RatingBar>(R.id.ratingBar)
        ratingBar?.setOnRatingBarChangeListener { bar, rating, _ ->
            val ratingContentDescription = getString(R.string.feedback_description_rating_bar_selected)
            // The chosen rating is put into the localized description, so accessibility services
            // read out the current star value.
            bar.contentDescription = String.format(ratingContentDescription, rating)
        }
    }

    fun previewPhotos(){
        // Returns when the adapter's nonEmptyPaths list is empty. A null list does not return here
        // and goes on to start the preview.
        if (imageAdapter?.nonEmptyPaths != null && imageAdapter?.nonEmptyPaths?.isEmpty()!!) return
        if (activity != null && isAdded) {
            val intent = Intent(context, PhotoPreviewActivity::class.java)
            intent.putStringArrayListExtra("com.app.extras.PhotoUris", imageAdapter?.nonEmptyPaths)
            // currentIndex becomes the first page that PhotoPreviewActivity shows.
            intent.putExtra("com.app.extras.PhotoPosition", currentIndex)
            startActivity(intent)
        }
    }


    private fun onPlayStoreClicked() {
        if (!playstoreLink.isNullOrEmpty()) {
            // The market: URI opens the store app directly. If no activity can handle it, the web
            // URL with the same id is opened instead.
            val marketString = "market://details?id=$playstoreLink"
            val playStoreString = "http://play.google.com/store/apps/details?id=$playstoreLink"
            val uri = Uri.parse(marketString)
            val goToStore = Intent(Intent.ACTION_VIEW, uri)
            // These flags keep the store screen out of the back history and open it as its own new
            // task.
            goToStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                startActivity(goToStore)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreString)))
            }
        }
    }

    private fun onSubmitClicked() {
        val rating = requireView().findViewById<RatingBar>(R.id.ratingBar)?.rating
        // A rating of 0 means no star was chosen. A null rating from a missing bar skips this
        // check and is dropped at the final null test.
        if (rating == 0f) {
            Toast.makeText(activity, R.string.user_feedback_error_rating, Toast.LENGTH_SHORT).show()
            return
        }

        val edt = requireView().findViewById<EditText>(R.id.editComment)
        // A comment of only whitespace trims to empty, so it is rejected and focus moves to the
        // field.
        val comment = edt?.text.toString().trim()
        if (comment.isEmpty()) {
            edt?.requestFocus()
            Toast.makeText(activity, R.string.user_feedback_error_comment, Toast.LENGTH_SHORT).show()
            return
        }

        if (rating != null) {
            submitRating(rating, comment)
        }
    }

    private fun submitRating(rating: Float, comment: String) {
        // The photos are read from the adapter at submit time; they are not tracked as they are
        // added.
        imagePaths = imageAdapter?.nonEmptyPaths
        val currentTime = Date()
        // Fields are zero-padded and the time is formatted in UTC, matching the literal Z.
        val date: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        date.timeZone = TimeZone.getTimeZone("UTC")
        val strCurrentTime: String = date.format(currentTime)
        // Only appId and appKey are set in the metadata; the other nine arguments are null.
        val metaData =  MetaData(null,null,appId,null,appKey,null,null,null,null,null,null)
        val userInfo = UserInfo(userName,userId)
        // The rating is sent as text, for example 4.5f becomes "4.5" and 4f becomes "4.0".
        val appObj = AppRating(null,strCurrentTime,userInfo,rating.toString(),comment)
        val request = RatingRequest(metaData,appObj)
        if (imagePaths != null) {
            // Each path becomes a pair keyed "image", so three photos give three parts that share
            // that key.
            val list = ArrayList<Pair<String, String>>()
            for (item in imagePaths!!) {
                list.add(Pair("image",item))
            }
            request.multibody = list
        }
        request.jsonKey = "appJson"
        // Resetting submitted before sending means a later true can only come from this send.
        userFeedbackViewModel.submitted.value = false
        // No request is made when talritiaUrl is null.
        talritiaUrl?.let { userFeedbackViewModel.sendFeedback(request, it) }
    }


    private fun initViewModel() {
        userFeedbackViewModel = ViewModelProvider(this).get(UserFeedbackViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    fun commonSave(imageData: ImageData) {
        // Replaces the current slot in place, for example slot 1 of ["a", "", ""] becomes ["a",
        // newPath, ""].
        currentIndex?.let { imageAdapter?.imagePaths?.set(it, imageData.imagePath) }
        imageAdapter?.notifyDataSetChanged()
    }

    fun deletePhoto() {
        currentIndex?.let {
            // Removing the slot and appending an empty one shifts later photos left and keeps the
            // list length, for example deleting slot 0 of ["a", "b", ""] gives ["b", "", ""].
            imageAdapter?.imagePaths?.removeAt(it)
            imageAdapter?.imagePaths?.add("")
        }
        imageAdapter?.notifyDataSetChanged()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
