/*
 * A fragment base that disposes one CompositeDisposable in onDestroy and keeps a lazily built map
 * from view id to looked-up View. The map is emptied in onDestroyView, so lookups made after the
 * fragment builds a new view hierarchy search the new root instead of returning views from the old
 * one.
 */
package com.ralvitia.commonlibrary;

import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

public class DisposableFragment extends BaseFragment {
    private HashMap _$_findViewCache;


    public DisposableFragment() {
    }

    @Override
    public void onDestroy() {
        // Disposal runs before super.onDestroy(). After dispose, RxJava's CompositeDisposable
        // disposes anything added to it at once instead of keeping it.
        this.disposables.dispose();
        super.onDestroy();
    }


    @Override
    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup rather than at construction.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // The boxed Integer id is the key. A stored null reads the same as a missing entry, so an
        // id that was not found is searched again on the next call.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // Before the view exists, or after it is gone, getView() returns null; the method then
            // returns null and caches nothing.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);

            // The result of findViewById is stored even when it is null.
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView() drops references to the destroyed hierarchy, so the
        // next lookup goes to the new root view.
        this._$_clearFindViewByIdCache();
    }

    /**
     * Field initializers run before the constructor body, so this is set even though it is
     * declared last.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
}
