/*
 * Checks that the app's Room database keeps and clears service request categories and local
 * contact info, built with the same name, callback and migrations the app uses. The test writes
 * one category and one contact record through their DAOs and reads both back field by field. It
 * then clears every table and checks that both readers come back empty.
 */
package com.welmelio.mycity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.welmelio.mycity.servicerequest.entities.IndexedLabel;
import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** The local SR database "MyCityApp" as ApplicationDatabaseProvider builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationDatabaseTest {

    @Test
    public void categoriesAndContactInfoAreStoredAndClearedWithAllTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the DAO calls below run directly on the test thread; only
        // clearAllTables needs another thread.
        ApplicationDatabase db = Room.databaseBuilder(app, ApplicationDatabase.class, "MyCityApp")
                .allowMainThreadQueries()
                .addCallback(new AppDatabaseCallback(app))
                .addMigrations(DatabaseMigrations.INSTANCE.getMigration1To2(), DatabaseMigrations.INSTANCE.getMigration2To3())
                .build();

        // The repository stores a category's id, type, details and icon in these four fields.
        ServiceRequestText category = new ServiceRequestText();
        category.setDescription("c-1");
        category.setTitle("Streets");
        category.setHint("Potholes and signs");
        category.setPlaceholder("https://icons.example/streets.png");
        ArrayList<ServiceRequestText> categories = new ArrayList<>();
        categories.add(category);
        // replaceAll is given a one-element list, so exactly one stored row is expected back at
        // the size check.
        db.getServiceRequestCategoryDao().replaceAll(categories);
        IndexedLabel contact = new IndexedLabel();
        // The label is a JSON string that the DAO stores as an opaque value; the assertion below
        // compares it character for character.
        contact.setLabel("{\"email\":\"ana@example.com\"}");
        db.getLocalContactInfoDao().insert(contact);

        // Each of the four setters is read back separately, so a column mapped to the wrong field
        // fails one of these assertions.
        List<ServiceRequestText> stored = db.getServiceRequestCategoryDao().getCategories();
        assertEquals(1, stored.size());
        assertEquals("c-1", stored.get(0).getDescription());
        assertEquals("Streets", stored.get(0).getTitle());
        assertEquals("Potholes and signs", stored.get(0).getHint());
        assertEquals("https://icons.example/streets.png", stored.get(0).getPlaceholder());
        assertEquals("{\"email\":\"ana@example.com\"}", db.getLocalContactInfoDao().getContactInfo().getLabel());

        // clearAllTables refuses the main thread, as Room's generated code does.
        Executors.newSingleThreadExecutor().submit(db::clearAllTables).get();
        // After clearAllTables the category query gives an empty list, not null, while the
        // single-row contact lookup gives null.
        assertTrue(db.getServiceRequestCategoryDao().getCategories().isEmpty());
        assertNull(db.getLocalContactInfoDao().getContactInfo());
        db.close();
    }
}
