/*
 * A minimal BaseActivity for fragment tests: it applies the app theme before super.onCreate, uses
 * a bare FrameLayout with a fixed id as its only container, and keeps the last toolbar title in a
 * package-visible field that tests read directly.
 */
package com.ralvitia.commonlibrary;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ralvitia.networklib.network.BaseRequest;

/** Test host: a BaseActivity that records the toolbar title and holds one fragment container. */
public class ScreenHostActivity extends BaseActivity {
    /**
     * Tests use this id both to replace fragments and to look them up with findFragmentById.
     */
    public static final int CONTAINER = 0x7f0f0001;
    String toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.welmelio.mycity.qa.R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
    }

    @Override
    public void setToolbarTitle(String title) {
        // Only stores the title; no toolbar view exists to update.
        toolbarTitle = title;
    }

    /**
     * Actions sent by screens are ignored.
     */
    @Override
    public void onAction(BaseRequest action) {
    }
}
