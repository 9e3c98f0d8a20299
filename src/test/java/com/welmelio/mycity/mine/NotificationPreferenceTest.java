/*
 * Sends the notification settings update twice, off then on, through its repository for a user
 * signed in on a fresh local back end. After each call it reads the push flag from the profile
 * stored by the MineBackend. The value after the first call is saved in a local before the second
 * call, because both reads look at the same stored profile.
 */
package com.welmelio.mycity.mine;

import android.app.Application;

import com.welmelio.mycity.notificationsettings.NotificationSettingsRemoteDataSource;
import com.welmelio.mycity.notificationsettings.NotificationSettingsRepository;
import com.welmelio.mycity.notificationsettings.NotificationSettingsRequest;
import com.welmelio.mycity.notificationsettings.NotificationSettingsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationPreferenceTest {
    private MineTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new MineTestSupport();
        support.signIn();
    }

    @After
    public void tearDown() throws Exception {
        support.shutdown();
    }

    /** The push switch sends pnEnabled off and on; the server keeps what was last sent. */
    @Test
    public void pushPreferenceIsTurnedOffAndOn() {
        NotificationSettingsRepository repository = new NotificationSettingsRepository(new NotificationSettingsRemoteDataSource());

        NotificationSettingsResponse off = repository.updateSettings(new NotificationSettingsRequest(false));
        boolean storedOff = support.mine.profile(MineTestSupport.EMAIL).pnEnabled;
        NotificationSettingsResponse on = repository.updateSettings(new NotificationSettingsRequest(true));

        assertNull(off.getApiError());
        assertNull(on.getApiError());
        // false after the first call and true after the second shows that each request overwrote
        // the stored flag.
        assertFalse(storedOff);
        assertTrue(support.mine.profile(MineTestSupport.EMAIL).pnEnabled);
    }
}
