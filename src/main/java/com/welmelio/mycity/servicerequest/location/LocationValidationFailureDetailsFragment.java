/*
 * Shows the request URL and the raw response text of a failed location check, both read from the
 * fragment's arguments under the com.extras.RequestUrl and com.extras.ResponseJson keys.
 * onCreateView inflates the layout, then onViewCreated reads the arguments and writes them into
 * two text views found through a per-view id cache. The cache fills on lookup and is cleared in
 * onDestroyView, so a rebuilt view never gets old views back.
 */
package com.welmelio.mycity.servicerequest.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.qa.R;
import com.ralvitia.commonlibrary.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationValidationFailureDetailsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_location_validation_failure_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        String responseJson = arguments == null ? null : arguments.getString("com.extras.ResponseJson");

        Bundle arguments1 = getArguments();
        String requestUrl1 = arguments1 == null ? null : arguments1.getString("com.extras.RequestUrl");
        // Both the request URL and the response body are required to show the details
        if (responseJson == null || requestUrl1 == null) {
            // Throws if either value is missing, including when the fragment has no arguments at
            // all, so the host must set both strings before showing it.
            throw new IllegalArgumentException("Request URl and response json should't be null".toString());
        }

        TextView textRequestUrl = (TextView) _$_findCachedViewById(ViewIds.textRequestUrl);
        Intrinsics.checkExpressionValueIsNotNull(textRequestUrl, "textRequestUrl");
        textRequestUrl.setText(requestUrl1);

        TextView textResponse = (TextView) _$_findCachedViewById(ViewIds.textResponse);
        Intrinsics.checkExpressionValueIsNotNull(textResponse, "textResponse");
        textResponse.setText(responseJson);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.sr_location_validation_error_details_title);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }

        // A cache miss searches the current root view and stores the hit; before the view exists
        // the method returns null without caching, so lookups such as those in onViewCreated must
        // run after onCreateView.
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; keeping them would hand back old
        // views once the fragment builds a new one.
        _$_clearFindViewByIdCache();
    }

    private HashMap _$_findViewCache;

    static {
        new Companion(null);
    }
}
