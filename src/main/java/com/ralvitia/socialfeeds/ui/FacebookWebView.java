package com.ralvitia.socialfeeds.ui;

import android.view.View;

import app.feed.config.SocialFeedManager;

import java.util.HashMap;

public final class FacebookWebView extends SocialFeedsWebViewFragment {
    private HashMap _$_findViewCache;

    @Override
    public String getScreenTitle() {
        // The title is a string resource id taken from the shared SocialFeedManager config.
        return getString(SocialFeedManager.INSTANCE.getSocialFeedConfig().getScreenTitleResId());
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    // Looks up a view by id once and caches it for later calls
    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            // A missing id is cached as null, so the next call looks it up again.
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is torn down so no cached view from the old hierarchy is reused
        // by a new one.
        _$_clearFindViewByIdCache();
    }
}
