/*
 * Shows the links of one ListHomeItemType in a RecyclerView and navigates to the common list
 * screen when a link is tapped. The item type is required in the arguments under "list_home_item".
 * onCreate reads it, onSaveInstanceState writes it together with its value list, and onCreateView
 * reads both back on recreation before inflating the layout. onViewCreated then builds a
 * HomeListAdapter over that list, and getScreenTitle reads the "title" argument. Views are found
 * through an id-to-view cache that onDestroyView clears.
 */
package com.welmelio.mycity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeListItem;
import com.welmelio.mycity.home.ListHomeItemType;
import com.welmelio.mycity.photos.adapter.HomeListAdapter;
import com.welmelio.mycity.qa.R;
import com.ralvitia.commonlibrary.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Generic [BaseFragment] to show the list of links available in the given [ListHomeItemType]
 */
public final class LinkListFragment extends BaseFragment {

    /**
     * Set in onCreate from the arguments and replaced from saved state in onCreateView. It is null
     * if the stored parcelable is null.
     */
    private ListHomeItemType listItemType;

    public LinkListFragment() {
        super();
    }

    private HomeListAdapter adapter;

    private String title;

    private HashMap viewCache;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments and a missing "list_home_item" key both fall through to the
        // IllegalArgumentException, so the fragment cannot start without an item type key.
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            if (arguments != null && arguments.containsKey("list_home_item")) {
                Bundle currentArguments = this.getArguments();
                this.listItemType = currentArguments != null ? (ListHomeItemType)currentArguments.getParcelable("list_home_item") : null;
                return;
            }
        }

        throw new IllegalArgumentException("list item must be provided");
    }

    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putParcelable("list_home_item", this.listItemType);
        ListHomeItemType itemType = this.listItemType;
        // The value list is stored under its own key, "list_values", and put back onto the type in
        // onCreateView, so the list survives recreation together with the type.
        outState.putParcelableArrayList("list_values", itemType != null ? itemType.getValue() : null);
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // On recreation onCreate has already read the type from the arguments; the saved copy
        // overrides it here, and its saved list is restored through setValue.
        if (savedInstanceState != null) {
            this.listItemType = (ListHomeItemType)savedInstanceState.getParcelable("list_home_item");
            ListHomeItemType itemType = this.listItemType;
            if (itemType != null) {
                itemType.setValue(savedInstanceState.getParcelableArrayList("list_values"));
            }
        }

        return inflater.inflate(R.layout.fragment_link_list, container, false);
    }

    public void onViewCreated(View view, final Bundle savedState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedState);

        // Wraps the tapped HomeListItem in a Bundle under "list_items" and navigates to the common
        // list fragment with the global action, through this fragment's NavController.
        final class ItemClick extends Lambda implements kotlin.jvm.functions.Function1 {
            ItemClick() {
                super(1);
            }

            public Object invoke(Object item) {
                this.onItemClick((HomeListItem)item);
                return Unit.INSTANCE;
            }

            private void onItemClick(HomeListItem it) {
                final Bundle bundle = new Bundle();
                bundle.putParcelable("list_items", it);
                androidx.navigation.fragment.NavHostFragment.findNavController(LinkListFragment.this)
                        .navigate(R.id.action_global_commonListFragment, bundle);
            }
        }

        // Built after onCreateView has restored any saved state, so the adapter gets the restored
        // list. With no item type it gets a null list.
        this.adapter = new HomeListAdapter(this.listItemType != null ? this.listItemType.getValue() : null, new ItemClick());
        RecyclerView listLinkList = (RecyclerView)this._$_findCachedViewById(ViewIds.listLinkList);
        // Throws if the inflated layout has no listLinkList view, because the cache lookup returns
        // null in that case.
        Intrinsics.checkExpressionValueIsNotNull(listLinkList, "listLinkList");
        listLinkList.setAdapter(this.adapter);
    }

    /**
     * Returns the "title" argument, or "" when there are no arguments or no such key. A present
     * key holding null returns null. The result is also kept in title.
     */
    public String getScreenTitle() {
        String screenTitle;
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            if (arguments != null && arguments.containsKey("title")) {
                Bundle currentArguments = this.getArguments();
                screenTitle = currentArguments != null ? currentArguments.getString("title") : null;
                this.title = screenTitle;
                return screenTitle;
            }
        }

        screenTitle = "";
        this.title = screenTitle;
        return screenTitle;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns null when the fragment has no view. Found views are cached per id until
     * onDestroyView clears the map.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
