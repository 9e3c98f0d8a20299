/*
 * Shows FilterModel entries as checkable rows and keeps at most one of them selected. A click
 * clears every model's isSelected flag, sets the clicked model's flag, then redraws the whole
 * list. The list passed in is changed in place, so the caller's models carry the selection, and
 * getCheckedItem reads it back as text. Labels pass through capitalizeWords before display.
 */
package com.welmelio.findmodule.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.findmodule.R
import com.welmelio.findmodule.pojo.FilterModel
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

class CategoryFilterAdapter(private var mModelList: ArrayList<FilterModel>?): RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_category_filter, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // A null list gives a null model, so the label becomes null and the checked state is left
        // as the recycled row had it.
        val model: FilterModel? = mModelList?.get(position)
        holder.textView.text = model?.text?.let { capitalizeWords(it) }
        model?.let { holder.textView.isChecked = it.isSelected }
        // The listener captures this bind's model and position, and every rebind replaces it.
        holder.filterView.setOnClickListener {
            if (model != null) {
                // Only one category can be selected at a time
                mModelList?.let { clearSelection(it) }
                holder.textView.isChecked = !model.isSelected
                // After clearSelection this model's flag is false, so the negation sets it to
                // true.
                mModelList?.get(position)?.isSelected = !(model.isSelected)
                // Redrawing every row is needed because clearSelection also unchecked rows other
                // than this one.
                notifyDataSetChanged()
            }
        }
    }
    private fun clearSelection(mModelList: ArrayList<FilterModel>) {
        for (model in mModelList) model.isSelected = false
    }

    // Upper-cases the first letter of each word and lower-cases the rest
    private fun capitalizeWords(capString: String): String {
        val capBuffer = StringBuffer()
        val capMatcher: Matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)!!
            .matcher(capString)
        while (capMatcher.find()) capMatcher.appendReplacement(
            capBuffer,
            capMatcher.group(1)!!.toUpperCase() + capMatcher.group(2)!!.toLowerCase()
        )
        return capMatcher.appendTail(capBuffer).toString()
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return mModelList?.size ?: 0
    }
    inner class CategoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * Both ids must exist in the row layout, or the !! throws when the holder is built.
         */
        val textView: CheckedTextView = view.findViewById(R.id.textCategoryName)!!
        val filterView: View = view.findViewById(R.id.filterCategoryView)!!
    }

    /**
     * Returns the text of the last selected model, or null when none is selected or the list is
     * null.
     */
    fun getCheckedItem(): String? {
        var text: String? = null
        mModelList?.forEach {
            if (it.isSelected) {
                text = it.text
            }
        }
        return text
    }
}
