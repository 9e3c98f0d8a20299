package com.welmelio.mycity.signin;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.home.HomeFragment;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.start.StartedApp;

import org.robolectric.shadows.ShadowDialog;

/** What the account tests from the start do on the home screen: the drawer, the screen shown, its fields and dialogs. */
final class Screens {
    private Screens() {
    }

    /** Lets the background calls answer until the home screen is back, as after a finished sign-in. */
    static void awaitHome(HomeActivity home) throws InterruptedException {
        for (int i = 0; i < 100 && !(StartedApp.current(home) instanceof HomeFragment); i++) {
            StartedApp.idle(1);
        }
        assertTrue(String.valueOf(StartedApp.current(home)), StartedApp.current(home) instanceof HomeFragment);
    }

    /** Opens the drawer and taps its item, scrolling the list to it. */
    static void drawer(HomeActivity home, String item) throws InterruptedException {
        home.findViewById(com.welmelio.mycity.ViewIds.btnDrawerToggle).performClick();
        StartedApp.idle(10);
        RecyclerView list = (RecyclerView) last(home.getWindow().getDecorView(), com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        StartedApp.layout(list);
        for (int i = 0; StartedApp.find(list, item) == null && i < list.getAdapter().getItemCount(); i += 4) {
            list.scrollToPosition(i);
            StartedApp.layout(list);
        }
        StartedApp.tap(list, item);
        StartedApp.idle(10);
    }

    /** The name that the drawer's account header shows. */
    static String header(HomeActivity home) {
        return ((TextView) last(home.getWindow().getDecorView(), com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name)).getText().toString();
    }

    /**
     * The last view with the id: each time HomeActivity builds its drawer again (signed in, signed
     * out) the new drawer wraps the window's content, the old one included, and the new one is
     * the drawer that opens.
     */
    static View last(View view, int id) {
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = last(((ViewGroup) view).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    static void set(Fragment screen, int id, String text) {
        ((EditText) screen.requireView().findViewById(id)).setText(text);
    }

    /** The texts of the dialog that shows next. */
    static String dialog() throws InterruptedException {
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            StartedApp.idle(1);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return texts(d.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps a button of the dialog showing (android.R.id.button1 is the positive one). */
    static void button(int id) throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        ShadowDialog.reset();
        StartedApp.idle(5);
    }
}
