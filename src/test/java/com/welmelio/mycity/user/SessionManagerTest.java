/*
 * Checks that a user row saved through AuthDatabaseHolder is stored once and read back field by
 * field through SessionManager.INSTANCE. It also checks that clear() removes that row together
 * with the stored user name. The auth database is set up on the Robolectric application and its
 * "session" preferences before anything is saved.
 */
package com.welmelio.mycity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionManagerTest {

    @Test
    public void signedInUserRowIsKeptInTheAuthDatabaseAndClearedOnSignOut() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("session", Context.MODE_PRIVATE);
        // Called before any save or read below; every later step in the test relies on this order.
        AuthDatabaseHolder.init(app, prefs);

        // The user row as the account sync writes it: SR-named slots hold the user fields.
        ServiceRequestEntity user = new ServiceRequestEntity();
        user.setServiceRequestNo("Ana");
        user.setSubCategory("Diaz");
        user.setWard("ana@example.com");
        user.setStatus("u-42");
        // Address and resolved are Boolean slots here; they come back below as true and FALSE.
        user.setAddress(Boolean.TRUE);
        user.setResolved(Boolean.FALSE);
        user.setImageUrl("APP");
        AuthDatabaseHolder.saveUserInfo(user);
        // Saved twice on purpose: the count check below expects a single row, so saving the same
        // user again must not add one.
        AuthDatabaseHolder.saveUserInfo(user);
        // The user name is kept apart from the user row and is checked on its own after clear().
        SessionManager.INSTANCE.saveUserName("ana@example.com");

        ServiceRequestEntity stored = SessionManager.INSTANCE.getUserInfo();
        assertEquals(1, AuthDatabaseHolder.getUserInfoDao().getAll().size());
        assertEquals("Ana", stored.getServiceRequestNo());
        assertEquals("Diaz", stored.getSubCategory());
        assertEquals("ana@example.com", stored.getWard());
        assertEquals("u-42", stored.getStatus());
        assertTrue(stored.getAddress());
        assertEquals(Boolean.FALSE, stored.isResolved());
        assertEquals("APP", stored.getImageUrl());
        assertEquals("ana@example.com", SessionManager.INSTANCE.getUserName());

        SessionManager.INSTANCE.clear();
        // After clear() the user row reads as null, but the user name reads as the empty string,
        // not null.
        assertNull(SessionManager.INSTANCE.getUserInfo());
        assertEquals("", SessionManager.INSTANCE.getUserName());
    }
}
