/*
 * Reads the bundled home screen items through HomeRepository and HomeLocalDataSource, using a Gson
 * that handles HomeItemType through its own deserializer and serializer. The first test checks
 * names, drawer sequence and the concrete rendering type chosen for several tags, and checks that
 * every drawer icon exists as a drawable. The second test saves reordered items and reads them
 * back. A fresh repository is built before each test, and LocaleManager's static state is cleared
 * after each one.
 */
package com.welmelio.mycity.home;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welmelio.mycity.languageselection.LocaleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home items of the bundled home/home_screen.json, read the way HomeViewModel reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeItemsTest {
    /**
     * Rebuilt in setUp, so each test gets a new repository over the same preferences name.
     */
    private HomeRepository repository;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // English is set before reading, so HOME's name is expected to be "Home".
        LocaleManager.INSTANCE.init(app);
        LocaleManager.INSTANCE.setLanguage("en");
        // The Gson of DataModule.provideGson: HomeItemType read and written through its adapters.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(HomeItemType.class, new HomeItemTypeDeserializer())
                .registerTypeAdapter(HomeItemType.class, new HomeItemTypeSerializer())
                .create();
        // packageName + "_preferences" is the file name Android uses for an app's default shared
        // preferences.
        repository = new HomeRepository(new HomeLocalDataSource(app.getAssets(), gson,
                app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)));
    }

    /** LocaleManager keeps its delegate in a static field; later tests start without one. */
    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field delegate = LocaleManager.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        delegate.set(null, null);
    }

    /**
     * Returns the first item with the tag. A missing tag fails the test with the tag in the
     * message, instead of a NullPointerException later.
     */
    private static HomeItem byTag(List<HomeItem> items, String tag) {
        for (HomeItem item : items) {
            if (tag.equals(item.getTag())) {
                return item;
            }
        }
        throw new AssertionError("no item " + tag);
    }

    @Test
    public void itemsOfTheLanguageLoadWithTheirRenderingTypes() {
        ArrayList<HomeItem> items = repository.getPinnedItems();

        assertEquals("Home", byTag(items, "HOME").getName());
        // The deserializer picks a concrete HomeItemType subclass for each entry: native, list,
        // link, deep link or empty.
        assertTrue(byTag(items, "CREATESR").getRenderingType() instanceof NativeHomeItemType);
        assertEquals(Integer.valueOf(0), byTag(items, "HOME").getSideNavigation().getSequence());
        ListHomeItemType links = (ListHomeItemType) byTag(items, "CITYLINKS").getRenderingType();
        assertEquals(2, links.getValue().size());
        assertEquals("https://www.cityhall.example/",
                ((LinkHomeItemType) byTag(items, "WEBSITE").getRenderingType()).getValue());
        // The deep link value holds the app package and the fallback URL in one string, joined by
        // "@".
        assertEquals("com.example.citybills@https://bills.example/pay",
                ((DeepLinkHomeItemType) byTag(items, "CITYBILLS").getRenderingType()).getValue());
        assertTrue(byTag(items, "EVENTS").getRenderingType() instanceof EmptyHomeItemType);
        // Every drawer item names icons that exist; HomeDrawerItems needs the "_selected" one.
        for (HomeItem item : items) {
            if (item.getSideNavigation() != null) {
                // getIdentifier returns 0 when no drawable has that name, so the assertion names
                // the missing icon.
                String icon = item.getSideNavigation().getIcon() + "_selected";
                assertTrue(icon, RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(icon, "drawable", RuntimeEnvironment.getApplication().getPackageName()) != 0);
            }
        }
    }

    @Test
    public void reorderedItemsAreSavedAndReadBack() {
        // Before anything is saved, getVisibleItems returns null rather than an empty list.
        assertNull(repository.getVisibleItems());
        ArrayList<HomeItem> items = repository.getPinnedItems();
        // FIND and CREATESR get sequences 0 and 3 before the list is saved.
        byTag(items, "FIND").getHome().setSequence(0);
        byTag(items, "CREATESR").getHome().setSequence(3);

        repository.setPinnedItems(items);

        // Reading back shows that the sequences were kept and that the rendering types survive the
        // serializer round trip.
        List<HomeItem> saved = repository.getVisibleItems();
        assertEquals(Integer.valueOf(0), byTag(saved, "FIND").getHome().getSequence());
        assertEquals(Integer.valueOf(3), byTag(saved, "CREATESR").getHome().getSequence());
        assertTrue(byTag(saved, "MYSR").getRenderingType() instanceof NativeHomeItemType);
    }
}
