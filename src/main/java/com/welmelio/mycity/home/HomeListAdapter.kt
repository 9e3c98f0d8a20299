/*
 * RecyclerView adapter that shows home items as rows with a name and an icon, which the user can
 * reorder by dragging. A long press asks HomeItemsView to start a drag. Each move the touch
 * callback reports goes to onItemMove, which reorders the backing list in place, notifies the
 * RecyclerView and passes the list back to HomeItemsView. A tap hands the row's item to listener.
 */
package com.welmelio.mycity.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.mycity.home.drag.HomeItemsView
import com.welmelio.mycity.home.drag.ItemTouchCallback
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.getDrawableFromString
import com.welmelio.mycity.utils.inflate
import java.util.Collections

class HomeListAdapter(
        private val context: Context,
        private val startDragListener: HomeItemsView,
        private val items: MutableList<HomeItem>?,
        val listener: (HomeItem?) -> Unit
) : RecyclerView.Adapter<HomeListAdapter.HomeViewHolder>(), ItemTouchCallback.OnItemMoveListener {

    /**
     * Moves an item by swapping neighbours one step at a time, so the items in between shift by
     * one. Moving 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            val increment = toPosition + 1
            if (fromPosition >= increment) {
                for (i in fromPosition downTo increment) {
                    Collections.swap(items, i, i - 1)
                }
            }
        }

        notifyItemMoved(fromPosition, toPosition)
        startDragListener.setItems(items)
    }

    inner class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<View>(R.id.textName) as TextView
        val iconView = itemView.findViewById<View>(R.id.imgIcon) as ImageView
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        val item: HomeItem? = items?.get(position)
        holder.nameView.text = item?.name.toString()
        // The row icon comes from the home icon name with no suffix, unlike the drawer icons.
        val icon = context.getDrawableFromString(item?.home?.icon, false)
        holder.iconView.apply {
            setImageDrawable(icon)
        }
        // Returning false reports the long click as not consumed after the drag has been
        // requested.
        holder.itemView.setOnLongClickListener {
            startDragListener.startDrag(holder)
            false
        }
        holder.itemView.setOnClickListener {
            listener.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HomeViewHolder(parent.inflate(R.layout.list_item_home_screen_list))

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = items?.size ?: 0
}
