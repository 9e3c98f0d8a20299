/*
 * Shows a Facebook share button that posts a link to the app's store page, quoted with text
 * received in the fragment arguments. onCreate reads that text into tileId. onViewCreated later
 * places it into the ShareLinkContent bound to the button, and because onCreate runs first, the
 * quote is ready by then. The same onViewCreated creates the CallbackManager and a ShareDialog
 * registered with facebookCallback. Activity results are forwarded to that manager, and every
 * outcome the callback reports shows a toast and leaves the screen through onBackPressed.
 */
package com.welmelio.mycity.shareapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareButton
import com.facebook.share.widget.ShareDialog
import com.welmelio.mycity.qa.R
import com.ralvitia.commonlibrary.BaseFragment

/**
 * A fragment to share the post via facebook
 */
class ShareFacebookPostFragment: BaseFragment() {
    /**
     * Null until onViewCreated, so any result that arrives earlier passes through the safe call in
     * onActivityResult without effect.
     */
    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Stays null when the arguments lack the key; ShareChooserDialog fills it with its subject
     * line.
     */
    private var tileId: String? = null

    companion object {
        /**
         * The class name, used as the log tag by the callback.
         */
        private val TAG = ShareFacebookPostFragment::class.java.name
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * @return the screen title
     */
    override fun getScreenTitle(): String {
        return getString(R.string.screentitle_share_via_facebook)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.let { arg ->

            if (arg != null) {
                // Each key is read only when present, so a missing argument leaves the field at
                // its default.
                if (arg.containsKey("com.app.extras.tileId")) {
                    tileId = arg.getString("com.app.extras.tileId")
                }
                if (arg.containsKey("com.welmelio.extras.tileTitle")) {
                    val tileTitle = arg.getString("com.welmelio.extras.tileTitle")
                }

            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_share_facebook_post, container, false)
    }

    /**
     * All the views will be initialized here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Create callbackManager
        callbackManager = CallbackManager.Factory.create()

        // Create ShareDialog instance
        shareDialog = ShareDialog(this);
        shareDialog?.registerCallback(callbackManager, facebookCallback)

        // The quote comes from the arguments, while the link and hashtag are fixed, so every share
        // points to the same store page.
        val content: ShareContent<*, *> = ShareLinkContent.Builder()
            .setQuote(tileId)
            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cityapp"))
            .setShareHashtag(ShareHashtag.Builder()
                .setHashtag("#CheckthisoutatGooglePlayStore")
                .build())
            .build()

        val shareButton: ShareButton? = view.findViewById(R.id.fb_share_button) as ShareButton?
        shareButton?.setShareContent(content)
        // The button starts its share dialog from this fragment, so the result comes back to
        // onActivityResult below and from there to facebookCallback.
        shareButton?.setFragment(this)
    }

    /**
     * Callback to send info about share post
     */
    private val facebookCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        // Each outcome shows a toast and then goes back; the safe call skips the back step once
        // the fragment has no activity.
        override fun onCancel() {
            Log.v(ShareFacebookPostFragment.getTag(), "Sharing post cancelled")
            Toast.makeText(activity, "Facebook post sharing cancelled", Toast.LENGTH_SHORT).show()
            activity?.onBackPressed()

        }

        override fun onError(error: FacebookException) {
            // Shows the SDK's error message text unchanged.
            Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
            activity?.onBackPressed()
        }

        override fun onSuccess(result: Sharer.Result) {
            Log.v(ShareFacebookPostFragment.getTag(), "Successfully posted")
            Toast.makeText(activity, "Successfully posted", Toast.LENGTH_SHORT).show()
            activity?.onBackPressed()
        }
    }

    /**
     * Forwards the result to the callback manager
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super, and is skipped while callbackManager is still null.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
