/*
 * Span lookup that gives every grid position a width of one span.
 */
package com.welmelio.mycity.home

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanLookup: GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
