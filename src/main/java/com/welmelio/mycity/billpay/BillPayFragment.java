/*
 * Fragment with two tappable rows, each opening a fixed external web page: one for water bills and
 * one for parking citations. onViewCreated finds the rows through a lazily filled view cache and
 * attaches click handlers, which hand their page address to UrlOpener. The cache is emptied in
 * onDestroyView, so a recreated view never receives stale references. Every resume logs a screen
 * event to analytics.
 */
package com.welmelio.mycity.billpay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.image.UrlOpener;

import java.util.HashMap;

/**
 * simple class to open the utility bill page and the parking citation page
 */
public final class BillPayFragment extends BaseFragment {

    @Override
    public String getScreenTitle() {
        String title = this.getResources().getString(R.string.screentitle_billpay);
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null checks skip the listener when the row is absent from the layout or the view has
        // already gone.
        LinearLayout layout = (LinearLayout)this._$_findCachedViewById(ViewIds.layoutLadwp);
        if(layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BillPayFragment.this.openWaterBill();
                }
            });
        }

        layout = (LinearLayout)this._$_findCachedViewById(ViewIds.layoutHcidla);
        if(layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BillPayFragment.this.openParkingBill();
                }
            });
        }

    }

    private final void openWaterBill() {
        String title = this.getString(R.string.billpay_title_water_bill);
        this.openURL(title, "https://ipn.paymentus.com/cp/pcr");
    }
    
    private final void openParkingBill() {
        String title = this.getString(R.string.billpay_title_parking_ciatation_bill);
        this.openURL(title, "https://www.pticket.com/scripts/Autobahn.exe/Execute?Application=pTicket&Program=REPORT-query_citation&parmAGENCY_STATE=CA&parmAGENCY_LOC=PICO&DSI=0");
    }

    private final void openURL(String title, String url) {
        Context context = this.requireContext();
        // The mask 4 marks the third argument as not given, so openUrl uses its own default there
        // rather than the 0 passed.
        UrlOpener.openUrl$default(context, url, 0, 4, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "Select BillPay Screen");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Caches each looked-up view by id. Before the view exists, getView is null and null is
     * returned without caching. An id missing from the layout stores null, which counts as a miss
     * and is searched again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * The cache is cleared after super.onDestroyView so it drops every reference to the destroyed
     * view tree.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    private HashMap viewCache;
}
