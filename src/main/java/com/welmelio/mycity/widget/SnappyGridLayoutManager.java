package com.welmelio.mycity.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that HomeFragment builds for its horizontal tile grid (span count, orientation,
 * reverse layout).
 */
public class SnappyGridLayoutManager extends GridLayoutManager {
    public SnappyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
