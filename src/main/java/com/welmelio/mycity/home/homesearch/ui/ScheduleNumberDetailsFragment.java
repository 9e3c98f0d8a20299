/*
 * Shows one property's schedule number as the screen title and turns four rows into links that
 * open external pages. The number comes from the fragment arguments and is read in onViewCreated.
 * Three links append it to a fixed base URL, and the fourth opens a fixed page. Rows are looked up
 * through a lazily built id-to-view cache that is emptied in onDestroyView.
 */
package com.welmelio.mycity.home.homesearch.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.image.UrlOpener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleNumberDetailsFragment extends BaseFragment {
  /**
   * Stays "0" when there are no arguments or no SCHEDULE_NUMBER entry. The click handlers read it
   * when clicked, not when they are attached.
   */
  private String scheduleNumber;
  /**
   * Maps view ids to the views found in the current view hierarchy; it is created on the first
   * lookup.
   */
  private HashMap viewCache;

  @Override
  public String getScreenTitle() {
    // Returns the current number, so the title is "0" until onViewCreated reads the arguments.
    return this.scheduleNumber;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_schedule_number_details, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = this.getArguments();
    if(bundle != null) {
      String number = bundle.getString("SCHEDULE_NUMBER", "0");
      Intrinsics.checkExpressionValueIsNotNull((Object)number, "bundle.getString(BUNDLE_SCHEDULE_NUMBER, \"0\")");
      this.scheduleNumber = number;
    }

    // A row gets a click handler only if its view is found; if the layout lacks the id, the row is
    // skipped without an error.
    LinearLayout propertyDetailsLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.layoutPropertyDetails);
    if(propertyDetailsLayout != null) {
      propertyDetailsLayout.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          String url = "http://records.example/ScheduleDisplay.aspx?schd=";
          // Example: number "1234" opens the schedule display page with schd=1234. The number is
          // appended as it is, without URL encoding.
          url = url + ScheduleNumberDetailsFragment.this.scheduleNumber;
          ScheduleNumberDetailsFragment fragment = ScheduleNumberDetailsFragment.this;
          String title = fragment.getResources().getString(R.string.schedule_number_details_title_propertydetails);
          Intrinsics.checkExpressionValueIsNotNull((Object)title, "resources.getString(R.st\u2026ls_title_propertydetails)");
          fragment.openURL(title, url);
        }
      }));
    }

    LinearLayout parcelMapLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.layoutParcelMap);
    if(parcelMapLayout != null) {
      parcelMapLayout.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          String url = "http://parcelmap.example/#/Property-Search/";
          url = url + ScheduleNumberDetailsFragment.this.scheduleNumber;
          ScheduleNumberDetailsFragment fragment = ScheduleNumberDetailsFragment.this;
          String title = fragment.getResources().getString(R.string.schedule_number_details_title_parcelmap);
          Intrinsics.checkExpressionValueIsNotNull((Object)title, "resources.getString(R.st\u2026_details_title_parcelmap)");
          fragment.openURL(title, url);
        }
      }));
    }

    LinearLayout permitHistoryLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.layoutPermitHistory);
    if(permitHistoryLayout != null) {
      permitHistoryLayout.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          String url = "https://account.permits.example/PublicAccess/PermitSearchResults.aspx?parcel=";
          url = url + ScheduleNumberDetailsFragment.this.scheduleNumber;
          ScheduleNumberDetailsFragment fragment = ScheduleNumberDetailsFragment.this;
          String title = fragment.getResources().getString(R.string.schedule_number_details_title_permithistory);
          Intrinsics.checkExpressionValueIsNotNull((Object)title, "resources.getString(R.st\u2026ails_title_permithistory)");
          fragment.openURL(title, url);
        }
      }));
    }

    LinearLayout permitInstructionsLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.layoutPopertyPermitInstructions);
    if(permitInstructionsLayout != null) {
      permitInstructionsLayout.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // Unlike the other three rows, this page does not use the schedule number.
          String url = "https://www.permits.example/Information/FAQ#Permits_NewPermit";
          ScheduleNumberDetailsFragment fragment = ScheduleNumberDetailsFragment.this;
          String title = fragment.getResources().getString(R.string.schedule_number_details_title_propertypermitinstructions);
          Intrinsics.checkExpressionValueIsNotNull((Object)title, "resources.getString(R.st\u2026opertypermitinstructions)");
          fragment.openURL(title, url);
        }
      }));
    }

  }

  private final void openURL(String title, String url) {
    Context context = this.requireContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
    // In the Kotlin $default call, mask 4 (bit 2) marks the third parameter as defaulted, so the 0
    // in its place is ignored and the callee's default applies. The trailing null is the marker
    // argument.
    UrlOpener.openUrl$default(context, url, 0, 4, (Object)null);
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public View _$_findCachedViewById(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A miss covers both an absent entry and a cached null, so an id that was not found earlier is
    // looked up again.
    View cached = (View)this.viewCache.get(Integer.valueOf(id));
    if(cached == null) {
      View root = this.getView();
      // With no view hierarchy, such as before onCreateView or after it is destroyed, nothing is
      // found and nothing is cached.
      if(root == null) {
        return (View)null;
      }

      cached = root.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), cached);
    }

    return cached;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the cache after the view is destroyed stops later lookups from returning views from
    // the old hierarchy, which the next onCreateView replaces.
    this._$_clearFindViewByIdCache();
  }


  public ScheduleNumberDetailsFragment() {
    super();
    this.scheduleNumber = "0";
  }
}
