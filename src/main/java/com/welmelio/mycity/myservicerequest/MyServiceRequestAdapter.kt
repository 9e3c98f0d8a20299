/*
 * Shows service requests as rows in a RecyclerView and filters them by a text query. Requests are
 * collected into sourceList through addSourceList and clearSourceList. A filter pass then copies
 * either the whole of sourceList or the matching subset into items. onBindViewHolder reads only
 * items, so rows appear or change only after getFilter().filter(...) has run and published its
 * results. The filter's performFiltering reads sourceList on the Filter's worker thread, while
 * publishResults assigns items on the UI thread.
 */
package com.welmelio.mycity.myservicerequest

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.utils.AccessibilityUtils
import com.welmelio.mycity.utils.dateConverter
import com.welmelio.mycity.utils.getString

import java.util.Locale

class MyServiceRequestAdapter(
    private val context: Context,
    val itemClickListener: (MyServiceRequest) -> Unit
) : RecyclerView.Adapter<MyServiceRequestAdapter.ViewHolder>(), Filterable {

    /**
     * Reassigned on every bind that has a status. It is used only within that same bind.
     */
    private var textAppearanceSpan: TextAppearanceSpan? = null
    /**
     * Volatile so that the filter worker thread sees the latest list reference assigned on another
     * thread.
     */
    @Volatile
    private var sourceList: ArrayList<MyServiceRequest>? = null
    /**
     * Holds the rows actually displayed. It stays empty until publishResults replaces it.
     */
    private var items: ArrayList<MyServiceRequest> = ArrayList()
    /**
     * Builds a new list (old contents plus new ones) instead of mutating the current one, so a
     * list already shared with items is left untouched. For example, with 3 requests held and 2
     * added, sourceList becomes a new 5-element list while items still shows 3 until the next
     * filter pass.
     */
    fun addSourceList(mySRList: ArrayList<MyServiceRequest>) {
        if (this.sourceList == null) this.sourceList = ArrayList()
        this.sourceList = ArrayList(this.sourceList.orEmpty()).apply { addAll(mySRList) }
    }

    /**
     * A null sourceList stays null here. An empty-query filter after this keeps the old items,
     * while a non-null list becomes empty.
     */
    fun clearSourceList() {
        if (this.sourceList != null) this.sourceList = ArrayList()
    }


    // Nested class
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val srImage: ImageView = view.findViewById(R.id.imgSrImage)
        val addressText: TextView = view.findViewById(R.id.txtSrAddress)
        val numberText: TextView = view.findViewById(R.id.txtSrNumber)
        val dateText: TextView = view.findViewById(R.id.txtSrDate)
        val typeText: TextView = view.findViewById(R.id.txtSrType)
        val statusText: TextView = view.findViewById(R.id.txtSrStatus)
    }


    /**
     * Passes attachToRoot = false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_my_service_request, parent, false)
        return ViewHolder(itemView)
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listData: MyServiceRequest = items[position]
        // These format strings take the field value as their argument; the same strings build both
        // the displayed text and the content descriptions.
        val txtSRNo =
            context.getString(R.string.mysr_stringformat_srnumber)
        val txtSRSubmittedDate =
            context.getString(R.string.mysr_stringformat_srsubmitted)
        val txtSRType =
            context.getString(R.string.mysr_stringformat_srtype)
        val txtSRStatus =
            context.getString(R.string.mysr_stringformat_srstatus)
        val strNotAvailable =
            context.getString(R.string.common_notavailable)

        // Only the first media entry is shown, with the no-image drawable used as placeholder and
        // thumbnail while it loads.
        if (listData?.mediaData != null && listData.mediaData.size > 0) {
            val imageURL: String = listData.mediaData[0]
            val requestManager = Glide.with(this.context)
            requestManager.applyDefaultRequestOptions(
                RequestOptions()
                    .placeholder(R.drawable.img_no_image)
            )
            val requestBuilder =
                requestManager.load(imageURL)
            requestBuilder.thumbnail(
                Glide.with(context)
                    .load(R.drawable.img_no_image)
            )
            requestBuilder.into(holder.srImage)
        } else {
            // Clearing cancels any load still targeting this recycled view, so it cannot later
            // overwrite the placeholder.
            Glide.with(context).clear(holder.srImage)
            holder.srImage.setImageResource(R.drawable.img_no_image)
        }


        holder.addressText.text = getString(listData?.address, strNotAvailable)
        holder.numberText.text = highlightMatch(txtSRNo, getString(listData?.srNumber, strNotAvailable))
        holder.dateText.text =
            highlightMatch(txtSRSubmittedDate, dateConverter(context, listData?.caseCreatedDate).toString())
        holder.typeText.text =
            highlightMatch(txtSRType, getString(listData?.srType, strNotAvailable))
        var srStatusContentDescription: String? = null
        val srStatus: String = getString(listData?.currentStatus, strNotAvailable)
        // Rows without a status get plain text and no click handling. Setting null also removes a
        // listener left over from the recycled row.
        if (srStatus == strNotAvailable) {
            holder.statusText.text = srStatus
            holder.itemView.setOnClickListener(null)
        } else {
            // The status is compared against this request's own statusOpen and statusClosed
            // values; any other status gets the "Other" style.
            textAppearanceSpan = when (srStatus) {
                listData?.statusOpen -> {
                    TextAppearanceSpan(context, R.style.TextAppearance_App_SRStatus_Open_Medium)
                }
                listData?.statusClosed -> {
                    TextAppearanceSpan(context, R.style.TextAppearance_App_SRStatus_Close_Medium)
                }
                else -> {
                    TextAppearanceSpan(context, R.style.TextAppearance_App_SRStatus_Other_Medium)
                }
            }

            val completeSRStatusString: String = String.format(txtSRStatus, srStatus)
            val spannableString = SpannableString(completeSRStatusString)
            // Styles the characters from index 8 through the end of the formatted text; the
            // characters before index 8 keep the TextView's own appearance.
            spannableString.setSpan(
                textAppearanceSpan, 8,
                completeSRStatusString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.statusText.text = spannableString
            // Stores the plain characters of the spannable, without styling, for accessibility.
            srStatusContentDescription = spannableString.toString()
            // The click hands the bound request itself to the adapter's callback.
            holder.itemView.setOnClickListener {
                itemClickListener(listData)
            }
        }

        @SuppressLint("ResourceType") val srNumberContentDesc =
            String.format(txtSRNo, getString(listData?.srNumber, strNotAvailable))
        val srDateContentDesc =
            String.format(txtSRSubmittedDate, dateConverter(context, listData?.caseCreatedDate))
        @SuppressLint("ResourceType") val srTypeContentDesc =
            String.format(txtSRType, getString(listData?.srType, strNotAvailable))

        AccessibilityUtils.setFormattedContentDescription(holder.numberText)
        holder.dateText.contentDescription = srDateContentDesc
        holder.typeText.contentDescription = srTypeContentDesc
        AccessibilityUtils.setFormattedContentDescription(holder.typeText)
        // Is null when the status is missing, which also clears a description left by a recycled
        // row.
        holder.statusText.contentDescription = srStatusContentDescription

    }

    /**
     * Formats the label and colours a tail as long as secondString, which is the inserted value
     * when the placeholder ends the format. For example, "No: %s" with "123" gives "No: 123", with
     * a length of 7, a start of 4, and "123" coloured.
     */
    private fun highlightMatch(firstString: String, secondString: String): Spannable {

        val completeSRStatusString: String = String.format(firstString, secondString)
        val allLength = completeSRStatusString.length
        val secondStringLength = secondString.length
        val startFrom = allLength - secondStringLength
        val wordtoSpan: Spannable = SpannableString(completeSRStatusString)
        wordtoSpan.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(android.R.color.tab_indicator_text)
            ),
            startFrom,
            allLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return wordtoSpan
    }


    /**
     * Counts the filtered rows, not everything in sourceList.
     */
    override fun getItemCount(): Int {
        return this.items.size
    }

    /***********Filter Area*****************/
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // A null query becomes the text "null" through Kotlin's nullable toString, so it
                // is filtered as a non-empty query.
                val charString: String = charSequence.toString()
                var resultList: ArrayList<MyServiceRequest>? = null
                if (charString.isEmpty()) {
                    // An empty query makes items the very same list object as sourceList. Later
                    // addSourceList or clearSourceList calls replace sourceList, so the visible rows
                    // change only after the next filter pass. If
                    // sourceList is null, items keeps its previous contents.
                    sourceList?.let { resultList = it }
                } else {
                    val filteredList: ArrayList<MyServiceRequest> =
                        ArrayList<MyServiceRequest>()
                    if (sourceList != null) {
                        for (row: MyServiceRequest in sourceList as ArrayList<MyServiceRequest>) {
                            // Address, type and status are matched case-insensitively using
                            // Locale.ROOT, while the number and date are matched on the exact
                            // query text. A null field never matches. For example, "main" matches
                            // the address "12 Main St".
                            if ((row.address?.lowercase(Locale.ROOT)
                                    ?.contains(charString.lowercase(Locale.ROOT)) == true)
                                || (row.srNumber?.contains(charSequence.toString()) == true
                                        || row.caseCreatedDate?.contains(charSequence.toString()) == true)
                                || row.srType?.lowercase(Locale.ROOT)
                                    ?.contains(charString.lowercase(Locale.ROOT)) == true
                                || (row.currentStatus?.lowercase(
                                    Locale.ROOT
                                )?.contains(charString.lowercase(Locale.ROOT)) == true)
                            ) {
                                filteredList.add(row)
                            }
                        }
                    }
                    // A non-empty query always publishes a list, even an empty one, so no matches
                    // clears the visible rows.
                    resultList = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Null results occur only for an empty query while sourceList is null; in that
                // case the current rows remain.
                if (filterResults?.values != null) {
                    items = filterResults.values as ArrayList<MyServiceRequest>
                    // Rebinds every visible row, because the replacement list may differ in any
                    // position.
                    notifyDataSetChanged()
                }
            }
        }
    }

}
