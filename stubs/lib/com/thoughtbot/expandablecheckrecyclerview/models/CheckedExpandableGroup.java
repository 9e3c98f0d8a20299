// Stand-in for thoughtbot expandablecheckrecyclerview's CheckedExpandableGroup (library not served
// here): an ExpandableGroup that keeps a checked flag per child.
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public abstract class CheckedExpandableGroup extends ExpandableGroup {
    private final boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        selectedChildren = new boolean[items == null ? 0 : items.size()];
    }

    public boolean isChildChecked(int childIndex) {
        return selectedChildren[childIndex];
    }

    public void checkChild(int childIndex) {
        selectedChildren[childIndex] = true;
    }

    public void unCheckChild(int childIndex) {
        selectedChildren[childIndex] = false;
    }

    /** Called when the child row is tapped; the group decides what the tap does to the flags. */
    public abstract void onChildClicked(int childIndex, boolean checked);
}
