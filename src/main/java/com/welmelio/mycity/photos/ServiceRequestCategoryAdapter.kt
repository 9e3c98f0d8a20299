package com.welmelio.mycity.photos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.welmelio.mycity.qa.R
import com.welmelio.mycity.servicerequest.entities.SRCategory
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity
import com.welmelio.mycity.srcategory.CategoryViewHolder
import com.welmelio.mycity.srcategory.SubCategoryViewHolder
import com.welmelio.mycity.utils.AccessibilityUtils
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * Adapter for Service request Categories.
 *
 * <p>
 *     This class is based on expandable recycler view adapter. It takes
 *     list of service request categories as input.
 *     They are shown like expandable tree view.
 *     After clicking any sub category, the method set in
 *     parameter {@param onSubCategoryClicked} is invoked.
 * </p>
 */
class ServiceRequestCategoryAdapter(
        categories: MutableList<SRCategory>,
        private val context: Context,
        val onSubCategoryClicked: (SRTypeEntity) -> Unit) : CheckableChildRecyclerViewAdapter<CategoryViewHolder, SubCategoryViewHolder>(categories) {

    // Creates the view holder of a sub category.
    override fun onCreateCheckChildViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_subcategory, parent, false)
        return SubCategoryViewHolder(view)
    }

    // Creates the view holder of a category.
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        return CategoryViewHolder(view)
    }

    // Binds a sub category.
    override fun onBindCheckChildViewHolder(holder: SubCategoryViewHolder, flatPosition: Int, group: CheckedExpandableGroup, childIndex: Int) {
        // Every child item of a group must be an SRTypeEntity, or this cast throws.
        val category = group.items[childIndex] as SRTypeEntity
        holder.bindSubCategoryName(category.type)
        val imageNextButton = holder.findNextImageView()
        // Only the next arrow runs the callback, not the whole row.
        imageNextButton.setOnClickListener{ onSubCategoryClicked.invoke(category) }
        AccessibilityUtils.setFormattedContentDescription(holder.subCategoryNameView)
        // flatPosition counts category rows as well, so it is not the index within the category.
        // Spaces around slashes make "Roads/Sidewalks" read as "Roads / Sidewalks".
        holder.subCategoryNameView.contentDescription = "Service Request at number $flatPosition is " +
                category.type.replace("/", " / ")
    }

    // Binds a category.
    override fun onBindGroupViewHolder(holderSR: CategoryViewHolder, flatPosition: Int, group: ExpandableGroup<*>) {
        // Every group must be an SRCategory, or this cast throws.
        val category = group as SRCategory
        holderSR.setContext(context)
        holderSR.bindCategory(category)
        // Not clickable, so taps on the name reach the row instead of stopping at the text.
        holderSR.getNameText().isClickable = false
        AccessibilityUtils.setFormattedContentDescription(holderSR.getNameText())
    }

    // Every position is expandable.
    override fun onGroupClick(flatPos: Int): Boolean {
        return true
    }

}
