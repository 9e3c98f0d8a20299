/*
 * Shows one form question as a drop-down: it inflates a spinner layout, fills it with the
 * question's display texts, sorted, with a hint entry first and any "Other" entry last, and
 * restores an earlier answer from the shared preFieldData map. When the user picks an item, its id
 * is written to preFieldData under the question key. Dependent questions whose trigger value
 * matches are inserted into mainPropertiesList right after this question, and non-matching ones
 * are removed recursively; TemplateCallback is told through onSubmit and onReset. Picking "Other"
 * reveals a text field whose non-empty text is stored under the key plus "_Others". release()
 * renders the title and required marker, and isValid() later checks the choice and the Other text.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.show
import java.util.concurrent.ConcurrentHashMap

/**
 * @SpinnerQuestionView This View will display the Spinner view
 *
 */
class SpinnerQuestionView(
    context: Context?,
    properties: PropertiesItem?,
    private val viewHandler: TemplateCallback?,
    private val mainPropertiesList: MutableLiveData<ArrayList<PropertiesItem>>?,
    private val preFieldData: MutableLiveData<ConcurrentHashMap<String, Any>>?
) : QuestionView(context, properties) {

    /**
     * Set only by release(); while it is still null, isValid() treats the question as optional.
     */
    private var mandatory: Boolean? = null
    /**
     * Used both as the hint shown at position 0 and as the entry that
     * buildSortedValues/buildSortedKeys put first, so any copy of it already in the incoming lists
     * is filtered out.
     */
    private val defaultHint = context?.resources?.getString(R.string.srdetails_common_lable_please_select)
    /**
     * True while "Other" is the current choice; isValid() uses it to demand text in the Other
     * field.
     */
    private var otherSelected: Boolean? = null
    private var otherValue: String? = null
    private val changeHandler = viewHandler
    /**
     * onItemSelected also fires for the initial and programmatic selections; this flag stays false
     * until the first touch, so those early events are ignored. Nothing shown resets it to false.
     */
    var spinnerTouched: Boolean? = false

    /**
     * bind(): Will inflate the view and bind the data
     *
     * @param context - Need context to display on UI
     * @param properties - UI related information of the question
     */
    override fun bind(context: Context, properties: PropertiesItem?, questionIndex: Int) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            // Inflating into this view attaches the layout as its children, which is why the later
            // findViewById calls on this view find the spinner and text fields.
            inflate(R.layout.custom_spinner_view, this@SpinnerQuestionView)
        }

        // The cast throws if the values are null or not an ArrayList. buildSortedValues sorts this
        // list in place, so the property's own list is reordered too.
        val valueList = properties?.listStringValues as ArrayList<String?>

        // Example: ["Yes", "Other", "No"] becomes [hint, "No", "Yes", "Other"].
        val sortedValueList = buildSortedValues(valueList)
        val spinnerAdapterData = object :
            ArrayAdapter<String?>(context, R.layout.support_simple_spinner_dropdown_item, sortedValueList) {
            // Position 0 is the hint entry: its text is blanked and shown as a hint, so the closed
            // spinner looks empty until a real item is chosen.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val tv = super.getView(position, convertView, parent) as TextView?
                tv?.setTextColor(Color.BLACK)
                if (position == 0) {
                    tv?.text = ""
                    tv?.hint = defaultHint
                }
                // Posted so that multi-line mode is applied after the current layout pass, letting
                // long entries wrap.
                tv?.post {
                    tv.setSingleLine(false)
                }
                return tv as View
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
                val tv = super.getDropDownView(position, convertView, parent) as TextView?
                tv?.setTextColor(Color.BLACK)
                tv?.post {
                    tv.setSingleLine(false)
                }
                return tv
            }

            // Disabling position 0 keeps the hint from being picked in the drop-down.
            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }
        }
        val spinnerView = findViewById<Spinner>(ViewIds.spSpinner)
        spinnerView?.setSelection(-1)
        val spinner = findViewById<Spinner>(ViewIds.spSpinner)
        spinner.adapter = spinnerAdapterData
        // Restores a saved answer: the stored value is an item id, which is matched against the
        // sorted keys and then turned back into a display text through listValues.
        val mHashMap = preFieldData?.value
        mHashMap?.let {
            it.forEach { (key, value) ->
                val listKeys = properties.listKeys
                // The keys are sorted by their own text, so their positions do not line up with
                // sortedValueList. For that reason the display text is searched in sortedValueList
                // instead of reusing the index.
                val displayKeys = buildSortedKeys(listKeys as ArrayList<String?>)
                displayKeys.forEachIndexed { index, value1 ->
                    val valueData = value.toString().replace("\"", "")
                    if (properties.key == key && valueData == value1) {
                        val spinnerViewData = findViewById<Spinner>(ViewIds.spSpinner)
                        val displayText = properties.listValues?.firstOrNull { it?.id == value1 }?.value
                        val position = sortedValueList.indexOf(displayText)
                        // Position 0 (hint) and -1 (text not found) are skipped. Passing false
                        // selects without animation.
                        if (position > 0) spinnerViewData?.setSelection(position, false)
                    }
                }
                // This reads whatever is selected after the restore above. Only an entry for this
                // question's own key goes on to check for "Other".
                val selectedSpinnerValue = getSelectedDisplayData()
                if (properties.key == key) {
                    if (selectedSpinnerValue?.equals("Other", ignoreCase = true)!!) {
                        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.visibility = View.VISIBLE
                        val otherString = "_Others"
                        val otherQuestion = "$key$otherString"
                        val myMap = preFieldData?.value
                        // Looks for the companion free-text entry. For example, key "color" looks
                        // up "color_Others" and puts its text into the Other field.
                        myMap?.forEach { (key1, value1) ->
                            val value1Data = value1.toString().replace("\"", "")
                            if (key1 == otherQuestion) {
                                findViewById<EditText>(ViewIds.etOtherText).setText(value1Data)
                                findViewById<TextInputLayout>(ViewIds.tilOtherText)?.let { show(it) }
                                setupOtherTextWatcher()
                            }
                        }
                        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.let { show(it) }
                        otherSelected = true
                        setupOtherTextWatcher()
                    }
                }
            }
        }

        // Returning false lets the spinner still handle the touch and open its drop-down.
        // performClick keeps click handling consistent for accessibility.
        findViewById<Spinner>(ViewIds.spSpinner).setOnTouchListener { v, _ ->
            spinnerTouched = true
            v.performClick()
            false
        }
        findViewById<Spinner>(ViewIds.spSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
                    if (spinnerTouched == true) {
                        val otherChosen = getSelectedDisplayData()?.equals("Other", ignoreCase = true) == true
                        otherSelected = otherChosen
                        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.let { if (otherChosen) show(it) else hide(it) }
                        // The item's id, not its display text, is stored. When the selection has
                        // no id, such as the hint, nothing is written and any old value stays.
                        if (preFieldData != null && preFieldData.value != null) {
                            getSelectedSpinnerItemKey()?.let { value ->
                                properties.key?.let { key ->
                                    preFieldData.value?.put(key, value)
                                }
                            }
                        }
                        properties.index
                        val dependentProperties = properties.dependentProperties
                        // With no dependents, only choosing an item whose id is "other" (any case)
                        // triggers onSubmit.
                        if (dependentProperties.isNullOrEmpty()) {
                            if (getSelectedSpinnerItemKey().equals(
                                    "other",
                                    ignoreCase = true
                                )
                            ) {
                                viewHandler?.onSubmit()
                            }
                        } else {
                            // Each dependent group names the selected id that shows its questions;
                            // a group matching the new selection is inserted, and every other
                            // group is cleared.
                            dependentProperties.forEachIndexed { _, dependentItem ->
                                val selectedValue = dependentItem?.dependentOnValue
                                if (selectedValue == getSelectedSpinnerItemKey()) {
                                    dependentItem?.properties?.forEachIndexed { innerIndex, innerDependentItem ->
                                        innerDependentItem?.index =
                                            (indexInMainList(properties) + innerIndex)
                                        innerDependentItem?.let {
                                            mainPropertiesList?.value?.add(
                                                indexInMainList(properties) + innerIndex,
                                                it
                                            )
                                        }
                                        Log.e("TAG", "mainPropertiesList  >>>> ${mainPropertiesList?.value?.size}")
                                        // Called once for every inserted question, not once per
                                        // group.
                                        changeHandler?.onSubmit()
                                    }
                                } else {
                                    // Clearing runs only when a real item, not the hint, is
                                    // selected. Removing a question that was never inserted leaves
                                    // the list unchanged, but onReset still fires.
                                    if (findViewById<Spinner>(ViewIds.spSpinner)?.selectedItemPosition != 0) {
                                        findViewById<Spinner>(ViewIds.spSpinner)?.selectedItemPosition?.let {
                                            findViewById<Spinner>(ViewIds.spSpinner)?.setSelection(it)
                                        }
                                        dependentItem?.properties?.forEachIndexed { _, questionsItem ->
                                            questionsItem?.let { clearDependents(it) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // Do Nothing
                }
            }
        // Attached here as well, so text typed after the user first picks "Other" is saved even
        // when nothing was restored.
        setupOtherTextWatcher()
        // The info icon shows the trimmed description as a toast and is hidden when there is no
        // description.
        findViewById<ImageView>(ViewIds.ivInformation)?.setOnClickListener {
            Toast.makeText(context, properties.description?.trim().toString(), Toast.LENGTH_SHORT).show()
        }
        if (properties.description.isNullOrEmpty()) findViewById<ImageView>(ViewIds.ivInformation)
            ?.let { hide(it) } else findViewById<ImageView>(ViewIds.ivInformation)?.let {
            show(it)
        }
    }

    private fun setupOtherTextWatcher() {
        // Only non-empty trimmed text is written, so clearing the field leaves the last saved text
        // in the map.
        findViewById<TextInputEditText>(ViewIds.etOtherText).onTextChange {
            val editTextValue = getOtherQuestionValue()
            if (!editTextValue.isNullOrEmpty()) {
                preFieldData?.value?.let { mHashMap ->
                    getOtherQuestionKey()?.let { key ->
                        mHashMap.put(key, editTextValue)
                    }
                }
            }
        }
    }

    /**
     * getOtherQuestionKey(): Key under which the input for the Others option is stored
     * @return String
     */
    override fun getOtherQuestionKey(): String {
        // For example, questionKey "color" gives "color_Others", the same suffix bind() uses when
        // restoring.
        return "${questionKey}_Others"
    }

    /**
     * getOtherQuestionValue(): Text the user entered for the Others option
     * @return String
     */
    override fun getOtherQuestionValue(): String? {
        // The text is trimmed before it is returned, so input made only of spaces comes back
        // empty.
        return findViewById<EditText>(ViewIds.etOtherText)?.text?.trim().toString()
    }

    /**
     * Returns the slot after the last list entry with this question's key. For example, a match at
     * 2 gives 3, and no match gives 1.
     */
    private fun indexInMainList(properties: PropertiesItem): Int {
        var index = 0
        mainPropertiesList?.value?.forEachIndexed { i, item ->
            if (properties.key == item.key) {
                index = i
            }
        }
        return index + 1
    }

    /**
     * clearDependents(): Removes the question and, recursively, its dependent questions
     * @param questionsItem
     * @return Boolean
     */
    private fun clearDependents(questionsItem: PropertiesItem): Boolean {
        val dependentProperties = questionsItem.dependentProperties
        if (dependentProperties.isNullOrEmpty()) {
            removeQuestion(questionsItem)
            return false
        }
        dependentProperties.forEachIndexed { _, it ->
            it?.properties?.forEachIndexed { _, item ->
                item?.let { clearDependents(it) }
            }
            removeQuestion(questionsItem)
        }
        return false
    }

    /**
     * removeQuestion(): This function will be used for remove the questions
     *
     * @param questionsItem
     */
    private fun removeQuestion(questionsItem: PropertiesItem) {
        // Drops the stored answer for this question. ConcurrentHashMap iteration tolerates removal
        // during the loop.
        val mHashMap = preFieldData?.value
        mHashMap?.let {
            it.forEach { (key, _) ->
                if (questionsItem.key == key) {
                    it.remove(key)
                }
            }
        }
        // The question is removed from the list by equality, and onReset is then called even if
        // nothing was removed.
        mainPropertiesList?.value?.remove(questionsItem)
        changeHandler?.onReset()
    }

    /**
     * buildSortedValues(): Sorts the list items, moves the Other option to the end and puts
     * the hint first
     *
     * @param listStrings
     * @return ArrayList<String?>
     */
    private fun buildSortedValues(listStrings: ArrayList<String?>?): ArrayList<String?> {
        // Sorting is in place on the caller's list. Null entries and copies of the hint are
        // dropped, an entry equal to "Other" in any case is moved last, and the hint is put at
        // index 0.
        val newList = ArrayList<String?>()
        var isOtherFieldAvailable = false
        var otherFiled: String? = null

        listStrings?.sortWith(ValueSortComparator)
        listStrings?.forEach {
            if (it.equals("Other", ignoreCase = true)) {
                isOtherFieldAvailable = true
                otherFiled = it
            } else {
                if (!it.equals(defaultHint)) {
                    it?.let { item -> newList.add(item) }
                }
            }
        }
        if (isOtherFieldAvailable) {
            newList.add(otherFiled)
        }
        newList.add(0, defaultHint)
        return newList
    }

    /**
     * buildSortedKeys(): Sorts the list keys, moves the Other option to the end and puts
     * the hint first
     * @param listKeys
     * @return ArrayList<String?>
     */
    private fun buildSortedKeys(listKeys: ArrayList<String?>?): ArrayList<String?> {
        // Keeps the same rules as buildSortedValues, but for item ids. bind() only walks the
        // result to find a stored id, so index 0 (the hint) never matches a real key.
        val newList = ArrayList<String?>()
        var isOtherFieldAvailable = false
        var otherFiled: String? = null

        listKeys?.sortWith(KeySortComparator)
        listKeys?.forEach {
            if (it.equals("Other", ignoreCase = true)) {
                isOtherFieldAvailable = true
                otherFiled = it
            } else {
                if (!it.equals(defaultHint)) {
                    it?.let { item -> newList.add(item) }
                }
            }
        }
        if (isOtherFieldAvailable) {
            newList.add(otherFiled)
        }
        newList.add(0, defaultHint)
        return newList
    }

    /**
     * Reverse lookup from the shown text to the first listValues entry with that text. It returns
     * null for the hint unless some value has exactly the hint text.
     */
    private fun getSelectedSpinnerItemKey(): String? {
        val selectedValue = getSelectedDisplayData()
        properties?.listValues?.forEach {
            if (it != null) {
                val displayTextValue = it.value
                if (displayTextValue != null && displayTextValue == selectedValue)
                    return it.id
            }
        }
        return null
    }

    /**
     * release(): Will be used to update the data that will be display on UI item
     *
     * @return unit
     */
    override fun release() {
        // Required questions get their HTML-stripped title followed by a red "* ", and the same
        // text is used for accessibility.
        if (properties?.required!!) {
            mandatory = true
            val title = properties?.title
            val mandatoryCharacter = SpannableString("* ")
            // The colour span covers both characters of "* ", so the asterisk and the space are
            // tinted.
            mandatoryCharacter.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.red_light_color)),
                0,
                mandatoryCharacter.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val finalTitle = title?.stripHtmlText()?.toString()
            val formattedQuestion = SpannableStringBuilder().apply {
                append(finalTitle)
                append(mandatoryCharacter)
            }
            findViewById<TextView>(ViewIds.txtSpinnerViewTitle)?.text = formattedQuestion
            findViewById<TextView>(ViewIds.txtSpinnerViewTitle)?.contentDescription = formattedQuestion
        } else {
            // Optional questions show the raw title, trimmed, without HTML stripping or a marker.
            mandatory = false
            findViewById<TextView>(
                ViewIds.txtSpinnerViewTitle
            )?.text = properties?.title?.trim().toString()
            findViewById<TextView>(ViewIds.txtSpinnerViewTitle)?.contentDescription = properties?.title
        }
    }

    /**
     * stripHtmlText(): Will remove the HTML tags from the input data
     *
     * @return CharSequence
     */
    private fun String.stripHtmlText(): CharSequence {
        // Newlines, no-break spaces and the object replacement character that Html uses for images
        // all become spaces, keeping the title on one line.
        var text = Html.fromHtml(this).toString()
        text = text.replace('\n', ' ').replace('\u00a0', ' ').replace('\ufffc', ' ')
        return text.trim()
    }

    /**
     * Returns the selected item's id, not its display text, or null when no entry matches.
     */
    override fun getSelectedSpinnerValue(): String? {
        return getSelectedSpinnerItemKey()
    }

    private fun getSelectedDisplayData(): String? {
        return findViewById<Spinner>(ViewIds.spSpinner)?.selectedItem?.toString()
    }

    /**
     * Plain case-sensitive String.compareTo, so "Zebra" sorts before "apple", and a null is
     * compared as the text "null".
     */
    private object ValueSortComparator : Comparator<String?> {
        override fun compare(value1: String?, value2: String?): Int {
            return value1.toString().compareTo(value2.toString())
        }
    }

    /**
     * Same ordering as ValueSortComparator, applied to the item ids.
     */
    private object KeySortComparator : Comparator<String?> {
        override fun compare(value1: String?, value2: String?): Int {
            return value1.toString().compareTo(value2.toString())
        }
    }

    /**
     * Position 0 always holds the hint entry, so this means no real choice has been made.
     */
    private fun isFirstItemSelected(): Boolean {
        return findViewById<Spinner>(ViewIds.spSpinner)?.selectedItemPosition == 0
    }

    /**
     * Checks run in order: a required question still on the hint fails; otherwise, with "Other"
     * chosen, the Other text must be non-blank; otherwise the error text is cleared. For example,
     * "Other" with "   " trims to empty, leaves otherValue null and fails.
     */
    override fun isValid(): Boolean {
        if (mandatory == true && isFirstItemSelected()) {
            findViewById<TextView>(ViewIds.txtSpinnerViewTitle)?.apply {
                // Asks the parent to treat the title as its focused child, moving the user to the
                // failing question.
                parent?.requestChildFocus(
                    this@SpinnerQuestionView.findViewById<TextView>(ViewIds.txtSpinnerViewTitle),
                    this@SpinnerQuestionView.findViewById<ConstraintLayout>(
                        ViewIds.layoutCustomViewSpinner
                    )
                )
            }
            showError(resources.getString(R.string.srdetails_common_lable_error))
            return false
        } else if (otherSelected == true) {
            if (otherSelected == true) {
                // otherValue holds the current non-blank entry, or null when the text is empty.
                val otherStringValue = findViewById<EditText>(ViewIds.etOtherText)?.text?.trim().toString()
                otherValue = null
                if (otherStringValue != "") {
                    if (otherStringValue.isNotEmpty()) {
                        otherValue = otherStringValue
                    }
                }
            }
            if (otherValue != null) {
                clearOtherError()
            } else {
                showOtherError()
                return false
            }
        } else {
            reset()
            return true
        }
        // Reached only when "Other" is chosen and its text passed the check.
        return true
    }

    /**
     * showError(): Will update the Error message in error Tile
     *
     * @param errorMsg
     * @return unit
     */
    fun showError(errorMsg: String) {
        // Sets the message before showing the error view, so it is never shown with old text.
        findViewById<TextView>(ViewIds.txtErrorMsg)?.text = errorMsg
        findViewById<TextView>(ViewIds.txtErrorMsg)?.let { show(it) }
    }

    /**
     * reset(): Will make the TextView message to empty and hide the TextView
     *
     * @return unit
     */
    override fun reset() {
        // Empties and hides the spinner error; the Other field's own error is handled separately
        // by clearOtherError.
        findViewById<TextView>(ViewIds.txtErrorMsg)?.text = ""
        findViewById<TextView>(ViewIds.txtErrorMsg)?.let { hide(it) }
    }

    /**
     * showOtherError(): When the field is not valid for the Other option then
     * app will display the error message for the field
     *
     * @return unit
     */
    private fun showOtherError() {
        findViewById<EditText>(ViewIds.etOtherText)?.apply {
            parent?.requestChildFocus(
                this@SpinnerQuestionView.findViewById<EditText>(ViewIds.etOtherText),
                this@SpinnerQuestionView.findViewById<ConstraintLayout>(ViewIds.layoutCustomViewSpinner)
            )
        }
        // The error is set on the TextInputLayout, so it appears under the Other field rather than
        // in the spinner's error view.
        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.error =
            context.resources.getString(R.string.srdetails_common_lable_error)
    }

    /**
     * clearOtherError(): When the field is no longer invalid for Others then this function will be called
     *
     * @return unit
     */
    private fun clearOtherError() {
        // Setting null removes the error message from the Other field.
        findViewById<TextInputLayout>(ViewIds.tilOtherText)?.error = null
    }
}
