package com.welmelio.mycity.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.q;

import java.util.List;

import k.a0.d.k_2;

public final class HomePagerAdapter extends q {
  private final List<Fragment> fragments;

  @Override
  public Fragment c(int position) {
    return this.fragments.get(position);
  }

  @Override
  public int a() {
    return this.fragments.size();
  }

    /**
     * Keeps the caller's list without copying, so later changes to it change the page count and
     * page contents.
     */
    public HomePagerAdapter(androidx.fragment.app.l_2 fm, List<? extends Fragment> fragments) {
    super(fm, 1);
    k_2.b(fm, "fm");
    k_2.b(fragments, "fragments");
    this.fragments = (List<Fragment>)fragments;
  }
}
