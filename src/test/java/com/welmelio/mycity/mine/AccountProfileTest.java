/*
 * Runs the profile update and account fetch repositories against a fresh local back end from
 * MineTestSupport, with the user signed in first. The update carries new names, the signed-in
 * account's CRM id, one email and one mobile number, plus a temporary file attached by path as a
 * multipart part. The fetched account JSON is then parsed with Gson to check the names, the number
 * and the photo path. Finally the profile the MineBackend stored is read directly to compare the
 * uploaded bytes with what was written to the file.
 */
package com.welmelio.mycity.mine;

import android.app.Application;

import com.google.gson.Gson;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.auth.UserDetailsResponse;
import com.ralvitia.networklib.network.RestResponse;
import com.welmelio.mycity.account.UserAccountRepository;
import com.welmelio.mycity.account.UserAccountRequest;
import com.welmelio.mycity.account.UserProfileImageApi;
import com.welmelio.mycity.myprofile.ContactDetailsItem;
import com.welmelio.mycity.myprofile.EmailIdListItem;
import com.welmelio.mycity.myprofile.ProfileData;
import com.welmelio.mycity.myprofile.ProfileUpdateRequest;
import com.welmelio.mycity.myprofile.ProfileUpdateResponse;
import com.welmelio.mycity.myprofile.UpdateProfileRemoteDataSource;
import com.welmelio.mycity.myprofile.UserProfileRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.Pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountProfileTest {
    private MineTestSupport support;

    /**
     * Each test gets its own back end, user and network setup, and tearDown shuts that server
     * down, so no state carries from one test to the next.
     */
    @Before
    public void setUp() throws Exception {
        support = new MineTestSupport();
    }

    @After
    public void tearDown() throws Exception {
        support.shutdown();
    }

    /**
     * The profile screen's update goes out as multipart (JSON part "appJson" plus the picked photo
     * as "file"); the account fetch afterwards returns the new names and the stored photo's path.
     */
    @Test
    public void updatedNamesAndPhotoComeBackInTheAccountFetch() throws Exception {
        // The token's CRM id identifies the account in both the update and the fetch that follows.
        Token token = support.signIn();
        File photo = File.createTempFile("profile", ".jpg");
        // The content is plain text, not an image; the final assertion only compares these bytes.
        Files.write(photo.toPath(), "JPEG-bytes".getBytes());
        ProfileData data = new ProfileData("Anna", "Diaz-Ruiz", token.getCrmId(),
                Collections.singletonList(new EmailIdListItem(MineTestSupport.EMAIL, true)),
                Collections.singletonList(new ContactDetailsItem("5551234567", "MOBILE", true)), null, null);
        ProfileUpdateRequest update = new ProfileUpdateRequest(data);
        // Each pair names a multipart part and the path of the file to upload under it.
        update.setMultibody(new ArrayList<>(Collections.singletonList(new Pair<>("file", photo.getAbsolutePath()))));
        update.setJsonKey("appJson");

        ProfileUpdateResponse updated = new UserProfileRepository(new UpdateProfileRemoteDataSource()).updateProfile(update);
        // The fetch is keyed by the same CRM id the update used, with the request's second field
        // left null.
        RestResponse<String> fetched = new UserAccountRepository(new UserProfileImageApi())
                .fetchUserAccount(new UserAccountRequest(token.getCrmId(), null));

        assertNull(updated.getApiError());
        // The fetch returns the account as raw JSON text, so it is parsed here into the user
        // details type.
        UserDetailsResponse account = new Gson().fromJson(fetched.getData(), UserDetailsResponse.class);
        assertEquals("Anna", account.getUserProfile().getFirstName());
        assertEquals("Diaz-Ruiz", account.getUserProfile().getLastName());
        assertEquals("5551234567", account.getUserProfile().getMobile());
        assertNotNull(account.getUserProfile().getUserProfilePath());
        // Reads the photo the back end stored for the account, showing that the file part arrived
        // byte for byte.
        assertEquals("JPEG-bytes", new String(support.mine.profile(MineTestSupport.EMAIL).photo));
    }
}
