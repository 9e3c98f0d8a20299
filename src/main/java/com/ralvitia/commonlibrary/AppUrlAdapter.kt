/*
 * Shows a nullable list of AppUrl items in a RecyclerView, one list_item_admin row per item with
 * its title and URL. A null list counts as empty.
 */
package com.ralvitia.commonlibrary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AppUrlAdapter(private val items: ArrayList<AppUrl>?) : RecyclerView.Adapter<AppUrlAdapter.AppUrlViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppUrlViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_admin, parent, false)
        return AppUrlViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Returning 0 for a null list means onBindViewHolder is never asked to read from it.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: AppUrlViewHolder, position: Int) {
        val appUrl = items?.get(position)
        holder.titleView.text = appUrl?.title
        holder.urlView.text = appUrl?.url
    }

    class AppUrlViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.appUrlTitle)
        val urlView: TextView = itemView.findViewById(R.id.appUrl)
    }

}
