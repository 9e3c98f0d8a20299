/*
 * Holds the views of one category group row in an expandable list: the name text, a header image
 * and the row's main layout, each looked up once by id in the constructor. bindCategory fills the
 * row from an ExpandableGroup that must be an SRCategory, showing the default category icon and
 * the category name. Loading the icon needs a Context, which setContext supplies and which should
 * be set before binding.
 */
package com.welmelio.mycity.srcategory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.servicerequest.entities.SRCategory;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import kotlin.jvm.internal.Intrinsics;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public final class CategoryViewHolder extends GroupViewHolder {
    private final TextView nameText;
    private final ImageView headerImage;
    private final ConstraintLayout mainView;
    /**
     * Stays null until setContext is called; bindCategory then shows no image.
     */
    private Context context;

    public final TextView getNameText() {
        return this.nameText;
    }

    public CategoryViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View view = itemView.findViewById(R.id.list_item_genre_name);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.list_item_genre_name)");
        this.nameText = (TextView)view;
        view = itemView.findViewById(R.id.imageHeader);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.imageHeader)");
        this.headerImage = (ImageView)view;
        view = itemView.findViewById(R.id.mainView);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.mainView)");
        this.mainView = (ConstraintLayout)view;
    }

    public final void setContext(Context mContext) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
    }

    /**
     * The group is cast to SRCategory, so any other ExpandableGroup subtype throws
     * ClassCastException. Every category gets the same default icon, and with no context set,
     * setImageDrawable(null) clears the image instead.
     */
    public final void bindCategory(ExpandableGroup<?> category) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        ImageView imageView = this.headerImage;
        Context currentContext = this.context;
        Drawable drawable = null;
        if (currentContext != null) {
            Resources resources = currentContext.getResources();
            if (resources != null) {
                drawable = ResourcesCompat.getDrawable(resources, R.drawable.img_default_sr_category_icon, null);
            }
        }

        imageView.setImageDrawable(drawable);
        this.nameText.setText(((SRCategory)category).getCategoryName());
        // A fresh delegate is set on each bind, replacing any earlier one on this recycled view.
        ViewCompat.setAccessibilityDelegate(this.nameText, new CategoryAccessibilityDelegate());
    }
}
