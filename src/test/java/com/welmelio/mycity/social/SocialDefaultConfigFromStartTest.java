package com.welmelio.mycity.social;

import static com.welmelio.mycity.start.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.tabs.TabLayout;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Connect from the app's start when the backend publishes no social settings: the app's bundled
 * configuration holds empty Facebook, Twitter and YouTube settings, the feeds screen opens and the
 * Twitter tab, whose server refuses the empty keys, shows an error in place of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
public class SocialDefaultConfigFromStartTest {

    private static SocialServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new SocialServers();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        servers.shutdown();
    }

    @Test
    public void connectWithTheBundledSettingsShowsTheServersRefusal() throws Exception {
        HomeActivity home = StartedApp.start();
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        StartedApp.tap(home.findViewById(R.id.nav_host_fragment), "Connect");
        assertEquals(R.id.socialFeedsFragment, nav.getCurrentDestination().getId());

        ((TabLayout) home.findViewById(app.R.id.socialFeedsTabLayout)).getTabAt(1).select();
        View page = (View) home.findViewById(app.R.id.swipeRefreshTwitter).getParent();
        TextView error = page.findViewById(app.R.id.textErrorMessage);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().length() > 0);
        assertEquals(0, SocialServers.count(home, app.R.id.recyclerViewTwitter));
    }
}
