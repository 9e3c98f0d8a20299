package com.welmelio.mycity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welmelio.mycity.SplashScreenActivity;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.stubs.BackendServer;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start as the host does it: MyCityApplication, then the launcher SplashScreenActivity against
 * the local backend, followed to HomeActivity; prints the texts on the screen and writes a PNG of
 * it to target/start-screen.png; then a home item and a drawer item are tapped and each moves to
 * its destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** The host has Google Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.startAll();
        server.auth().addClient("mycity-app", "mycity-secret");
        System.setProperty("mycity.baseUrl", server.url(""));
        System.setProperty("mycity.mapsUrl", server.url(""));
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void splashOpensTheHomeScreen() throws Exception {
        Class<? extends Activity> splash = SplashScreenActivity.class;
        Class<HomeActivity> home = HomeActivity.class;
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(splash).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(home.getName(), next.getComponent().getClassName());

        HomeActivity homeActivity = Robolectric.buildActivity(home, next).setup().get();
        idle(50);
        View root = homeActivity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collectTexts(homeActivity.findViewById(R.id.nav_host_fragment), texts);
        System.out.println("Home screen texts:\n" + texts);
        // the items of assets/home/home_screen.json, in its order
        assertTrue(texts.toString().contains("Create Request\nMy Service Requests\nService Directory\nFind\nConnect"));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png.getAbsolutePath());

        NavController nav = Navigation.findNavController(homeActivity, R.id.nav_host_fragment);
        tap(homeActivity.findViewById(R.id.nav_host_fragment), "Service Directory");
        assertEquals(R.id.srDirectoryFragment, nav.getCurrentDestination().getId());

        homeActivity.findViewById(ViewIds.btnDrawerToggle).performClick();
        idle(10);
        tap(homeActivity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), "About");
        assertEquals(R.id.aboutFragment, nav.getCurrentDestination().getId());
        controller.pause().stop().destroy();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Clicks the clickable row that holds the text, as a finger on it would. */
    private static void tap(View root, String text) throws InterruptedException {
        View window = root.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        View view = find(root, text);
        assertNotNull(text + " is not on the screen", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(10);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
