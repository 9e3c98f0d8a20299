/*
 * Checks that LinkListFragment, given a ListHomeItemType with two HomeListItem entries as its
 * arguments and attached to a bare AppCompatActivity, shows one list row per entry. The test runs
 * on a plain Application, so the app's own application class does not start.
 */
package com.welmelio.mycity.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeListItem;
import com.welmelio.mycity.home.ListHomeItemType;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkListFragmentTest {

    @Test
    public void showsEachEntryOfTheHomeItem() {
        ListHomeItemType item = new ListHomeItemType("Documents");
        ArrayList<HomeListItem> values = new ArrayList<>();
        values.add(new HomeListItem("Budget", new ArrayList<>()));
        values.add(new HomeListItem("Permits", new ArrayList<>()));
        item.setValue(values);
        Bundle args = new Bundle();
        // The test expects the fragment to find its item under this exact key.
        args.putParcelable("list_home_item", item);
        LinkListFragment fragment = new LinkListFragment();
        fragment.setArguments(args);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so requireView() below already has a view;
        // idleMainLooper then runs whatever the creation posted to the main looper before the row
        // count is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = fragment.requireView().findViewById(ViewIds.listLinkList);
        // One row for each of the two HomeListItem entries added above.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
