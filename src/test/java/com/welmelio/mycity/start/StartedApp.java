package com.welmelio.mycity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welmelio.mycity.SplashScreenActivity;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.qa.R;
import com.welmelio.stubs.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's start as its host runs it, for tests that go on from the home screen: network up,
 * SplashScreenActivity launched and followed to HomeActivity. The test starts the local backend
 * first ({@link #startBackend()}); its class uses {@code @Config(shadows = PlayServicesPresent.class)}
 * and calls {@link #forgetFileProviderRoots()} after each test.
 */
public final class StartedApp {

    /** The host has Google Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private StartedApp() {
    }

    /**
     * Starts the local backend with every module, registers the app's OAuth client and points the
     * app's backend, maps and geocoder settings at it.
     */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.startAll();
        server.auth().addClient("mycity-app", "mycity-secret");
        System.setProperty("mycity.baseUrl", server.url(""));
        System.setProperty("mycity.mapsUrl", server.url(""));
        System.setProperty("mycity.geocodeUrl", server.url(""));
        return server;
    }

    /**
     * androidx FileProvider keeps its path roots in a static cache keyed by authority; each
     * Robolectric test has another files dir, so the next MyCityApplication start (tune Uri for
     * the channels) would find the last test's roots. A device has one files dir.
     */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static void setNetwork(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (connected) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Launches the splash screen and returns the home screen that it opens, laid out. */
    public static HomeActivity start() throws Exception {
        return startHome().get();
    }

    /**
     * As {@link #start()}, keeping the home screen's controller so the app can leave and come back.
     * As the system does: the manifest's lifecycle-process provider starts ProcessLifecycleOwner
     * with the process (the test runtime creates no providers), and the finished splash screen is
     * stopped and destroyed.
     */
    public static ActivityController<HomeActivity> startHome() throws Exception {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class,
                "com.welmelio.mycity.qa.lifecycle-process");
        // AndroidViewModelFactory keeps the first Application it is given in a static field;
        // earlier tests' applications must not reach this test's view models.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        setNetwork(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle(1);
            Thread.sleep(80);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        idle(50);
        layout(home.get().getWindow().getDecorView());
        return home;
    }

    /** The screen the home screen's navigation shows now. */
    public static Fragment current(HomeActivity home) {
        Fragment navHost = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navHost.getChildFragmentManager().executePendingTransactions();
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The id of the home screen's navigation destination now. */
    public static int destination(HomeActivity home) {
        return Navigation.findNavController(home, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Lets the main looper run the answers of the background calls until the condition holds; fails if it never does. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Measures and lays out the window as a 1080x1920 screen, so lists bind their rows. */
    public static void layout(View view) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** Clicks the clickable row that holds the text, as a finger on it would. */
    public static void tap(View root, String text) throws InterruptedException {
        layout(root);
        View view = find(root, text);
        assertNotNull(text + " is not on the screen", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(10);
    }

    public static View find(View view, String text) {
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
}
