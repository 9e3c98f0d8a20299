/*
 * Hosts the service request list as two tabs, open and closed, over a ViewPager whose adapter
 * receives the tab count. onViewCreated builds the tabs and links the pager and the tab layout in
 * both directions. Views are looked up through a per-fragment id cache, which is cleared when the
 * view is destroyed. onResume records a screen-view event for analytics.
 */
package com.welmelio.mycity.myservicerequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.ralvitia.commonlibrary.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MyServiceRequestHostFragment extends BaseFragment {

    /**
     * Index of the most recently selected tab, updated by the tab listener.
     */
    private int selectedPosition;
    // Cache of views looked up by id
    private HashMap findViewCache;

    @Override
    public String getScreenTitle() {
        String screentitleMyservicerequests = getResources().getString(R.string.screentitle_myservicerequests);
        // If getString returned null, this throws and uses the text as the description of the
        // failing expression.
        Intrinsics.checkNotNullExpressionValue(screentitleMyservicerequests, "resources.getString(R.st\u2026ntitle_myservicerequests)");
        return screentitleMyservicerequests;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false so that the fragment framework adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_my_service_request_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        configureTabLayout();
    }

    /**
     * The tabs must be added before the adapter is created, because the adapter takes getTabCount
     * at construction. Here that count is 2.
     */
    private final void configureTabLayout(){
        ((TabLayout) _$_findCachedViewById(ViewIds.myServiceRequestTabLayout))
                .addTab(((TabLayout) _$_findCachedViewById(ViewIds.myServiceRequestTabLayout)).newTab()
                .setText(getString(R.string.mysr_tabopen)));
        ((TabLayout) _$_findCachedViewById(ViewIds.myServiceRequestTabLayout))
                .addTab(((TabLayout) _$_findCachedViewById(ViewIds.myServiceRequestTabLayout)).newTab()
                .setText(getString(R.string.mysr_tabclosed)));
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        TabLayout myServiceRequestTabLayout = (TabLayout) _$_findCachedViewById(ViewIds.myServiceRequestTabLayout);
        Intrinsics.checkNotNullExpressionValue(myServiceRequestTabLayout, "myServiceRequestTabLayout");
        MyServiceRequestPagerAdapter adapter = new MyServiceRequestPagerAdapter(childFragmentManager, myServiceRequestTabLayout.getTabCount());
        ViewPager myServiceRequestViewPager = (ViewPager) _$_findCachedViewById(ViewIds.myServiceRequestViewPager);
        Intrinsics.checkNotNullExpressionValue(myServiceRequestViewPager, "myServiceRequestViewPager");
        // The page listener moves the tab indicator when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped. Together they keep the two in step.
        myServiceRequestViewPager.setAdapter(adapter);
        ((ViewPager) _$_findCachedViewById(ViewIds.myServiceRequestViewPager))
                .addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener((TabLayout) _$_findCachedViewById(ViewIds.myServiceRequestTabLayout)));

        ((TabLayout) _$_findCachedViewById(ViewIds.myServiceRequestTabLayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                ViewPager viewPager = (ViewPager) MyServiceRequestHostFragment.this._$_findCachedViewById(ViewIds.myServiceRequestViewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "myServiceRequestViewPager");
                viewPager.setCurrentItem(tab.getPosition());
                selectedPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the event counts visits
        // rather than creations.
        FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "MyService Requests Screen");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The cache is created lazily and keyed by the boxed id. A miss falls back to findViewById
        // on the root view.
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // getView is null before onCreateView returns and after the view is destroyed, so this
            // returns null without caching anything.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            // A null lookup result is cached too, but get returns null for it, so the next call
            // searches again.
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops the cache from holding views from the old
        // layout, so a recreated view gets fresh lookups.
        _$_clearFindViewByIdCache();
    }
}
