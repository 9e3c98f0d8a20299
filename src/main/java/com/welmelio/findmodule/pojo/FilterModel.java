/*
 * Holds a filter's label and a selection flag. The text is fixed and must be non-null, while the
 * selection can be changed later with setSelected.
 */
package com.welmelio.findmodule.pojo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterModel {
    private final String text;
    private boolean isSelected;

    public final String getText() {
        return this.text;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public FilterModel(String text, boolean isSelected) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        this.text = text;
        this.isSelected = isSelected;
    }

    // Default-argument constructor: bit 2 of the mask falls back to isSelected = false.
    public FilterModel(String text, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        this(text, (mask & 2) != 0 ? false : isSelected);
    }

    /**
     * Goes through the default path: mask 2 forces isSelected to false, so new FilterModel("x")
     * starts unselected.
     */
    public FilterModel(String text) {
        this(text, false, 2, null);
    }
}
