/*
 * Builds a real RecyclerView inside a Robolectric activity with the home search adapter over two
 * combined results, one carrying only an FAQ and one only an article, and checks how each row
 * reacts to a tap. The list is measured and laid out by hand at 600 by 1200 pixels so that row
 * views exist to inspect. After the FAQ tap the layout is repeated so the rebound row can be read
 * again. The click callback records every item it receives, which shows whether the adapter passed
 * a tap on or handled it itself.
 */
package com.welmelio.mycity.home;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmelio.mycity.home.model.CsdItem;
import com.welmelio.mycity.home.model.FaqItem;
import com.welmelio.mycity.home.model.HomeSearchCombinedResponse;
import com.welmelio.mycity.home.search.SearchAdapter;
import com.welmelio.mycity.qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The home search results list: an FAQ opens its answer in place, other hits go to their screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultRowsTest {

    @Test
    public void faqRowOpensInPlaceAndArticleRowIsHandedOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Gson gson = new Gson();
        FaqItem faq = gson.fromJson("{\"title\":\"How do I report a pothole?\",\"description\":\"Create a request.\"}", FaqItem.class);
        CsdItem article = gson.fromJson("{\"title\":\"Potholes\",\"description\":\"Street repair\",\"viewUrl\":\"http://x/kb/3\"}", CsdItem.class);
        ArrayList<HomeSearchCombinedResponse> items = new ArrayList<>();
        // The FAQ goes in the first constructor slot and the article in the second; every other
        // slot is null and the flag is false, so each row carries a single kind of hit.
        items.add(new HomeSearchCombinedResponse(faq, null, null, null, null, false));
        items.add(new HomeSearchCombinedResponse(null, article, null, null, null, false));
        ArrayList<HomeSearchCombinedResponse> clicked = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The callback has a Kotlin function type, so the Java lambda must return Unit.INSTANCE;
        // each call appends the tapped item so the test can count the taps that were handed on.
        list.setAdapter(new SearchAdapter(activity, items, item -> {
            clicked.add(item);
            return Unit.INSTANCE;
        }));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, 600, 1200);
        activity.setContentView(root);
        // Measuring and laying out at the same size the view was added with makes the RecyclerView
        // create its visible rows, so getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);

        View faqRow = list.getChildAt(0);
        assertEquals("How do I report a pothole?", ((TextView) faqRow.findViewById(R.id.textSearchTitle)).getText().toString());
        // A collapsed FAQ row shows only its question, with the answer text hidden.
        assertEquals(View.GONE, faqRow.findViewById(R.id.textSearchDescription).getVisibility());
        faqRow.performClick();
        // A second pass lets the adapter's rebinding after the tap reach the row views before
        // visibility is read again.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.textSearchDescription).getVisibility());
        // Zero recorded items shows that the FAQ tap stayed inside the adapter instead of going to
        // the callback.
        assertEquals(0, clicked.size());

        list.getChildAt(1).performClick();
        // assertSame checks that the article row handed on the very response object from the list,
        // not an equal one.
        assertSame(items.get(1), clicked.get(0));
    }
}
