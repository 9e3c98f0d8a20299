/*
 * Holds one selectable subcategory row in an expandable check list. Its CheckedTextView both shows
 * the subcategory name and serves as the Checkable the list library toggles. The next-arrow image
 * is looked up by id on each call to findNextImageView rather than cached.
 */
package com.welmelio.mycity.srcategory;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.welmelio.mycity.qa.R;

import kotlin.jvm.internal.Intrinsics;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

public final class SubCategoryViewHolder extends CheckableChildViewHolder {
    private final CheckedTextView subCategoryNameView;

    public final CheckedTextView getSubCategoryNameView() {
        return this.subCategoryNameView;
    }

    /**
     * The null check throws if the row's layout has no view with this id.
     */
    public final ImageView findNextImageView() {
        View view = this.itemView.findViewById(R.id.imageTopSrNext);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.imageTopSrNext)");
        return (ImageView)view;
    }

    /**
     * Returning the name view means that checking a row changes the name view's own checked state.
     */
    @Override
    public Checkable getCheckable() {
        return this.subCategoryNameView;
    }

    public final void bindSubCategoryName(String subCategoryName) {
        Intrinsics.checkParameterIsNotNull(subCategoryName, "subCategoryName");
        this.subCategoryNameView.setText(subCategoryName);
    }

    public SubCategoryViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View view = itemView.findViewById(R.id.textTopSrName);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.textTopSrName)");
        this.subCategoryNameView = (CheckedTextView)view;
    }
}
