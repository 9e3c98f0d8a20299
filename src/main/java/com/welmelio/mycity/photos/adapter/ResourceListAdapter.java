/*
 * Displays ListItemResource entries as rows with a heading and an optional icon, and forwards row
 * taps to a callback. onBindViewHolder takes the item at the position, or null when the list
 * itself is null, and ResourceViewHolder.bind fills the row: heading text first, then an icon
 * resolved by name from the item's icon string with a trailing .png removed. A null list counts as
 * empty.
 */
package com.welmelio.mycity.photos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.base.ListItemResource;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.utils.CommonUtilsKt;
import com.ralvitia.commonlibrary.image.ViewUtils;

import java.util.List;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceListAdapter extends RecyclerView.Adapter<ResourceListAdapter.ResourceViewHolder> {
    private List<ListItemResource> resources;
    private Function1<? super ListItemResource, Unit> onItemClick;

    public final class ResourceViewHolder extends RecyclerView.ViewHolder {
        public ResourceViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Every row shares the one callback passed to the adapter; a null item gives an empty
         * heading, no icon and a click that reports null.
         */
        public final void bind(final ListItemResource item, final Function1<? super ListItemResource, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            View root = this.itemView;
            TextView view = (TextView) root.findViewById(ViewIds.textOfficeDetailsName);
            Intrinsics.checkExpressionValueIsNotNull(view, "textOfficeDetailsName");
            String iconText = null;
            view.setText(item != null ? item.getHeading() : null);
            if (item != null) {
                String icon = item.getIcon();
                if (icon != null) {
                    // Example: icon "water.png" becomes "water" and is resolved by
                    // getDrawableFromString; "map" is used unchanged; an icon of exactly ".png"
                    // becomes an empty name and counts as no icon.
                    iconText = StringsKt.removeSuffix(icon, ".png");
                }
            }
            if (iconText == null || iconText.length() == 0) {
                // No icon: hide the image
                ImageView imageView = (ImageView) root.findViewById(ViewIds.imgVictimResource);
                if (imageView != null) {
                    ViewUtils.hide(imageView);
                }
            } else {
                Context context = root.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                Drawable drawable = CommonUtilsKt.getDrawableFromString(context, iconText);
                // When the name resolves to no drawable the image is neither shown nor hidden, so
                // it keeps whatever visibility the layout or an earlier bind of this recycled row
                // left.
                if (drawable != null) {
                    ImageView imageView = (ImageView) root.findViewById(ViewIds.imgVictimResource);
                    Context context2 = root.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                    imageView.setImageDrawable(CommonUtilsKt.getDrawableFromString(context2, iconText));
                    // Making the image visible undoes a hide applied when this recycled row last
                    // showed an item without an icon.
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            // The listener is replaced on each bind, so a click reports the item bound most
            // recently.
            this.itemView.setOnClickListener(it -> listener.invoke(item));
        }
    }


    public ResourceListAdapter(List<ListItemResource> resources, Function1<? super ListItemResource, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(onItemClick, "listener");
        this.resources = resources;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        List $this$count$iv = this.resources;
        return $this$count$iv != null ? $this$count$iv.size() : 0;
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        List $this$getOrNull$iv = this.resources;
        // get throws for a position past the list end; the count from getItemCount keeps positions
        // in range while the list is unchanged.
        holder.bind($this$getOrNull$iv != null ? (ListItemResource) $this$getOrNull$iv.get(position) : null, this.onItemClick);
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new ResourceViewHolder(CommonUtilsKt.inflate(parent, R.layout.list_item_victim_resource));
    }
}
