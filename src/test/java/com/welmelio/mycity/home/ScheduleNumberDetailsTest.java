/*
 * Opens the schedule number details screen in a bare activity with a number argument, then clicks
 * its parcel map and permit history rows. Each click must start a browser intent whose URL carries
 * the number, and the screen title must be the number itself.
 */
package com.welmelio.mycity.home;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.homesearch.ui.ScheduleNumberDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A schedule number found by the home search opens its property pages in the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleNumberDetailsTest {

    @Test
    public void rowsOpenThePagesOfTheNumber() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScheduleNumberDetailsFragment fragment = new ScheduleNumberDetailsFragment();
        Bundle args = new Bundle();
        // The fragment reads the number from the "SCHEDULE_NUMBER" argument.
        args.putString("SCHEDULE_NUMBER", "5171-012-034");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so requireView is usable on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View view = fragment.requireView();
        view.findViewById(ViewIds.layoutParcelMap).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read right after each
        // click to pair each row with its intent.
        Intent parcelMap = shadowOf(activity).getNextStartedActivity();
        view.findViewById(ViewIds.layoutPermitHistory).performClick();
        Intent permits = shadowOf(activity).getNextStartedActivity();

        // The number is appended unchanged to the end of each page URL.
        assertEquals("http://parcelmap.example/#/Property-Search/5171-012-034", parcelMap.getDataString());
        assertEquals("https://account.permits.example/PublicAccess/PermitSearchResults.aspx?parcel=5171-012-034",
                permits.getDataString());
        assertEquals("5171-012-034", fragment.getScreenTitle());
    }
}
