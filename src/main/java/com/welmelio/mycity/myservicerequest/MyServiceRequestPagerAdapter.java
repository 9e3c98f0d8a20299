/*
 * Supplies the fragments for a tab pager: getCount reports the tab count given at construction,
 * getItem builds a new fragment for each position asked for, and no tab has a title.
 */
package com.welmelio.mycity.myservicerequest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class MyServiceRequestPagerAdapter extends FragmentStatePagerAdapter {

    private int tabCount;

    public MyServiceRequestPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    // Fragment shown for the given tab position
    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets MyServiceRequestFragment2; position 1 and any higher position,
        // reachable when tabCount exceeds 2, get MyServiceRequestFragment.
        switch(position) {
            case 0:
                return new MyServiceRequestFragment2();
            case 1:
                return new MyServiceRequestFragment();
            default:
                return new MyServiceRequestFragment();
        }
    }

    // Number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }

    // Tabs have no title
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

}
