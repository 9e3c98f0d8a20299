/*
 * Renders one template question as a radio group and keeps the shared answer map and question list
 * in step with the selection. bind inflates the layout and builds one button per option, in label
 * order with "Other" last. It restores any saved answer from preFieldDataMap and installs a
 * listener that writes the chosen option id into that map, then inserts or removes dependent
 * questions in propertiesAllList and notifies viewHandler. Button positions are matched to options
 * by sorting listValues again, so the group's child order must stay the same as the sorted list.
 * isValid only enforces a selection after release has set the mandatory flag.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.ListValuesItem
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.show
import java.util.concurrent.ConcurrentHashMap

/**
 * viewHandler, propertiesAllList and preFieldDataMap are all nullable, and every use goes through
 * a safe call, so a null one just skips that step.
 */
class RadioListView(
    context: Context,
    properties: PropertiesItem,
    private val viewHandler: TemplateCallback?,
    private val propertiesAllList: MutableLiveData<ArrayList<PropertiesItem>>?,
    private val preFieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>>?
) :
    QuestionView(context, properties) {

    /**
     * Null until the prefill path finds a saved "Other" answer. After that, the checked-change
     * listener sets it to whether the current label equals "Other", ignoring case, and isValid
     * checks the free-text field only while it is true.
     */
    private var isOtherSelected: Boolean? = null
    /**
     * Written only by release; while it is null, isValid skips the required-selection check.
     */
    private var isMandatory: Boolean? = null
    private var otherValue: String? = null

    /**
     * Compares options by value text, case-sensitively, so uppercase labels sort before lowercase
     * ones; a null item or null value compares as the text "null".
     */
    private object OptionLabelComparator : Comparator<ListValuesItem?> {
        override fun compare(o1: ListValuesItem?, o2: ListValuesItem?): Int {
            val s1 = o1?.value.toString()
            val s2 = o2?.value.toString()
            return s1.compareTo(s2)
        }
    }

    /**
     * The negated attribute matches the enabled state being absent, so the tint is gray for
     * disabled buttons and black for enabled ones.
     */
    private val optionColors = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        ),
        intArrayOf(Color.GRAY, Color.BLACK)
    )

    /**
     * Inflating into this view makes every later findViewById call resolve against the radio
     * layout's children.
     */
    override fun bind(context: Context, properties: PropertiesItem?, questionIndex: Int) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.custom_view_radio_list, this)

        val listKeyValues = properties?.listValues
        val sortedKeyValues = sortWithOtherLast(listKeyValues)
        sortedKeyValues.forEachIndexed { index, option ->
            val radioButton = RadioButton(context).apply {
                text = option?.value
                // Ids equal the position in the sorted list, starting at 0; hasCheckedRadio relies
                // on the group reporting -1, not 0, when nothing is checked.
                id = index

                this.buttonTintList = optionColors

                invalidate()
            }

            // Restores a saved answer: double quotes are stripped from each stored value before it
            // is compared to the option id, ignoring case, so a value stored with surrounding
            // quotes still matches.
            preFieldDataMap?.value?.let {
                for ((key, value) in it) {
                    val valueData = "${value}".replace("\"", "")
                    if (properties?.key == key && valueData.equals(option?.id, true)) {
                        radioButton.isChecked = true
                    }
                    // A saved "Other" answer reveals the free-text field and fills it from the
                    // entry keyed by the question key plus "_Others". It also sets isOtherSelected
                    // to true, so isValid will require that text.
                    if (properties?.key == key && valueData.equals("Other", true)) {
                        radioButton.isChecked = true
                        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.visibility = View.VISIBLE
                        val otherQuestion = "${key}_Others"

                        preFieldDataMap.value?.let {
                             for ((key, value) in it) {
                                 val valueData = value.toString().replace("\"", "")
                                 if (key == otherQuestion) {
                                     findViewById<TextInputEditText>(ViewIds.etOtherText).setText(valueData)

                                     findViewById<TextInputLayout>(ViewIds.tilOtherText)?.show()
                                     setupOtherTextListener()
                                 }
                            }
                        }

                        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.show()

                        isOtherSelected = true
                        setupOtherTextListener()
                    }
                }
            }

            // Buttons are added in sorted order, which makes a child's index in the group equal
            // its index in sortWithOtherLast's result, as getRadioButtonData assumes.
            findViewById<RadioGroup>(ViewIds.rgRadioView)?.addView(radioButton)
        }

        // Stores the selected option's id, not its label, under the question key, which is the
        // same form the prefill step reads back.
        findViewById<RadioGroup>(ViewIds.rgRadioView).setOnCheckedChangeListener { group, checkedId ->
            preFieldDataMap?.value?.apply {
                getSelectedRadioKey()?.let {
                    properties?.key?.let { question ->
                        set(question, it)
                    }
                }
            }

            if (isOtherSelected != null) {
                isOtherSelected = getRadioButtonData()?.equals("Other", true) == true
            }

            val buttonPosition = properties?.index

            // Properties of each dependent group whose dependentOnValue equals the new id are
            // inserted into propertiesAllList right after this question, and onSubmit runs once
            // per inserted property. Properties of every other group, together with their own
            // dependents, are removed.
            if (properties?.dependentProperties != null && properties?.dependentProperties?.isNotEmpty() == true) {
                properties?.dependentProperties?.forEach {
                    if (it?.dependentOnValue == getSelectedRadioKey()) {
                        it?.properties?.forEachIndexed { index, property ->
                            property?.index = getMainListPositionOf(properties) + index
                            property?.let { item ->
                                propertiesAllList?.value?.add(getMainListPositionOf(properties) + index, item)
                            }
                            Log.e("TAG", "mainPropertiesList  >>>> "+propertiesAllList?.value?.size)
                            viewHandler?.onSubmit()
                        }
                    } else {
                        it?.properties?.forEach { entry ->
                            entry?.let { processItem(it) }
                        }
                    }
                }
            } else {
                // With no dependent groups, onSubmit still runs once per selection change.
                viewHandler?.onSubmit()
            }
        }

        // Also registered here, so typed text is stored even when the prefill did not select
        // "Other".
        setupOtherTextListener()

        // The info icon shows the trimmed description as a short toast and is hidden when the
        // description is null or empty.
        findViewById<ImageView>(ViewIds.ivInformation)?.setOnClickListener {
            Toast.makeText(context, properties?.description?.trim().toString(), Toast.LENGTH_SHORT).show()
        }

        when {
            properties?.description.isNullOrEmpty() -> {
                findViewById<ImageView>(ViewIds.ivInformation)?.hide()
            }
            else -> {
                findViewById<ImageView>(ViewIds.ivInformation)?.show()
            }
        }
    }

    // Sorts the options by label and moves the "Other" option to the end
    private fun sortWithOtherLast(listValues: ArrayList<ListValuesItem?>?): ArrayList<ListValuesItem?> {
        // listValues is sorted in place, so the question's own list is reordered as well. Null
        // entries are dropped from the result, and if several labels equal "Other" ignoring case,
        // only the last one is kept at the end. Example: ["car", "Other", "Bus"] becomes Bus, car,
        // Other.
        var otherFiled: ListValuesItem? = null
        var isOtherFieldAvailable = false
        val newList = ArrayList<ListValuesItem?>()

        listValues?.sortWith(OptionLabelComparator)
        listValues?.forEach { field ->
            if (field?.value?.equals("Other", true) == true) {
                isOtherFieldAvailable = true
                otherFiled = field
            } else {
                field?.let { newList.add(it) }
            }
        }

        if (isOtherFieldAvailable) {
            newList.add(otherFiled)
        }

        return newList
    }

    /**
     * On each text change, the trimmed text is written under getOtherQuestionKey if it is
     * non-empty; clearing the field leaves the previous value in the map.
     */
    private fun setupOtherTextListener() {
        findViewById<TextInputEditText>(ViewIds.etOtherText).onTextChange {
            val editTextValue = getOtherQuestionValue()
            if (!editTextValue.isNullOrEmpty()) {
                preFieldDataMap?.value?.apply {
                    getOtherQuestionKey()?.let {
                        set(it, editTextValue)
                    }
                }
            }
        }
    }

    /**
     * Returns the index after the last entry whose key equals this question's key; with no match
     * or a null list it returns 1. Example: keys [a, b, c] with key b give 2.
     */
    private fun getMainListPositionOf(properties: PropertiesItem): Int {
        var inMainListPosition = 0
        propertiesAllList?.value?.forEachIndexed { index, propertiesItem ->
            if (properties.key == propertiesItem.key) {
                inMainListPosition = index
            }
        }
        return inMainListPosition + 1
    }

    /**
     * Removes depth-first, so dependents go before the item itself. removeItem runs once per
     * dependent group, and each run calls onReset. The result is always false.
     */
    private fun processItem(propertiesItem: PropertiesItem): Boolean {
        if (propertiesItem.dependentProperties.isNullOrEmpty()) {
            removeItem(propertiesItem)
        } else {
            propertiesItem.dependentProperties?.forEach { item ->
                item?.properties?.forEach { property ->
                    property?.let { processItem(it) }
                }
                removeItem(propertiesItem)
            }
        }

        return false
    }

    /**
     * Drops every map entry with this item's key, removes the item from propertiesAllList by
     * equality, then calls onReset. ConcurrentHashMap's iterator allows removal during the loop
     * without throwing ConcurrentModificationException.
     */
    private fun removeItem(propertiesItem: PropertiesItem) {
        preFieldDataMap?.value?.let {
            for ((key, value) in it) {
                if (propertiesItem.key == key) {
                    it.remove(key)
                }
            }
        }
       propertiesAllList?.value?.remove(propertiesItem)
        viewHandler?.onReset()
    }

    override fun getOtherQuestionKey(): String? {
        // Uses the same suffix the prefill step in bind uses to find the saved free text.
        return "${getQuestionKey()}_Others"
    }

    override fun getOtherQuestionValue(): String? {
        return findViewById<TextInputEditText>(ViewIds.etOtherText)?.text?.trim().toString()
    }

    override fun release() {
        // For a required question, the title is the cleaned text followed by a red "* " span.
        // Trimming drops that trailing space from the shown text, while the content description
        // keeps it.
        if (getProperties()?.required == true) {
            isMandatory = true
            val questionTitle = getProperties()?.title

            val mandatoryCharacter = SpannableString("* ").apply {
                setSpan(
                    ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.red_light_color, null)),
                    0,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val formattedQuestion = SpannableStringBuilder()
            questionTitle?.let {
                formatQuestionText(it)?.toString()
            }.let {
                formattedQuestion.append(it)
            }

            formattedQuestion.apply { append(mandatoryCharacter) }

            findViewById<TextView>(ViewIds.txtRadioViewTitle)?.text = formattedQuestion.trim()

            findViewById<TextView>(ViewIds.txtRadioViewTitle)?.contentDescription = formattedQuestion
        } else {
            isMandatory = false
            findViewById<TextView>(ViewIds.txtRadioViewTitle)?.text = getProperties()?.title?.trim().toString()
            findViewById<TextView>(ViewIds.txtRadioViewTitle)?.contentDescription = getProperties()?.title
        }
    }

    private fun formatQuestionText(s: String): CharSequence? {
        // Strips HTML markup, then turns newlines and the two listed code points into spaces
        // before trimming, so the title reads as one line.
        val cleanValue = Html.fromHtml(s).toString().replace('\n', ' ').replace(160.toChar(), ' ')
            .replace(65532.toChar(), ' ')
        return cleanValue.trim()
    }

    override fun getSelectedRadioButtonValue(): String? {
        return getSelectedRadioKey()
    }

    /**
     * Maps the checked label back to its option id by exact label comparison. It returns the first
     * match, or null when nothing is checked.
     */
    private fun getSelectedRadioKey(): String? {
        val radioSelectedItem = getRadioButtonData()
        val properties = getProperties()

        val list = sortWithOtherLast(properties?.listValues)

        list.forEach { item ->
            if (item?.value != null && item.value == radioSelectedItem) {
                return item.id
            }
        }

        return null
    }

    /**
     * Finds the checked child's position and takes the option at that position in the sorted list,
     * then returns the equal label from listValues. Returns null when no child is checked.
     */
    private fun getRadioButtonData(): String? {
        val radioGroupChildCount = findViewById<RadioGroup>(ViewIds.rgRadioView)?.childCount
        radioGroupChildCount?.let {
            for (i in 0 until it) {
                val selectedRadioStatus =
                    findViewById<RadioGroup>(ViewIds.rgRadioView)?.getChildAt(i)

                if (selectedRadioStatus is RadioButton && selectedRadioStatus.isChecked) {
                    val properties = getProperties()
                    val list = sortWithOtherLast(properties?.listValues)

                    val selectedOptionString = list[i]
                    getProperties()?.listValues?.forEach { listValuesItem ->
                        if (selectedOptionString?.value == listValuesItem?.value) {
                            return listValuesItem?.value.toString()
                        }
                    }
                }
            }
        }

        return null
    }

    private fun hasCheckedRadio(): Boolean {
        // The group reports -1 when nothing is checked; ids start at 0, so any non-negative id
        // means a selection.
        return (findViewById<RadioGroup>(ViewIds.rgRadioView)?.checkedRadioButtonId ?: -1) >= 0
    }

    override fun isValid(): Boolean {
        // A mandatory question needs a checked option
        if (isMandatory == true && !hasCheckedRadio()) {
            // Points the title's parent at the title within the radio layout before the shared
            // error text is shown.
            if (findViewById<TextView>(ViewIds.txtRadioViewTitle)?.parent != null) {
                findViewById<TextView>(ViewIds.txtRadioViewTitle)?.parent?.requestChildFocus(
                    findViewById<TextView>(ViewIds.txtRadioViewTitle),
                    findViewById<ConstraintLayout>(ViewIds.layoutCustomViewRadio)
                )
            }
            showError(resources.getString(R.string.srdetails_common_lable_error))
            return false
        }

        // isOtherSelected is set by the prefill path and then follows the selection. A null value counts as not selected.
        if (isOtherSelected == true) {
            if (isOtherSelected == true) {
                val otherStringValue =
                    findViewById<TextInputEditText>(ViewIds.etOtherText)?.text?.trim().toString()
                if (otherStringValue != "" && otherStringValue.length > 0) {
                    // otherValue holds the current non-empty text and is cleared when the field
                    // is empty.
                    otherValue = otherStringValue
                } else {
                    otherValue = null
                }
            }
            return if (otherValue != null) {
                clearOtherError()
                true
            } else {
                showOtherError()
                false
            }
        } else {
            // When no free text is required, any earlier error message is cleared and the question
            // passes.
            reset()

            return true
        }
    }

    fun showError(errorMsg: String) {
        findViewById<TextView>(ViewIds.txtErrorMsg)?.text = errorMsg
        findViewById<TextView>(ViewIds.txtErrorMsg)?.show()
    }

    override fun reset() {
        findViewById<TextView>(ViewIds.txtErrorMsg)?.text = ""
        findViewById<TextView>(ViewIds.txtErrorMsg)?.hide()
    }

    private fun showOtherError() {
        // Unlike showError, this puts the message on the free-text input layout, after pointing
        // its parent at the text field.
        if (findViewById<EditText>(ViewIds.etOtherText)?.parent != null) {
            findViewById<EditText>(ViewIds.etOtherText)?.parent?.requestChildFocus(
                findViewById<TextInputEditText>(ViewIds.etOtherText),
                findViewById<ConstraintLayout>(ViewIds.layoutCustomViewRadio)
            )
        }

        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.error =
            context.resources.getString(R.string.srdetails_common_lable_error)
    }

    private fun clearOtherError() {
        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.error = null
    }
}
