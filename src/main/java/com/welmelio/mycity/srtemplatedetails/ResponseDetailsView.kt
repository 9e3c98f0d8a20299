/*
 * Shows one answered question as read-only text: a title plus the captured answer, taken from the
 * shared field map whose keys are question keys. bind() inflates the layout and sends "CheckBox"
 * questions to showSelectedOptions(); every other view type goes to showValues(). Both methods
 * look up the entry whose key equals properties.key, strip double quotes from its value and turn
 * option ids into labels from properties.listValues. An answer of "other" also pulls in the free
 * text stored under "<key>_Others". Child views are found through getChildView(), which caches
 * lookups by id.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.ListValuesItem
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import org.json.JSONArray
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Custom view that shows a question's title and its captured value.
 */
class ResponseDetailsView(
    context: Context,
    properties: PropertiesItem?,
    private val fieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>?>?,
    private val viewType: String?
) :
    QuestionView(context, properties) {
    /**
     * Caches findViewById results per id for getChildView(); lookups that found nothing are stored
     * as null and tried again next time.
     */
    private val viewCache = HashMap<Int, View?>()
    override fun bind(context: Context, properties: PropertiesItem?, questionIndex: Int) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_textview_show, this)
        // The listed types and the else branch both call showValues(), so only "CheckBox" gets
        // different handling.
        when (viewType) {
            "Number", "Rating", "Slider", "ReadOnly", "Date", "List", "Text", "ToggleSwitch",
            "Radio List" -> {
                showValues()
            }
            "CheckBox" -> {
                showSelectedOptions()
            }
            else -> {
                showValues()
            }
        }
    }

    private fun showValues() {
        fieldDataMap?.value?.let {
            for (entry in it.entries) {
                // The quotes are stripped so JSON-style string values such as "\"a\"" compare
                // equal to plain option ids such as "a".
                val valueData = entry.value.toString().replace("\"", "")
                val keyId = entry.key
                // Only the entry for this question changes the views; all other entries are
                // skipped.
                if (properties?.key == keyId) {
                    (getChildView(ViewIds.txtTitle) as TextView?)?.text =
                        properties?.capturedFieldTitle?.trim().toString()
                    // Free-form answers are shown as they are, while list answers are mapped from
                    // id to label; if no option id matches, the details text keeps its layout
                    // default.
                    if (properties?.listValues.isNullOrEmpty()) {
                        (getChildView(ViewIds.txtDetails) as TextView?)?.text = valueData
                    } else {
                        properties?.listValues!!.forEach { listValue ->
                            if (valueData.equals(listValue?.id)) {
                                (getChildView(ViewIds.txtDetails) as TextView?)?.text =
                                    listValue?.value
                            }
                        }
                    }
                    // Example: key "q1" holds "other" and "q1_Others" holds "Park", so the details
                    // become "<label of other> : Park".
                    if (valueData.equals("other", true)) {
                        val otherQuestion = "${keyId}_Others"
                        fieldDataMap.value?.let {
                            for (myMap in it.entries) {
                                val valueData = myMap.value.toString().replace("\"", "")
                                if (otherQuestion == myMap.key) {
                                    val newString =
                                        "${(getChildView(ViewIds.txtDetails) as TextView).text} : $valueData"
                                    (getChildView(ViewIds.txtDetails) as TextView).text = newString
                                }
                            }
                        }

                    }
                }
            }
        }

    }


    private fun showSelectedOptions() {
        val stringBufferDetails = StringBuffer()
        val listKeyValues = properties?.listValues
        // Options are sorted by label with "Other" moved last, so its free text is appended after
        // every other chosen label.
        val sortedKeyValues = moveOtherToEnd(listKeyValues)
        sortedKeyValues?.forEach { listValuesItem ->
            fieldDataMap?.value?.let {
                for (mapVal in it.entries) {
                    val valueData = mapVal.value.toString().replace("\"", "")
                    val keyId = mapVal.key
                    if (properties?.key == keyId) {
                        (getChildView(ViewIds.txtTitle) as TextView?)?.text =
                            properties?.capturedFieldTitle?.trim().toString()
                        // The stored value must be a JSON array of selected ids, e.g.
                        // ["a","other"]; other text makes the JSONArray constructor throw.
                        val jsonArray = JSONArray(valueData)
                        val ss = arrayOfNulls<String>(jsonArray.length())
                        for (i in 0 until jsonArray.length()) {
                            val selectedString = jsonArray.getString(i)
                            if (selectedString.equals(listValuesItem?.id, true)) {
                                stringBufferDetails.appendln(listValuesItem?.value)
                            }
                            // This runs inside the option loop, but the buffer only changes while
                            // the current option's id is "other". Example: with labels Apple and
                            // Other and the free text "Park", the buffer first holds
                            // "Apple\nOther" and is then rebuilt as "Apple\nOther : Park".
                            if (selectedString.equals("Other", true)) {
                                val otherQuestion = "${keyId}_Others"
                                fieldDataMap.value?.let {
                                    for (myMap in it.entries) {
                                        val valueData = myMap.value.toString().replace("\"", "")
                                        if (myMap.key == otherQuestion && listValuesItem?.id.equals("other", true)) {
                                            val newString =
                                                "${stringBufferDetails.toString().trim()} : $valueData"
                                            stringBufferDetails.setLength(0)
                                            stringBufferDetails.appendln(newString)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        (getChildView(ViewIds.txtDetails) as TextView).text =
            stringBufferDetails.toString().trim()
    }
    /**
     * Sorts the given list in place by label, so properties.listValues keeps the new order.
     * Returns a new list without null items and with an item labelled "Other" (any case) placed
     * last. A null input gives an empty list.
     */
    private fun moveOtherToEnd(listValues: ArrayList<ListValuesItem?>?): ArrayList<ListValuesItem?>? {
        var isOtherFieldAddedInList = false
        var otherFiled: ListValuesItem? = null
        val newList = ArrayList<ListValuesItem?>()
        listValues?.sortWith(LabelComparator.LABEL_COMPARATOR)
        listValues?.forEach { item ->
            if (item?.value?.equals("Other", true) == true) {
                isOtherFieldAddedInList = true
                otherFiled = item
            } else
                item?.let { newList.add(it) }
        }
        if (isOtherFieldAddedInList)
            otherFiled?.let { newList.add(it) }
        return newList
    }

    /**
     * This view only shows answers, so it never validates, reports no text, and has nothing to
     * release or reset.
     */
    override fun isValid(): Boolean {
        return false
    }

    override fun getTextView(): String {
        return ""
    }

    override fun release() {}
    override fun reset() {}
    fun getChildView(id: Int): View? {
        val view = viewCache.get(id)
        return if (view != null) {
            view
        } else {
            val resultView = findViewById<View>(id)
            viewCache.put(id, resultView)
            resultView
        }

    }

    private class LabelComparator : Comparator<ListValuesItem?> {
        override fun compare(o1: ListValuesItem?, o2: ListValuesItem?): Int {
            // A null item or a null label compares as the text "null", so the sort still works
            // when data is missing.
            return o1?.value.toString().compareTo(o2?.value.toString())
        }

        companion object {
            val LABEL_COMPARATOR = LabelComparator()
        }
    }

}
