package com.welmelio.mycity.photos

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welmelio.mycity.qa.R
import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity
import com.welmelio.mycity.utils.AccessibilityUtils
import com.welmelio.mycity.utils.inflate

/**
 * Adapter for top service requests.
 * <p>
 *  This class is used as a list in recycler view.
 *  All items are generated through this class.
 *  Top service requests are taken as input and then
 *  displayed. If the user clicks
 *  any of the top service request from this class then
 *  callback which is passed as parameter in the adapter is executed
 * </p>
 */
class TopServiceRequestAdapter(
        context: Context,
        topSRTypesList: List<TopSRTypeEntity>?,
        val onTopSRTypeSelected: (TopSRTypeEntity) -> Unit
) : RecyclerView.Adapter<TopServiceRequestAdapter.TopSRViewHolder>() {

    /**
     * A null list is treated as empty by getItemCount.
     */
    private var topSRTypes: List<TopSRTypeEntity>? = topSRTypesList

    init {
        context.resources
    }

    override fun getItemCount(): Int {
        return topSRTypes?.size ?: 0
    }

    fun setTopSRTypes(topSRTypes: List<TopSRTypeEntity>?) {
        this.topSRTypes = topSRTypes
        // Redraws every row, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopSRViewHolder {
        val view = parent.inflate(R.layout.list_item_top_service_request)
        return TopSRViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopSRViewHolder, position: Int) {
        // With a null list there are no rows, so this item is null only when the list is null.
        val topSRItem = topSRTypes?.get(position)
        holder.textView.text = topSRItem?.type
        AccessibilityUtils.setFormattedContentDescription(holder.textView)
        // The item captured at bind time is passed on; a null item makes the click do nothing.
        holder.itemView.setOnClickListener { topSRItem?.let { onTopSRTypeSelected(it) } }
    }

    inner class TopSRViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textTopSrName)
    }
}
