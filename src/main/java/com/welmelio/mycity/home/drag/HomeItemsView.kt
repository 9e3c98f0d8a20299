package com.welmelio.mycity.home.drag

import androidx.recyclerview.widget.RecyclerView
import com.welmelio.mycity.home.HomeItem

/**
 * The home list screen as seen by its adapter: a long press starts a drag, and each move hands
 * back the reordered items to be saved.
 */
interface HomeItemsView {
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
    fun setItems(homeListItems: List<HomeItem>?)
}
