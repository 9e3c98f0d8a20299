/*
 * Checks how FirebaseMessageService turns incoming pushes into posted system notifications and
 * stored My Notifications entries. Posted notifications are read from Robolectric's shadow
 * NotificationManager. One test covers a data push for a signed-in user, one covers notification
 * payloads with and without a body, and one covers NotificationBuilder keeping a visibility set by
 * the caller. After each test the file-provider roots are dropped.
 */
package com.welmelio.mycity.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ralvitia.commonlibrary.notification.NotificationBuilder;
import com.ralvitia.commonlibrary.notification.Visibility;
import com.ralvitia.networklib.auth.AuthManager;
import com.ralvitia.networklib.auth.Token;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.firebasenotifications.service.FirebaseMessageService;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.mynotifications.MyNotificationsLocalDataSource;
import com.welmelio.mycity.mynotifications.MyNotificationsRepository;
import com.welmelio.mycity.notification.model.NotificationItem;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs under MyCityApplication, which creates the notification channels and databases. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @After
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static field across tests, so they are dropped after
        // each test to keep the next test's application from reaching them.
        com.welmelio.mycity.start.StartedApp.forgetFileProviderRoots();
    }

    /**
     * Returns every notification posted so far in this test, so counts taken after a second push
     * include the first.
     */
    private static List<Notification> posted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * A data push to a signed-in user is posted on the general channel, opens the home screen
     * while the app is in front, and is kept for My Notifications under the user's id.
     */
    @Test
    public void dataPushIsPostedAndKeptForTheSignedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceRequestEntity user = new ServiceRequestEntity();
        // The stored user info carries the email in ward and u-42 in status; u-42 is also the id
        // in the token, and the push is later read back under that id.
        user.setWard("ana@example.com");
        user.setStatus("u-42");
        AuthDatabaseHolder.saveUserInfo(user);
        AuthManager.instance.signIn("ana@example.com", new Token("access", "refresh", "u-42", null, "bearer", true, null, false, "ana@example.com", null));

        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        // A data-only push: the title and message come from the data map, not from a notification
        // part.
        service.onMessageReceived(new RemoteMessage.Builder("city@fcm.googleapis.com")
                .addData("title", "Water").addData("message", "Main repaired on Elm St").build());

        assertEquals(1, posted().size());
        Notification shown = posted().get(0);
        // The general channel's id is the package name followed by GeneralNotifications.
        assertEquals(app.getPackageName() + "GeneralNotifications", shown.getChannelId());
        assertEquals(Notification.VISIBILITY_PUBLIC, shown.visibility);
        assertEquals("Water", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Main repaired on Elm St", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow gives back the intent that was wrapped in the notification's PendingIntent,
        // that is, what a tap would open.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Water", tap.getStringExtra("title"));

        List<NotificationItem> mine = new MyNotificationsRepository(new MyNotificationsLocalDataSource()).getNotifications("u-42");
        assertEquals(1, mine.size());
        // The stored data is the push's data map as JSON, with title before message.
        assertEquals("{\"title\":\"Water\",\"message\":\"Main repaired on Elm St\"}", mine.get(0).getData());
    }

    /**
     * A notification payload without a body is neither shown nor, for a signed-out user, stored;
     * one with title and body is shown with the raw texts.
     */
    @Test
    public void notificationPayloadNeedsTitleAndBody() {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        android.os.Bundle noBody = new android.os.Bundle();
        // The gcm.n keys build a notification part for RemoteMessage; this one has a title but no
        // body.
        noBody.putString("gcm.n.e", "1");
        noBody.putString("gcm.n.title", "Road closed");
        service.onMessageReceived(new RemoteMessage(noBody));
        // Without a body nothing is posted.
        assertEquals(0, posted().size());

        android.os.Bundle full = new android.os.Bundle();
        full.putString("gcm.n.e", "1");
        full.putString("gcm.n.title", "Road closed");
        full.putString("gcm.n.body", "Main St until 6 pm");
        service.onMessageReceived(new RemoteMessage(full));
        // The count is 1 and not 2 because the first push was never posted.
        assertEquals(1, posted().size());
        assertEquals("Main St until 6 pm", posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A visibility that the caller sets is kept; the public default fills only an unset one. */
    @Test
    public void callerVisibilityIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationBuilder builder = new NotificationBuilder(new Intent(app, HomeActivity.class), "Tax", "Bill due");
        // The caller sets SECRET before build, so the builder's public default must not overwrite
        // it.
        builder.setVisibility(Visibility.SECRET);
        // Building for the general channel and then calling show is what posts the notification to
        // the shadow manager.
        builder.build(app, app.getPackageName() + "GeneralNotifications").show();
        assertEquals(Notification.VISIBILITY_SECRET, posted().get(0).visibility);
    }
}
