/*
 * Hosts fragments in ScreenHostActivity to check two BaseFragment behaviours. AboutFragment should
 * render its version text and set the toolbar title. On back, the activity should ask the current
 * screen first and pop the back stack only when the screen declines. The show helper commits a
 * replace synchronously and drains the main looper, so views and titles are in place before the
 * asserts.
 */
package com.ralvitia.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    /** A screen that keeps the first back press for itself, as the web view screens do. */
    public static class KeepsOneBack extends BaseFragment {
        /**
         * Counts every call to onBackPressed, including the call that lets the pop through.
         */
        int presses;

        @Override
        public boolean onBackPressed() {
            // Returns true on the first press only; from the second press on it answers false and
            // leaves back handling to the activity.
            return ++presses == 1;
        }
    }

    private ScreenHostActivity show(ScreenHostActivity activity, Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction()
                .replace(ScreenHostActivity.CONTAINER, fragment);
        // Only a back-stacked fragment can be popped by back, so the About screen is shown without
        // the back stack to serve as the base.
        if (addToBackStack) t.addToBackStack(null);
        t.commit();
        // Runs the commit now instead of on a later looper pass.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aboutScreenShowsItsLayoutAndNamesTheToolbar() {
        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        AboutFragment about = new AboutFragment();
        Bundle args = new Bundle();
        args.putString("versionName", "0.0.8");
        about.setArguments(args);
        show(activity, about, false);

        TextView version = about.requireView().findViewById(ViewIds.textVersion);
        assertEquals("MyCity version 0.0.8", version.getText().toString());
        // The content description is the shown text with a prefix, as the assertion reads.
        assertEquals("App version MyCity version 0.0.8", version.getContentDescription().toString());
        assertEquals("About", activity.toolbarTitle);
    }

    @Test
    public void backGoesToTheScreenFirstThenPopsIt() {
        ActivityController<ScreenHostActivity> controller = Robolectric.buildActivity(ScreenHostActivity.class).setup();
        ScreenHostActivity activity = controller.get();
        show(activity, new AboutFragment(), false);
        KeepsOneBack screen = new KeepsOneBack();
        show(activity, screen, true);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The first press is consumed by the screen, so nothing is popped and the screen stays in
        // the container.
        assertEquals(1, screen.presses);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ScreenHostActivity.CONTAINER) instanceof KeepsOneBack);

        activity.onBackPressed();
        // The pop triggered by the second press may be queued, so this runs it before the check.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertEquals(2, screen.presses);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ScreenHostActivity.CONTAINER) instanceof AboutFragment);
        // The activity is not finishing, which shows the pop landed on About instead of closing
        // the activity.
        assertFalse(activity.isFinishing());
        assertEquals("About", activity.toolbarTitle);
    }
}
