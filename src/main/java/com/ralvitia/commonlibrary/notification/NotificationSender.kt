/*
 * Posts a notification built from a snapshot of a NotificationBuilder's values, copied once in the
 * constructor. show picks showWithChannel on API 26 and later, or showLegacy before that. Both
 * fill a NotificationCompat.Builder and call applyDefaults, which adds vibration, alert-once,
 * auto-cancel, visibility, time and a style from buildStyle. Each then posts the notification and
 * returns the id it used. The companion object separately reports whether the app's package
 * belongs to a foreground process.
 */
package com.ralvitia.commonlibrary.notification

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Some fields are filled from differently named builder getters: onlyAlertOnce comes from
 * isSilent, vibrate from isOngoing and subText from getCategory.
 */
class NotificationSender(notificationBuilder: NotificationBuilder) {
    private var largeIconRes: Int? = null
    private var smallIcon: Int? = null
    private var contentIntent: PendingIntent? = null
    private var vibrate: Boolean = true
    private var priority: Int? = null
    private var title: String = ""
    private var subText: String? = null
    private var text: String = ""
    private var color: Int? = null
    private var context: Context? = null
    private var inboxLines: ArrayList<String>? = null
    private var largeIcon: Bitmap? = null
    private var sound: Uri? = null
    private var onlyAlertOnce: Boolean = false
    private var whenTime: Long? = null
    private var channelId: String = ""
    private var visibility: Int? = null

    init {
        largeIconRes = notificationBuilder.getLargeIconRes()
        smallIcon = notificationBuilder.getSmallIcon()
        color = notificationBuilder.getColor()
        onlyAlertOnce = notificationBuilder.isSilent()
        contentIntent = notificationBuilder.getContentIntent()
        vibrate = notificationBuilder.isOngoing()
        priority = notificationBuilder.getPriority()
        title = notificationBuilder.getTitle()
        subText = notificationBuilder.getCategory()
        inboxLines = notificationBuilder.getInboxLines()
        text = notificationBuilder.getText()
        sound = notificationBuilder.getSound()
        context = notificationBuilder.getContext()
        largeIcon = notificationBuilder.getLargeIcon()
        whenTime = notificationBuilder.getWhen()
        visibility = notificationBuilder.getVisibility()
        // Fails early when the builder has no context
        val mNotificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        channelId = notificationBuilder.getChannelId()
    }

    /**
     * Plays the sound through a Ringtone, separately from the notification itself; any exception,
     * including one from a null ringtone, is printed and swallowed.
     */
    fun playAlarm(alarmSound : Uri) {
        try {
            val r = RingtoneManager.getRingtone(context, alarmSound)
            r.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showWithChannel()
        } else {
            showLegacy()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun showWithChannel(): Int? {
        val mNotificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A channel must already exist under channelId, for example one made by
        // NotificationBuilder.createChannelId, because the vibration settings below are written to
        // the returned object.
        val mChannel = mNotificationManager.getNotificationChannel(channelId)
        // When vibrate is false the pattern becomes a single zero entry; vibration stays enabled
        // in both branches.
        if (!vibrate) {
            mChannel.vibrationPattern = longArrayOf(0)
            mChannel.enableVibration(true)
        } else {
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            mChannel.enableVibration(true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context?.let {
                val mBuilder = NotificationCompat.Builder(it,channelId)
                // Falls back to the white color resource and the default app icon, and the stored
                // color is resolved through ResourcesCompat.getColor as a resource id.
                val notiColor = color ?: android.R.color.white
                val appIcon = smallIcon ?: android.R.mipmap.sym_def_app_icon
                val context = context
                (if (context != null) ResourcesCompat.getColor(context.resources, notiColor, null) else null)
                        ?.let { tintColor ->
                            mBuilder.setContentTitle(title)
                                    .setSmallIcon(appIcon)
                                    .setContentText(text)
                                    .setLargeIcon(largeIconRes?.let {
                                        BitmapFactory.decodeResource(context?.resources, it)
                                    })
                                    .setColor(tintColor)
                                    .setPriority(NotificationCompat.PRIORITY_MAX)
                                    .setContentIntent(contentIntent)
                                    .setTicker(title)
                                    .setWhen(System.currentTimeMillis())
                                    .setShowWhen(true)
                                    .setAutoCancel(true)
                        }
                // applyDefaults runs after the chain above, so a stored whenTime overrides the
                // current time set there.
                applyDefaults(mBuilder)
                val notification = mBuilder.build()
                // The priority value doubles as the notification id
                val idToReturn = priority ?: System.currentTimeMillis().toInt()
                // Posting under an id that is already shown replaces that notification. For
                // example, priority 5 makes every notification from this sender reuse id 5, while
                // a null priority gives a time-based id.
                mNotificationManager.notify(idToReturn, notification)
                idToReturn
            }
        } else {
            return null
        }
    }

    /**
     * A bitmap largeIcon gives BigPictureStyle. Otherwise a non-empty inboxLines gives InboxStyle
     * with one line per entry, and anything else gives BigTextStyle with the text. largeIconRes
     * plays no part here, and each style adds subText as its summary when set.
     */
    private fun buildStyle(text: String): NotificationCompat.Style {
        if (largeIcon == null) {
            // Build style without media
            if (inboxLines == null || inboxLines?.isEmpty() == true) {
                // Make Shorten bar
                return NotificationCompat.BigTextStyle().apply<NotificationCompat.BigTextStyle> {
                    bigText(text)
                    setBigContentTitle(title)
                    subText?.let { setSummaryText(it) }
                }
            } else {
                // Add all text to inbox
                val inboxStyle = NotificationCompat.InboxStyle().apply<NotificationCompat.InboxStyle> {
                    setBigContentTitle(title)
                    inboxLines?.forEach { addLine(it) }
                   subText?.let { setSummaryText(it) }
                }
                return inboxStyle
            }
        } else {
            // Build style with media
            val bigPictureStyle = NotificationCompat.BigPictureStyle().apply<NotificationCompat.BigPictureStyle> {
                subText?.let { setSummaryText(it) }
                setBigContentTitle(title)
                bigPicture(largeIcon) }
            return bigPictureStyle
        }
    }

    private fun showLegacy(): Int? {
        // Uses the builder constructor without a channel id, since this path only runs before API
        // 26.
        val mBuilder = NotificationCompat.Builder(context)
        var notification: Notification? = null
        val notiColor = color ?: android.R.color.white
        val appIcon = smallIcon ?: android.R.mipmap.sym_def_app_icon
        val context = context
        (if (context != null) ResourcesCompat.getColor(context.resources, notiColor, null) else null)
                ?.let { tintColor ->
                    mBuilder.setSmallIcon(appIcon)
                            .setContentTitle(title)
                            .setWhen(System.currentTimeMillis())
                            .setTicker(title)
                            .setContentIntent(contentIntent)
                            .setColor(tintColor)
                            .setSound(sound)
                            .setLargeIcon(largeIconRes?.let {
                                BitmapFactory.decodeResource(context?.resources, it)
                            })
                            .setContentText(text)
                    // applyDefaults and the first build happen only when a context is present;
                    // without one, notification stays null.
                    applyDefaults(mBuilder)
                    notification = mBuilder.build()
                }
        // With a sound, priority is lowered to -1, which is PRIORITY_LOW. The builder's sound is
        // then removed, and the notification is rebuilt only if the first build happened.
        if (sound != null) {
            mBuilder.setPriority(-1)
            sound?.let { sound ->
                playAlarm(sound)
                // The alarm above already plays the sound
                mBuilder.setSound(null)
            }
            if (notification != null) notification = mBuilder.build()
        }
        val mNotificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same id rule as showWithChannel.
        val idToReturn = priority ?: System.currentTimeMillis().toInt()

        mNotificationManager.notify(idToReturn, notification)
        return idToReturn
    }

    /**
     * Shared by both show paths. Vibration is set only when vibrate is true, and visibility and
     * when are set only when a value was stored.
     */
    private fun applyDefaults(mBuilder: NotificationCompat.Builder) {
        if (vibrate) {
            mBuilder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
        }
        mBuilder.setOnlyAlertOnce(onlyAlertOnce)
        mBuilder.setAutoCancel(true)
        visibility?.let { mBuilder.setVisibility(it) }
        whenTime?.let { mBuilder.setWhen(it) }
        mBuilder.setStyle(buildStyle(text))
    }

    companion object ForegroundChecker {
        /**
         * Starts as true and turns false only when a process with IMPORTANCE_FOREGROUND lists this
         * package in pkgList. For example, if the app's only process is cached, the result stays
         * true.
         */
        fun isAppInBackground(context: Context): Boolean {
            var isInBackground = true
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = am.runningAppProcesses
            for (processInfo in runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }
            return isInBackground
        }
    }
}
