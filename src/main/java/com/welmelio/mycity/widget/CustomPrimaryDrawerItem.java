package com.welmelio.mycity.widget;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;

import java.util.List;

/**
 * Drawer row of the home navigation drawer: a primary drawer item whose fluent setters return this
 * type, with its own row background resource and a plain selected setter.
 */
public class CustomPrimaryDrawerItem extends AbstractBadgeableDrawerItem<CustomPrimaryDrawerItem> {
    private int backgroundRes;

    public CustomPrimaryDrawerItem withBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public CustomPrimaryDrawerItem withSelected(boolean selected) {
        return withSetSelected(selected);
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        if (backgroundRes != 0) {
            viewHolder.itemView.setBackgroundResource(backgroundRes);
        }
    }
}
