/*
 * Shows HomeListItem names as buttons in a RecyclerView and reports taps to a callback supplied by
 * the caller. onCreateViewHolder inflates the row layout, and onBindViewHolder fetches the item at
 * the position and passes it with the shared callback to the holder's bind, which sets the button
 * label and click listener. A null list counts as empty.
 */
package com.welmelio.mycity.photos.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.home.HomeListItem;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.CommonUtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.HomeListViewHolder> {
    private List<HomeListItem> items;
    private Function1<? super HomeListItem, Unit> onItemClick;

    public final class HomeListViewHolder extends RecyclerView.ViewHolder {
        public HomeListViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * The listener is set on itemView, so a row click invokes it with the item captured at
         * bind time; rebinding a recycled row replaces the previous listener. A null item leaves
         * the button without text and passes null to the listener.
         */
        public final void bind(final HomeListItem item, final Function1<? super HomeListItem, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            View root = this.itemView;
            Button button = (Button) root.findViewById(ViewIds.btnLinkList);
            Intrinsics.checkExpressionValueIsNotNull(button, "btnLinkList");
            button.setText(item != null ? item.getName() : null);
            this.itemView.setOnClickListener(it -> listener.invoke(item));
        }
    }


    public HomeListAdapter(List<HomeListItem> items, Function1<? super HomeListItem, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(onItemClick, "listener");
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(HomeListViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        List $this$getOrNull$iv = this.items;
        // get, not a bounds-checked lookup, is used, so a position beyond the list throws;
        // positions stay valid only while getItemCount reflects the same list.
        holder.bind($this$getOrNull$iv != null ? (HomeListItem) $this$getOrNull$iv.get(position) : null, this.onItemClick);
    }

    @Override
    public HomeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new HomeListViewHolder(CommonUtilsKt.inflate(parent, R.layout.list_item_link_list));
    }

    @Override
    public int getItemCount() {
        List $this$count$iv = this.items;
        return $this$count$iv != null ? $this$count$iv.size() : 0;
    }
}
