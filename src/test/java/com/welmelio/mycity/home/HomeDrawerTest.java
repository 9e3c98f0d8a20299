/*
 * Builds the navigation drawer from the bundled pinned home items, first for a guest and then for
 * a signed-in user, and checks which tags appear and which item is selected. HomeDrawerItems
 * receives items through setHomeItems or setSignInHomeItems, then updateDrawer rebuilds the
 * drawer. The tags and selected helpers read the result back as tag strings. LocaleManager's
 * static delegate is reset after the test.
 */
package com.welmelio.mycity.home;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.welmelio.mycity.languageselection.LocaleManager;
import com.welmelio.mycity.widget.CustomPrimaryDrawerItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The navigation drawer built from the home items: guest and signed-in entries, and the selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeDrawerTest {

    @After
    public void tearDown() throws Exception {
        // LocaleManager keeps its delegate in a static field; clearing it through reflection stops
        // this test's locale setup from reaching later tests.
        java.lang.reflect.Field delegate = LocaleManager.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        delegate.set(null, null);
    }

    /**
     * Every drawer item is cast to CustomPrimaryDrawerItem, so any other item type in the drawer
     * fails the test with a ClassCastException.
     */
    private static List<String> tags(Drawer drawer) {
        List<String> tags = new ArrayList<>();
        for (IDrawerItem item : drawer.getDrawerItems()) {
            tags.add(String.valueOf(((CustomPrimaryDrawerItem) item).getTag()));
        }
        return tags;
    }

    /**
     * Collects the tags of all selected items, so a selection that leaves an old item selected
     * shows up as two tags.
     */
    private static List<String> selected(Drawer drawer) {
        List<String> tags = new ArrayList<>();
        for (IDrawerItem item : drawer.getDrawerItems()) {
            if (item.isSelected()) {
                tags.add(String.valueOf(((CustomPrimaryDrawerItem) item).getTag()));
            }
        }
        return tags;
    }

    @Test
    public void guestAndSignedInDrawersListTheirItemsInSequence() {
        // A plain activity with an empty FrameLayout content view is enough for DrawerBuilder to
        // attach to.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        // The locale is set to English before the repository reads the items, and it stays the
        // same for the whole test.
        LocaleManager.INSTANCE.init(activity.getApplication());
        LocaleManager.INSTANCE.setLanguage("en");
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(HomeItemType.class, new HomeItemTypeDeserializer())
                .registerTypeAdapter(HomeItemType.class, new HomeItemTypeSerializer())
                .create();
        // Items come from the bundled assets, with a "home" preferences file private to the app.
        ArrayList<HomeItem> items = new HomeRepository(new HomeLocalDataSource(activity.getAssets(), gson,
                activity.getSharedPreferences("home", Context.MODE_PRIVATE))).getPinnedItems();
        Drawer drawer = new DrawerBuilder().withActivity(activity).build();
        // The navigator starts with an empty list; the calls below give it items.
        HomeDrawerItems navigator = new HomeDrawerItems(activity, new ArrayList<>());

        // In guest mode HOME comes first and is the only selected item, with LOGIN shown and the
        // account entries hidden.
        navigator.setHomeItems(items);
        navigator.updateDrawer(drawer, null);
        List<String> guest = tags(drawer);
        assertEquals("HOME", guest.get(0));
        assertEquals(true, guest.contains("LOGIN"));
        assertEquals(false, guest.contains("LOGOUT"));
        assertEquals(false, guest.contains("MYACCOUNT"));
        assertEquals("[HOME]", selected(drawer).toString());

        // The same item list gives LOGOUT and MYACCOUNT instead of LOGIN, so the filtering by
        // sign-in state happens in HomeDrawerItems.
        navigator.setSignInHomeItems(items);
        navigator.updateDrawer(drawer, null);
        List<String> signedIn = tags(drawer);
        assertEquals(true, signedIn.contains("LOGOUT"));
        assertEquals(true, signedIn.contains("MYACCOUNT"));
        assertEquals(false, signedIn.contains("LOGIN"));

        // Selecting SETTINGS moves the selection off HOME, leaving exactly one selected item, and
        // getSelectedTag follows the change.
        navigator.selectDrawerItem(drawer, "SETTINGS");
        assertEquals("[SETTINGS]", selected(drawer).toString());
        assertEquals("SETTINGS", navigator.getSelectedTag());
    }
}
