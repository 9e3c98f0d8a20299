/*
 * Shows one YouTube video's details from a VideoEntity passed in the fragment arguments, and lets
 * the user play it. onViewCreated warns with an ErrorDialog when the device is offline. It then
 * fills the text views and thumbnail from the entity and stores the video id in youtubeVideoId for
 * the play button's listener. watchYoutubeVideo tries the YouTube app first and falls back to a
 * web page.
 */
package com.ralvitia.socialfeeds.social.youtube.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.R.layout as LayoutIds
import app.R.string as StringIds
import app.R.id as ViewIds
import app.feed.config.SocialFeedManager
import app.youtube.data.VideoEntity
import app.network.util.isNetworkConnected
import com.bumptech.glide.Glide
import com.ralvitia.commonlibrary.BaseFragment
import com.ralvitia.commonlibrary.image.ErrorDialog

class YoutubeDetailsFragment : BaseFragment() {

    companion object {
        const val EXTRA_YOUTUBE_VIDEO_MODEL = "com.app.extras.YOUTUBE_VIDEO_MODEL"
    }

    /**
     * Set in onViewCreated from the entity. The play button does nothing while this is null.
     */
    private  var youtubeVideoId: String? = null

    override fun getScreenTitle(): String {
        return SocialFeedManager.socialFeedConfig.youtubeAllVideosTitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            LayoutIds.fragment_youtube_video_details,
            container,
            false
        )
    }

    /**
     * Tries the vnd.youtube scheme first. If no activity handles it, ActivityNotFoundException is
     * caught and the same id is opened as a web watch URL by whatever handles http.
     */
    fun watchYoutubeVideo(context: Context, id: String) {
        val appIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
        val webIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=$id")
            )
        try {
            context.startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(webIntent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // The dialog only warns. The screen below still fills in from the arguments without a
            // network.
            if (!isNetworkConnected(it)) {
                activity?.let {
                    ErrorDialog(it)
                        .showAppMessage()
                }
            }

        }


        requireView().findViewById<Button>(ViewIds.btnPlayYoutubeVideo)?.setOnClickListener(
            View.OnClickListener {
                // Playing needs both a stored video id and an attached context; otherwise the
                // click does nothing.
                if (it?.id == ViewIds.btnPlayYoutubeVideo) {
                    this.youtubeVideoId?.let { youtubeId ->
                        context?.let {
                            watchYoutubeVideo(it, youtubeId)
                        }

                    }
                }
            })
        // Requires a VideoEntity under EXTRA_YOUTUBE_VIDEO_MODEL. The cast to a non-null type
        // throws if the arguments or the entry are missing.
        var youtubeVideoModel =
            arguments?.getSerializable(EXTRA_YOUTUBE_VIDEO_MODEL) as VideoEntity
        this.youtubeVideoId = youtubeVideoModel.videoId;
        requireView().findViewById<TextView?>(ViewIds.textYoutubeVideoHeader)?.text =
            youtubeVideoModel.videoTitle
        requireView().findViewById<TextView>(ViewIds.textYoutubeVideoTitle)?.text =
            youtubeVideoModel.videoTitle
        // The author, duration, view count and date are each passed as the argument of a format
        // string resource rather than shown raw.
        requireView().findViewById<TextView>(ViewIds.textYoutubeVideoAuthor)?.text =
            getString(StringIds.socialfeeds_youtubevideo_postedby, youtubeVideoModel.authorName)
        requireView().findViewById<TextView>(ViewIds.textYoutubeVideoDuration)?.text =
            getString(StringIds.socialfeeds_youtube_video_duration, youtubeVideoModel.videoDuration)
        requireView().findViewById<TextView>(ViewIds.textYoutubeVideoNoOfViews)?.text =
            getString(StringIds.socialfeeds_youtube_video_noofviews, youtubeVideoModel.noOfView)

        requireView().findViewById<TextView>(ViewIds.textYoutubeVideoPublishedDate)?.text =
            getString(
                StringIds.socialfeeds_youtube_video_publishedonpattern,
                youtubeVideoModel.publishedDate
            )
        requireView().findViewById<TextView?>(ViewIds.textYoutubeVideoDesc)?.text =
            youtubeVideoModel.fullDescription

        requireView().findViewById<TextView?>(ViewIds.textYoutubeVideoDesc)?.movementMethod =
            ScrollingMovementMethod()
        requireView().findViewById<TextView?>(ViewIds.textYoutubeVideoDesc)?.movementMethod =
            LinkMovementMethod.getInstance()
        // Glide loads the thumbnail only while a context is attached, into the image view found in
        // this layout.
        context?.let {
            Glide.with(it)
                .load(youtubeVideoModel.videoThumbnailUrl)
                .into(requireView().findViewById(ViewIds.imgYoutubeVideoThumb))
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
