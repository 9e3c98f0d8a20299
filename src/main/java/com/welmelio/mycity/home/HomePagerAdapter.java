/*
 * Supplies a fixed list of fragments to a ViewPager, one page per element, in list order.
 */
package com.welmelio.mycity.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomePagerAdapter extends FragmentStatePagerAdapter {
  private final List<Fragment> fragments;

  @Override
  public Fragment getItem(int position) {
    return this.fragments.get(position);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

    public HomePagerAdapter(androidx.fragment.app.FragmentManager fm, List<? extends Fragment> fragments) {
    // Behaviour flag 1 lets only the current page's fragment reach the resumed state; the other
    // pages stop at started.
    super(fm, 1);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
    Intrinsics.checkParameterIsNotNull(fragments, "fragments");
    this.fragments = (List<Fragment>)fragments;
  }
}
