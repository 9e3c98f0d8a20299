/*
 * Checks that a notification saved through the push-notification store is read back by the My
 * Notifications repository, only for the user id it was saved under. It runs under a plain
 * Application, so the test opens the notification database itself before saving and reading.
 */
package com.welmelio.mycity.mynotifications;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welmelio.mycity.firebasenotifications.database.NotificationDatabaseManager;
import com.welmelio.mycity.notification.model.NotificationItem;
import com.welmelio.mycity.notification.repository.NotificationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationStoreTest {

    @Test
    public void savedNotificationIsReadBackForItsUserOnly() {
        // The database manager is a shared instance that needs a context before any repository can
        // use it, and the plain Application configured here does not provide one on its own.
        NotificationDatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        NotificationItem item = new NotificationItem();
        item.setUserId("user-1");
        item.setNotiDate("Dec 16, 01:40 AM");
        item.setData("{\"title\":\"Water\",\"message\":\"Main repaired\"}");

        new NotificationRepository().saveAll(Collections.singletonList(item));

        MyNotificationsRepository reader = new MyNotificationsRepository(new MyNotificationsLocalDataSource());
        List<NotificationItem> mine = reader.getNotifications("user-1");
        assertEquals(1, mine.size());
        assertEquals("{\"title\":\"Water\",\"message\":\"Main repaired\"}", mine.get(0).getData());
        assertEquals("Dec 16, 01:40 AM", mine.get(0).getNotiDate());
        // The item never sets an id, so this value is assigned by the store when the row is saved.
        assertEquals(Integer.valueOf(1), mine.get(0).getNotiId());
        // Reading with a different user id returns nothing, which shows that reads are filtered by
        // user id rather than returning every row.
        assertEquals(0, reader.getNotifications("someone@else.org").size());
    }
}
