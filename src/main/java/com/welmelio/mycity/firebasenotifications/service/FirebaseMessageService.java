/*
 * Receives Firebase Cloud Messaging callbacks: new registration tokens and incoming push messages.
 * A new token is first saved to preferences and then announced through an in-process local
 * broadcast. Each incoming message is shown as a system notification from either its data map or
 * its notification block. When a user is logged in, it is then also stored through
 * NotificationRepository. Display failures are swallowed, but storage failures are rethrown out of
 * onMessageReceived.
 */
package com.welmelio.mycity.firebasenotifications.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welmelio.mycity.SplashScreenActivity;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.notification.model.NotificationItem;
import com.welmelio.mycity.notification.repository.NotificationRepository;
import java.text.SimpleDateFormat;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.ralvitia.commonlibrary.account.preferences.AppPreferencesManager;
import com.ralvitia.commonlibrary.account.preferences.SharedPreferencesHelper;
import com.ralvitia.commonlibrary.notification.NotificationBuilder;
import com.ralvitia.commonlibrary.notification.NotificationSender;
import com.ralvitia.networklib.auth.AuthManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class FirebaseMessageService extends FirebaseMessagingService {

    /**
     * Replaced with a new repository on every message; storeNotification dereferences it, so it
     * must be assigned before that call.
     */
    private NotificationRepository notificationRepository;

    static {
        new Companion();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        saveToken(token);
        broadcastRegistration(token);
    }

    private final void saveToken(String token) {
        SharedPreferencesHelper edit = new AppPreferencesManager().edit();
        edit.putString("fcm_registration_token", token);
        edit.commit();
    }

    /**
     * Only receivers registered in this process through LocalBroadcastManager for the
     * "registrationComplete" action get this; the extras carry a true flag and the token.
     */
    private final void broadcastRegistration(String token) {
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("registrationComplete", true);
        registrationComplete.putExtra("token", token);

        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A fresh repository is created before storeNotification runs, since that method relies on
        // this field.
        notificationRepository = new NotificationRepository();

        if (!remoteMessage.getData().isEmpty()) {
            try {
                showDataNotification(remoteMessage);
            } catch (Exception e) {
            }
        } else if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification it = remoteMessage.getNotification();
            if (it != null) {
                showNotificationPayload(it);
            }
        }
        storeNotification(remoteMessage);
    }

    /**
     * The tap target is the splash screen while the app is in the background and the home screen
     * otherwise. The channel id is the package name followed by "GeneralNotifications".
     */
    private final void showDataNotification(RemoteMessage remoteMessage) {
        try {
            Intent resultIntent;
            if (NotificationSender.ForegroundChecker.isAppInBackground(getApplicationContext())) {
                resultIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            } else {
                resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
            }
            Map<String, String> data = remoteMessage != null ? remoteMessage.getData() : null;
            // String.valueOf turns a missing key into the text "null". For example, a payload
            // without "tag" puts "null" into the tag extra and shows it where used.
            String title = String.valueOf(data != null ? data.get("title") : null);
            String message = String.valueOf(data != null ? data.get("message") : null);
            String tag = String.valueOf(data != null ? data.get("tag") : null);
            String category = String.valueOf(data != null ? data.get("category") : null);

            resultIntent.putExtra("title", title);
            resultIntent.putExtra("message", message);
            resultIntent.putExtra("tag", tag);
            resultIntent.putExtra("category", category);

            NotificationBuilder notification = new NotificationBuilder(resultIntent, title, message);
            notification.setColor(R.color.md_light_appbar);
            notification.setSmallIcon(R.drawable.ic_notification_small_icon);
            notification.setLargeIconRes(R.drawable.ic_notification_icon);
            notification.build(this, getPackageName() + "GeneralNotifications").show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the notification block only when the title is non-empty and the body is non-blank. For
     * example, a body of three spaces shows nothing, and a missing tag becomes the text "null".
     */
    private final void showNotificationPayload(RemoteMessage.Notification notification) {
        try {
            String notificationTitle = notification.getTitle();
            if (notificationTitle != null && notificationTitle.length() != 0) {
                String notificationBody = notification.getBody();
                if (notificationBody != null && !StringsKt.isBlank(notificationBody)) {
                    Intent resultIntent;
                    if (NotificationSender.ForegroundChecker.isAppInBackground(getApplicationContext())) {
                        resultIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    } else {
                        resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    }
                    String title = String.valueOf(notification.getTitle());
                    String message = String.valueOf(notification.getBody());
                    String tag = String.valueOf(notification.getTag());
                    resultIntent.putExtra("title", title);
                    resultIntent.putExtra("message", message);
                    resultIntent.putExtra("tag", tag);

                    // The builder receives the raw title and body, re-read and null-checked,
                    // rather than the String.valueOf copies put into the intent.
                    String it1 = notification.getTitle();
                    if (it1 != null) {
                        String it2 = notification.getBody();
                        if (it2 != null) {
                            NotificationBuilder notificationBuilder = new NotificationBuilder(resultIntent, it1, it2);
                            notificationBuilder.setColor(R.color.md_light_appbar);
                            notificationBuilder.setSmallIcon(R.drawable.ic_notification_small_icon);
                            notificationBuilder.setLargeIconRes(R.drawable.ic_notification_icon);
                            notificationBuilder.build(this, getPackageName() + "GeneralNotifications").show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless AuthManager reports a logged-in user. It then builds one
     * NotificationItem for the first row of the user info table and saves it as a one-item list.
     */
    private final void storeNotification(RemoteMessage remoteMessage) {
        try {
            boolean loggedIn = AuthManager.instance.isLoggedIn();
            JSONObject obj = new JSONObject();
            String title = "";
            String message = "";
            if (loggedIn) {
                ArrayList<NotificationItem> list = new ArrayList<>();
                NotificationItem notificationItem = new NotificationItem();
                List<ServiceRequestEntity> users = AuthDatabaseHolder.getUserInfoDao().getAll();
                // An empty user table makes get(0) throw, and the catch below rethrows that out of
                // onMessageReceived.
                ServiceRequestEntity userInfo = users.get(0);
                // The user id recorded on the item is the entity's getStatus value.
                String userId = userInfo.getStatus();
                notificationItem.setUserId(userId);
                notificationItem.setNotiDate(currentTimestamp());
                // The data map supplies the text when present. Otherwise the notification block is
                // used only if its body is non-blank, or both stay empty strings. For example, a
                // notification with only a title stores an empty title and message.
                if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
                    title = String.valueOf(remoteMessage.getData().get("title"));
                    message = String.valueOf(remoteMessage.getData().get("message"));
                } else {
                    RemoteMessage.Notification notification = remoteMessage.getNotification();
                    String body = notification != null ? notification.getBody() : null;
                    if (body != null && !StringsKt.isBlank(body)) {
                        RemoteMessage.Notification titleSource = remoteMessage.getNotification();
                        title = String.valueOf(titleSource != null ? titleSource.getTitle() : null);
                        RemoteMessage.Notification bodySource = remoteMessage.getNotification();
                        message = String.valueOf(bodySource != null ? bodySource.getBody() : null);
                    }
                }
                obj.put("title", title);
                obj.put("message", message);
                // The data field holds a JSON string with "title" and "message" keys, not plain
                // text.
                notificationItem.setData(obj.toString());
                list.add(notificationItem);
                notificationRepository.saveAll(list);
            }
        } catch (Throwable thrown) {
            // Every failure, including the checked JSONException that put can throw, leaves
            // unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Formats the current time in the default locale as abbreviated month, day, and a 12-hour
     * clock time with an AM/PM marker, with no year.
     */
    private final String currentTimestamp() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        Locale locale = Locale.getDefault();
        SimpleDateFormat dateTimeParser = new SimpleDateFormat("MMM dd, hh:mm a", locale);
        Date time = calendar.getTime();
        return dateTimeParser.format(time);
    }

    // Rethrows any throwable (checked ones included) without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The private constructor means the only instance is the one created in the static initializer
     * above.
     */
    public static final class Companion {
        private Companion() {}
    }
}
