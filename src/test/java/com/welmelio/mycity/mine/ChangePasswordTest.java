/*
 * Drives the change-password repository twice against a fresh local back end with the user already
 * signed in: first with a wrong old password, then with the real one. The refusal is checked
 * through the response's API error and its status message. The change itself is confirmed by
 * trying OAuth password grants with the old and the new password directly against the server.
 */
package com.welmelio.mycity.mine;

import android.app.Application;

import com.welmelio.mycity.changepassword.ChangePasswordRemoteDataSource;
import com.welmelio.mycity.changepassword.ChangePasswordRepository;
import com.welmelio.mycity.changepassword.ChangePasswordRequest;
import com.welmelio.mycity.changepassword.ChangePasswordResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordTest {
    private MineTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new MineTestSupport();
        // Signing in before each test gives both repository calls below a session for this user.
        support.signIn();
    }

    @After
    public void tearDown() throws Exception {
        support.shutdown();
    }

    /** A wrong old password is refused; the right one changes it, and sign-in then needs the new one. */
    @Test
    public void wrongOldPasswordIsRefusedAndTheNewOneSignsIn() throws Exception {
        ChangePasswordRepository repository = new ChangePasswordRepository(new ChangePasswordRemoteDataSource());

        ChangePasswordResponse refused = repository.changePassword(
                new ChangePasswordRequest(MineTestSupport.EMAIL, "not-it", "Newer#456"));
        ChangePasswordResponse changed = repository.changePassword(
                new ChangePasswordRequest(MineTestSupport.EMAIL, MineTestSupport.PASSWORD, "Newer#456"));

        assertNotNull(refused.getApiError());
        // The refusal carries the server's wording in the error's status message.
        assertEquals("The old password is not correct.", refused.getApiError().getStatus().getMessage());
        assertNull(changed.getApiError());
        // passwordGrant returns null when the server refuses, so the old password must now fail
        // while the new one yields a token.
        assertNull(support.passwordGrant(MineTestSupport.EMAIL, MineTestSupport.PASSWORD));
        assertNotNull(support.passwordGrant(MineTestSupport.EMAIL, "Newer#456"));
    }
}
