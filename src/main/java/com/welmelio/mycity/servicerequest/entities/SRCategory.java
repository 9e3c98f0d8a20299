/*
 * Wraps a titled list of type entities as a multi-check expandable group, so the list library can
 * show the title with its types as checkable children.
 */
package com.welmelio.mycity.servicerequest.entities;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.List;

public final class SRCategory extends MultiCheckExpandableGroup {
    private String categoryName;
    private List<? extends SRTypeEntity> types;

    public SRCategory(String title, List<? extends SRTypeEntity> types) {
        // The title and list go to the parent group and are also kept here, so the getters return
        // what the group shows.
        super(title, types);
        this.categoryName = title;
        this.types = types;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final List<SRTypeEntity> getTypes() {
        return (List<SRTypeEntity>) types;
    }
}
