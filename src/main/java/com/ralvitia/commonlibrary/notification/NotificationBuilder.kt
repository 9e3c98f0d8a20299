/*
 * Collects notification settings through chainable setters and turns them into a
 * NotificationSender in build. build stores the context, creates the tap PendingIntent from the
 * constructor intent, copies the constructor title and text, and resolves the channel id, creating
 * a channel when asked. It then fills in default sound and visibility and hands itself to
 * NotificationSender, whose constructor reads each value through the getters. Settings must
 * therefore be made before build, because later setter calls do not reach an existing sender.
 */
package com.ralvitia.commonlibrary.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

/**
 * Title and text from the constructor are held in initialTitle and initialText and copied into
 * title and text only during build, so getTitle and getText return empty strings before then.
 */
class NotificationBuilder(private var intent: Intent?, title: String, text: String) {
    private val initialTitle: String = title
    private val initialText: String = text
    private var smallIcon: Int? = null
    private var largeIconRes: Int? = null
    private var largeIcon: Bitmap? = null
    private var contentIntent: PendingIntent? = null
    private var ongoing: Boolean = false
    private var priority: Int? = null
    private var whenTime: Long? = null
    private var title: String = ""
    private var text: String = ""
    private var color: Int? = null
    private var context: Context? = null
    private var channelId: String = ""
    private var inboxLines: ArrayList<String>? = null
    private var silent = false
    private var sound: Uri? = null
    private var defaultsEnabled = true
    private var visibility: Int? = null
    private var category: String? = null

    fun getSmallIcon(): Int? = smallIcon
    fun getLargeIconRes(): Int? = largeIconRes
    fun getLargeIcon(): Bitmap? = largeIcon
    fun getContentIntent(): PendingIntent? = contentIntent
    fun isOngoing(): Boolean = ongoing
    fun getPriority(): Int? = priority
    fun getWhen(): Long? = whenTime
    fun getTitle(): String = title
    fun getText(): String = text
    fun getColor(): Int? = color
    fun getContext(): Context? = context
    fun getChannelId(): String = channelId
    fun getInboxLines(): ArrayList<String>? = inboxLines
    fun isSilent(): Boolean = silent
    fun getSound(): Uri? = sound
    fun getVisibility(): Int? = visibility
    fun getCategory(): String? = category

    fun setSmallIcon(@DrawableRes icon: Int) = apply { this.smallIcon = icon }
    fun setLargeIconRes(@DrawableRes icon: Int) = apply { this.largeIconRes = icon }
    /**
     * HIDDEN maps to VISIBILITY_PRIVATE, SECRET to VISIBILITY_SECRET, and every other value to
     * VISIBILITY_PUBLIC.
     */
    fun setVisibility(visibility: Visibility) = apply {
        this.visibility = when (visibility) {
            Visibility.HIDDEN -> NotificationCompat.VISIBILITY_PRIVATE
            Visibility.SECRET -> NotificationCompat.VISIBILITY_SECRET
            else -> NotificationCompat.VISIBILITY_PUBLIC
        }
    }

    private fun createContentIntent(intent: Intent) = apply {
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity to the top
        // instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val piFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // The request code is the current time in milliseconds truncated to Int, so intents
        // created at different moments get distinct pending intents rather than updating one
        // shared entry.
        val resultPendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, piFlags)
        intent.action = System.currentTimeMillis().toString()
        this.contentIntent = resultPendingIntent
    }

    private fun setTitle(title: String) = apply { this.title = title }
    private fun setText(text: String) = apply { this.text = text }
    fun setColor(@ColorInt color: Int) = apply { this.color = color }
    private fun setContext(context: Context) = apply { this.context = context }

    @JvmOverloads
    fun build(context: Context, channelId: String?, fetchDefaultChannel: Boolean = false): NotificationSender {
        // setContext must run first because createContentIntent passes the stored context to
        // PendingIntent.getActivity.
        return setContext(context)
                .apply { intent?.let { createContentIntent(it) } }
                .apply {
                    setTitle(initialTitle)
                    setText(initialText)
                    // On API 26 and later an empty channel id throws unless fetchDefaultChannel is
                    // true; for example build(ctx, "", true) ends with the id from
                    // createChannelId. A null id leaves channelId empty, and before API 26 an
                    // empty id is stored as it is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null && channelId.isEmpty()) {
                        // check if we can create string
                        if (!fetchDefaultChannel) throw Exception("The channel id should not be blank")
                        // if force create then we will generate our channel..
                        this.channelId = createChannelId(context)
                    } else if (channelId != null) {
                        //assign user existing channel..
                        this.channelId = channelId
                    }

                    // With defaults on, the tunes URI is used only when no sound was set, and
                    // visibility becomes public only when unset. With defaults off, visibility is
                    // forced to public, silent is cleared and a non-null tunes URI replaces any
                    // sound.
                    if (defaultsEnabled) {
                        //If not set during builder we will auto set default sound..
                        if (sound == null) {
                            val tunesUri = context.getTunesFileUri()
                            if (tunesUri != null) setSound(tunesUri)
                        }
                        if (visibility== null) setVisibility(Visibility.PUBLIC)
                    } else {
                        //If developer do not allow default then we will auto allow visibility public..
                        setVisibility(Visibility.PUBLIC)
                        //Silent is turned off and the default sound is always set..
                        silent = false
                        val tunesUri = context.getTunesFileUri()
                        if (tunesUri != null) setSound(tunesUri)
                    }
                }.let {
                    NotificationSender(it)
                }
    }

    /**
     * Derives the channel id from the package name, creates the channel only when the notification
     * manager has none under that id, and returns the id.
     */
    private fun createChannelId(context: Context): String {
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val appName = context.packageName
        // From API 24 the id is the package name followed by minSdkVersion, so package
        // com.example.app with minSdk 21 gives com.example.app21 and repeated calls reuse one
        // channel; earlier versions append the current time instead.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appName+context.getApplicationInfo()?.minSdkVersion
        } else {
            appName+System.currentTimeMillis()
        }
        val channelDescription =  appName + "_first_channel"
        val patternVibrate = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        val importance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_NONE
        var mChannel: NotificationChannel? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel= mNotificationManager.getNotificationChannel(channelId)
        }
        val att = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        // An existing channel is left as it is, so description, vibration and sound are applied
        // only when the channel is first created.
        if (mChannel == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = NotificationChannel(channelId, appName, importance)
            mChannel.description = channelDescription
            mChannel.enableVibration(true)
            mChannel.vibrationPattern = patternVibrate
            this.sound?.let { mChannel.setSound(it, att) } ?: run { mChannel.setSound(context.getTunesFileUri(), att) }
            mNotificationManager.createNotificationChannel(mChannel)
        }
        return channelId
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot be chained.
     */
    fun setSound(sound: Uri) {
        this.sound = sound
    }
}
