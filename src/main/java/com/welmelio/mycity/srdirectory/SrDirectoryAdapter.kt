/*
 * Backs a searchable RecyclerView list of BlogsItem titles. addItems fills a master list, but rows
 * come only from the filtered list. That list stays null, and the count zero, until a filter run
 * has published a result. An empty query publishes the master list object itself, so later
 * addItems or clearItems changes reach the shown rows directly but only appear after another
 * notify. A non-empty query builds a new list of matching items, and tapping a row passes its item
 * to onItemClick.
 */
package com.welmelio.mycity.srdirectory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.mycity.qa.R
import java.util.Locale

class SrDirectoryAdapter(context: Context, val onItemClick: ((BlogsItem) -> Unit)) : RecyclerView.Adapter<SrDirectoryAdapter.ServiceViewHolder>(), Filterable {
    /**
     * Created on the first addItems call and never set back to null, so clearItems before any add
     * does nothing.
     */
    private var mAllItems: ArrayList<BlogsItem>? = null
    /**
     * Assigned only in publishResults; getItemCount and onBindViewHolder read this list, not
     * mAllItems.
     */
    private var mFilteredItems: ArrayList<BlogsItem>? = null


    /**
     * Appends rather than replaces, so a caller wanting a fresh list calls clearItems first;
     * nothing is redrawn until the filter runs again.
     */
    fun addItems(mySRList: ArrayList<BlogsItem>) {
        if (mAllItems == null) {
            mAllItems = ArrayList()
        }
        mAllItems?.addAll(mySRList)
    }

    fun clearItems() {
        mAllItems?.clear()
    }

    inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.textServiceName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context).
                inflate(R.layout.list_item_service_directory, parent, false)
        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val cityNameObject = mFilteredItems?.get(position)
        holder.apply {
            nameText.text = cityNameObject?.title
            itemView.setOnClickListener {
                cityNameObject?.let { it1 -> onItemClick(it1) }
            }
            // For example, position 0 with title "Parks/Recreation" is read out as "Service Type
            // at number 1 is Parks / Recreation", with the slash spaced for screen readers.
            nameText.contentDescription = "Service Type at number ${position.plus(1)} is ${cityNameObject?.title?.replace("/"," / ")}"

        }
    }

    override fun getItemCount(): Int {
        return if (mFilteredItems != null) {
            mFilteredItems!!.size
        } else {
            0
        }

    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // A null query becomes the text "null" here, so it is searched for rather than
                // treated as empty.
                val charString = charSequence.toString()
                val filteredItems = if (charString.isEmpty()) {
                    mAllItems!!
                } else {
                    val filteredList = ArrayList<BlogsItem>()
                    if (mAllItems != null) {
                        for (row in mAllItems as ArrayList<BlogsItem>) {

                            // case-insensitive match on the item title
                            if (row.title != null && row.title.toLowerCase(Locale.getDefault())
                                            .contains(charString.toLowerCase(Locale.getDefault()))
                            ) {
                                filteredList.add(row)
                            }
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filteredItems
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // A null result leaves the current rows and adapter state unchanged.
                if (filterResults?.values != null) {
                    mFilteredItems =
                            filterResults.values as ArrayList<BlogsItem>
                    notifyDataSetChanged()
                }
            }
        }
    }

}
