/*
 * A serializable holder that pairs an integer position with a text label; the index starts at zero
 * and the label starts null until set.
 */
package com.welmelio.mycity.servicerequest.entities;

import java.io.Serializable;

public class IndexedLabel implements Serializable {
    private int index;
    private String label;

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
