/*
 * Checks that a language chosen through the LocaleManager singleton is reported back, becomes the
 * language of its locale and is written to the app's default shared preferences under a fixed key.
 */
package com.welmelio.mycity.languageselection;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleManagerTest {

    @Test
    public void chosenLanguageIsStoredAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is initialised with the Robolectric application, whose default preferences
        // are the ones read in the last assertion.
        LocaleManager.INSTANCE.init(app);
        LocaleManager.INSTANCE.setLanguage("es");

        assertEquals("es", LocaleManager.INSTANCE.getLanguage());
        assertEquals("es", LocaleManager.INSTANCE.getLocale().getLanguage());
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("com.welmelio.locale.DefaultLanguage", null));
    }
}
