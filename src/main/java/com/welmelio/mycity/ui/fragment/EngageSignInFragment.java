/*
 * Sign-in fragment that, on success, hides the sign-in progress bar, registers the device token
 * and then finishes sign-in, in that order. Views are looked up through a per-fragment map from id
 * to view, which is emptied when the view is destroyed.
 */
package com.welmelio.mycity.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import com.welmelio.mycity.ViewIds;
import com.ralvitia.commonlibrary.signin.signin.SignInFragment;

import java.util.HashMap;

public final class EngageSignInFragment extends SignInFragment {
    private HashMap _$_findViewCache;


    @Override
    public void onSuccess() {
        ProgressBar progressBar = (ProgressBar)_$_findCachedViewById(ViewIds.progressSignIn);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        this.registerDeviceToken();
        this.finishSignIn();
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Returns null while the fragment has no view. A lookup that finds nothing stores null, so the
     * next call for that id searches the hierarchy again.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone keeps the cache from handing out views of a destroyed
        // hierarchy.
        this._$_clearFindViewByIdCache();
    }
}
