/*
 * Adds the PDF viewer fragment to a bare Robolectric activity, with a file name and a screen title
 * in its arguments. With a name that has no file behind it, the test expects the unable-to-load
 * message as the latest toast and the activity to be finishing.
 */
package com.welmelio.mycity.mine;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.ui.fragment.PdfViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The PDF viewer opens a downloaded file of filesDir/app_name/; one it cannot open is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfViewerTest {

    private static PdfViewerFragment open(AppCompatActivity activity, String fileName) {
        PdfViewerFragment fragment = new PdfViewerFragment();
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        args.putString("screenTitle", "Guide");
        fragment.setArguments(args);
        // commitNow instead of commit runs the transaction at once, so the fragment has been
        // created and has handled the file by the time open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void missingFileSaysItCannotBeLoadedAndLeaves() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        open(activity, "absent.pdf");

        assertEquals(activity.getString(R.string.error_unable_load_pdf), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
