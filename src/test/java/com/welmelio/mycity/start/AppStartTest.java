/*
 * Starts the app the way the host does, through StartedApp against a local backend, reaching
 * HomeActivity. The first test gathers every visible text under the navigation host, checks the
 * home items in order, draws the window into a 1080 by 1920 bitmap saved as a PNG, and then
 * follows one home item and one drawer item. The second test builds SplashScreenActivity directly,
 * pauses and resumes it, and checks that exactly one HomeActivity start follows.
 */
package com.welmelio.mycity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.welmelio.mycity.SplashScreenActivity;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.stubs.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start as the host does it (the README's start command): MyCityApplication, then the launcher
 * SplashScreenActivity against the local backend, followed to HomeActivity; prints the texts on
 * the screen and writes a PNG of it to target/start-screen.png; then a home item and a drawer item
 * are tapped and each moves to its destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartedApp.PlayServicesPresent.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Shared by the class: started in startBackend and shut down in stopBackend.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StartedApp.startBackend();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Runs after each test, so the next one starts with StartedApp's file-provider roots
        // forgotten.
        StartedApp.forgetFileProviderRoots();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // Shut down once, after the class.
        server.shutdown();
    }

    @Test
    public void splashOpensTheHomeScreen() throws Exception {
        HomeActivity homeActivity = StartedApp.start();
        View root = homeActivity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        // Walked depth-first in child order, so the items appear one per line, in the order the
        // assertion expects.
        collectTexts(homeActivity.findViewById(R.id.nav_host_fragment), texts);
        System.out.println("Home screen texts:\n" + texts);
        // the items of assets/home/home_screen.json, in its order
        assertTrue(texts.toString().contains("Create Request\nMy Service Requests\nService Directory\nFind\nConnect"));

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The class runs in NATIVE graphics mode, so drawing the decor view produces real pixels.
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target directory must
        // already exist or opening the stream fails.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png.getAbsolutePath());

        NavController nav = Navigation.findNavController(homeActivity, R.id.nav_host_fragment);
        StartedApp.tap(homeActivity.findViewById(R.id.nav_host_fragment), "Service Directory");
        // The tap moves to the directory destination before it returns, so the destination is
        // checked at once.
        assertEquals(R.id.srDirectoryFragment, nav.getCurrentDestination().getId());

        homeActivity.findViewById(ViewIds.btnDrawerToggle).performClick();
        // Lets the drawer open and bind its list before About is tapped.
        StartedApp.idle(10);
        StartedApp.tap(homeActivity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), "About");
        assertEquals(R.id.aboutFragment, nav.getCurrentDestination().getId());
    }

    /** The splash screen left and come back to before its token arrives opens home once. */
    @Test
    public void splashResumedTwiceOpensHomeOnce() throws Exception {
        // The network is on, so the splash screen can get its token.
        StartedApp.setNetwork(true);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Leaves the splash screen and comes back to it before it finishes.
        splash.pause().resume();
        StartedApp.await(() -> splash.get().isFinishing());
        // Runs the pending work long enough for any second launch to happen.
        StartedApp.idle(40);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(HomeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // A second start would be left in the queue; none must be.
        assertNull(app.getNextStartedActivity());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An INVISIBLE or GONE view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Only non-empty texts are kept, each ended with a newline.
            if (text != null && text.length() > 0) {
                texts.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
