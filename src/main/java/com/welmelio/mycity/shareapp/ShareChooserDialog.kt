/*
 * Shows a full-width, title-less chooser with four share targets and shares a fixed subject line
 * and store link through the one that is tapped. Every row listener dismisses the dialog first. It
 * then calls its share method only when the network is connected, and otherwise shows the
 * ErrorDialog app message. Twitter and Gmail scan the installed handlers of an ACTION_SEND intent
 * for a package-name match and launch it directly, falling back to a web page when nothing
 * matches. SMS targets the default SMS app. For Facebook, a match leads to in-app navigation to
 * ShareFacebookPostFragment inside HomeActivity, while no match opens the web sharer.
 */
package com.welmelio.mycity.shareapp

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Telephony
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.network.util.isNetworkConnected
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.qa.R
import com.ralvitia.commonlibrary.image.ErrorDialog
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Locale

/**
 * A dialog to show the chooser for share the post
 *
 */
class ShareChooserDialog(val activity: FragmentActivity) : Dialog(activity) {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_custom_chooser)
        // Widens the window to the full screen width after the content is set, while the height
        // follows the layout.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // This subject and link are shared by all four row handlers below.
        val shareItemUrl: Uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.cityapp")
        var shareItemSubject = "Check this out at Google PlayStore"

        findViewById<ImageButton>(ViewIds.btnCancel).setOnClickListener {
            dismiss()
        }

        val layoutFacebookChooser = findViewById<LinearLayout>(ViewIds.layoutFacebookChooser)

        // Dismissing first closes the chooser whether or not the share goes ahead; every row
        // follows the same order.
        layoutFacebookChooser?.setOnClickListener {
            dismiss()
            if (isNetworkConnected(activity)) {
                shareToFacebook(shareItemSubject, shareItemUrl)
            }else {
                ErrorDialog(activity).showAppMessage()
            }
        }

        val layoutTwitterChooser = findViewById<LinearLayout>(ViewIds.layoutTwitterChooser)
        layoutTwitterChooser?.setOnClickListener {
            dismiss()
            if (isNetworkConnected(activity)) {
                shareToTwitter(shareItemSubject, shareItemUrl)
            }else {
                ErrorDialog(activity).showAppMessage()
            }
        }

        val layoutGmailChooser = findViewById<LinearLayout>(ViewIds.layoutGmailChooser)
        layoutGmailChooser?.setOnClickListener {
            dismiss()
            if (isNetworkConnected(activity)) {
                shareToGmail(shareItemSubject, shareItemUrl)
            }else {
                ErrorDialog(activity).showAppMessage()
            }
        }

        val layoutSmsChooser = findViewById<LinearLayout>(ViewIds.layoutSmsChooser)
        layoutSmsChooser?.setOnClickListener {
            dismiss()
            if (isNetworkConnected(activity)) {
                shareToSms(shareItemSubject, shareItemUrl)
            }else {
                ErrorDialog(activity).showAppMessage()
            }
        }
    }


    /**
     * Save the app icon to the media store and return its Uri
     *
     */
    private fun saveAppIconUri(): Uri{

        val ims: InputStream? =  activity.assets?.open("share_app_icon/ic_launcher.png")

        /* Now we can decode the stream ! */
        val bmp = BitmapFactory.decodeStream(ims)
        ims?.close()

        val bytes = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage adds a new media-store entry on each call and returns its content URI as a
        // string, or null on failure. Null is mapped to Uri.EMPTY, so callers always get a
        // non-null Uri.
        val path: String? = MediaStore.Images.Media.insertImage(activity.contentResolver, bmp, "Title", null)
        return if (path != null) Uri.parse(path) else Uri.EMPTY
    }

    /**
     * Method to share the content to facebook
     *
     * @param shareItemSubject Subject Text
     * @param shareItemUrl Url
     *
     */
    private fun shareToFacebook(shareItemSubject: String, shareItemUrl: Uri) {
        val facebookIntent = Intent(Intent.ACTION_SEND)
        facebookIntent.setType("text/plain")

        var facebookAppFound = false
        // Lists every activity that accepts a plain-text send; the loop stops at the first one
        // whose package contains either Facebook package name.
        val matches = activity.packageManager.queryIntentActivities(facebookIntent, 0)
        for (info in matches) {
            if (info.activityInfo.packageName.contains("com.facebook.katana") || info.activityInfo.packageName.contains("com.facebook.lite")) {
                val activity = info.activityInfo
                val name = ComponentName(activity.applicationInfo.packageName, activity.name)
                facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                facebookIntent.component = name
                facebookAppFound = true
                break
            }
        }
        // create facebook intent or via web intent
        if (!facebookAppFound) {
            // Without the app, the store link goes into the web sharer's u parameter and the page
            // opens through ACTION_VIEW.
            val sharerUrl: String = "https://www.facebook.com/sharer/sharer.php?u=$shareItemUrl"
            val facebookIntentViaWeb = Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl))
            facebookIntentViaWeb.putExtra(Intent.EXTRA_SUBJECT, shareItemSubject)
            ContextCompat.startActivity(activity, facebookIntentViaWeb, null)

        }else {
            // With the app installed, sharing goes through ShareFacebookPostFragment; the subject
            // is passed under the tileId key, which that fragment reads and uses as the post
            // quote.
            val args = Bundle()
            args.putString("com.app.extras.tileId", shareItemSubject)
            args.putString("com.welmelio.extras.tileTitle", shareItemUrl.toString())


            // The cast requires the dialog to be opened from HomeActivity, whose nav_host_fragment
            // hosts the global share action.
            androidx.navigation.Navigation.findNavController(activity as HomeActivity, R.id.nav_host_fragment).navigate(R.id.action_global_shareFacebookPostFragment, args)
        }
    }

    /**
     * Method to share the content to twitter
     *
     * @param shareItemSubject Subject Text
     * @param shareItemUrl Url
     *
     */
    private fun shareToTwitter(shareItemSubject: String, shareItemUrl: Uri) {
        var twitterAppFound = false
        val twitterIntent = Intent(Intent.ACTION_SEND)
        twitterIntent.setType("text/plain")
        twitterIntent.putExtra(Intent.EXTRA_SUBJECT, shareItemSubject)
        // Subject and link travel together in EXTRA_TEXT, separated by a newline.
        twitterIntent.putExtra(Intent.EXTRA_TEXT, shareItemSubject + " \n " + shareItemUrl)

        val twitterInfoList = activity.packageManager.queryIntentActivities(twitterIntent, 0)
        for (info in twitterInfoList) {
            // Lowercasing makes the prefix check case-insensitive. The first matching handler is
            // started at once as a new task, and the loop then ends.
            if (info.activityInfo.packageName.toLowerCase(Locale.getDefault()).startsWith("com.twitter")) {
                val twitterActivity = info.activityInfo
                val name =
                    ComponentName(twitterActivity.applicationInfo.packageName, twitterActivity.name)

                twitterIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                twitterIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                )
                twitterIntent.component = name
                twitterAppFound = true
                context.startActivity(twitterIntent)
                break
            }
        }
        if (!twitterAppFound) {
            Toast.makeText(activity, "Twitter Application Not Available.", Toast.LENGTH_SHORT).show()
            // Fallback after the toast: the web tweet composer, with the subject and link as its
            // text.
            val tweetUrl = "https://twitter.com/intent/tweet?text=$shareItemSubject \n\n$shareItemUrl"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl))
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    /**
     * Method to share the content to Gmail
     *
     * @param shareItemSubject Subject Text
     * @param shareItemUrl Url
     *
     */
    private fun shareToGmail(shareItemSubject: String, shareItemUrl: Uri) {
        var gmialAppFound = false
        val gmialIntent = Intent(Intent.ACTION_SEND)
        gmialIntent.setData(shareItemUrl)
        gmialIntent.putExtra(Intent.EXTRA_TEXT, shareItemSubject + " \n\n " + shareItemUrl)
        gmialIntent.type = "application/image"
        gmialIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val packManager = activity.packageManager
        // MATCH_DEFAULT_ONLY keeps only the activities that declare the default category.
        val resolvedInfoList = packManager.queryIntentActivities(gmialIntent, PackageManager.MATCH_DEFAULT_ONLY)

        for (resolveInfo in resolvedInfoList) {
            // The first handler whose package starts with the Gmail package name becomes the
            // explicit target of the intent.
            if (resolveInfo.activityInfo.packageName.startsWith("com.google.android.gm")) {
                gmialIntent.setClassName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name
                )
                gmialAppFound = true
                break
            }
        }
        if (gmialAppFound) {
            ContextCompat.startActivity(activity, gmialIntent, null)
        } else {
            Toast.makeText(activity, "Gmail Application is Not Available.", Toast.LENGTH_SHORT).show()
            val gmailUrl = "https://mail.google.com/"
            val intentWeb = Intent(Intent.ACTION_VIEW, Uri.parse(gmailUrl))
            intentWeb.setData(shareItemUrl)
            intentWeb.putExtra(Intent.EXTRA_TEXT, shareItemSubject + " \n\n " + shareItemUrl)
            // Each fallback call saves another copy of the app icon to the media store and
            // attaches its Uri, or Uri.EMPTY, as the stream.
            intentWeb.putExtra(Intent.EXTRA_STREAM, saveAppIconUri())
            intentWeb.type = "application/image"
            intentWeb.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ContextCompat.startActivity(activity, intentWeb, null)
        }
    }

    /**
     * Method to share the content to SMS
     *
     * @param shareItemSubject Subject Text
     * @param shareItemUrl Url
     *
     */
    private fun shareToSms(shareItemSubject: String, shareItemUrl: Uri) {
        // Null when no default SMS app is set; the intent is then left without a package, and the
        // system resolves it among all plain-text handlers.
        val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(activity)
        val sendIntent = Intent(android.content.Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT)
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareItemSubject + " \n " + shareItemUrl)

        //  set package so that the default sms app handles the intent
        if (defaultSmsPackageName != null) {
            sendIntent.setPackage(defaultSmsPackageName)
        }

        ContextCompat.startActivity(activity, sendIntent, null)
    }
}
