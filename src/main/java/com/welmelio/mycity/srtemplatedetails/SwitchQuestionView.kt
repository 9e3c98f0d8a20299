/*
 * Renders a yes/no switch question inside a template form. On bind it restores the checked state
 * from the shared prefill map. Each toggle writes "true" or "false" back into that map. It then
 * adds the dependent questions for the new state to the shared question list and removes the rest,
 * notifying the callback through onSubmit and onReset. release() draws the title, adding a red
 * asterisk when required, and sets the mandatory flag that isValid() reads, so release must run
 * before isValid for the required check to apply.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.image.ViewUtils
import java.util.concurrent.ConcurrentHashMap

class SwitchQuestionView(
    context: Context,
    properties: PropertiesItem?,
    private val viewHandler: TemplateCallback?,
    private val propertiesAllList: MutableLiveData<ArrayList<PropertiesItem>>?,
    private val preFieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>>?
) :
    QuestionView(context, properties) {
    /**
     * Stays null until release() runs; isValid enforces the required check only when this is true.
     */
    private var mandatoryFlag: Boolean? = null

    override fun bind(context: Context, properties: PropertiesItem?, questionIndex: Int) {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        inflater.inflate(R.layout.custom_view_switch, this)
        findViewById<SwitchCompat>(ViewIds.swSwitch)?.apply {
            // Starts unchecked, so a question with no stored value shows false.
            isChecked = false
        }

        // The toggle listener is attached only inside this block, so a null map LiveData or value
        // leaves toggling without any effect on the map or the list.
        preFieldDataMap?.value?.let { hashMap ->
            for ((key, value) in hashMap) {
                // Stored values may be quoted; for example "\"TRUE\"" becomes TRUE, which matches
                // case-insensitively and checks the switch, while any other text unchecks it.
                val valueData = value.toString().replace("\"", "")
                if (properties?.key.equals(key)) {
                    findViewById<SwitchCompat>(ViewIds.swSwitch).isChecked =
                        valueData.equals("True", ignoreCase = true)
                }
            }
            // Inserts the dependent questions of the selected value and removes the others
            findViewById<SwitchCompat>(ViewIds.swSwitch)?.setOnCheckedChangeListener { _, _ ->
                preFieldDataMap.value?.apply {
                    // Overwrites any earlier answer for this key with "true" or "false".
                    getToggleSwitchValue()?.let {
                        properties?.key?.let { key -> this.put(key, it) }
                    }
                }
                properties?.index
                // Each dependent group is compared with the listValues id that matches the current
                // state. The matching group is inserted and every other group is removed
                // recursively.
                properties?.dependentProperties?.forEachIndexed { _, dependentOnValueItem ->
                    if (dependentOnValueItem?.dependentOnValue == getSelectedSwitchKey()) {
                        dependentOnValueItem?.properties?.forEachIndexed { dependentIndex, dependentProperties ->
                            dependentProperties?.index =
                                computeMainListPosition(properties) + dependentIndex
                            dependentProperties?.let {
                                propertiesAllList?.value?.apply {
                                    this.add(
                                        computeMainListPosition(
                                            properties
                                        ) + dependentIndex, it
                                    )
                                }
                            }
                            Log.e("TAG", "mainPropertiesList  >>>> " + propertiesAllList?.value?.size)
                            // Runs once per inserted dependent, not once per toggle.
                            viewHandler?.onSubmit()
                        }
                    } else {
                        dependentOnValueItem?.properties?.forEachIndexed { _, dependentProperties ->
                            dependentProperties?.let {
                                removeDependentProperties(it)
                            }
                        }
                    }
                }
            }
        }

        findViewById<ImageView>(ViewIds.ivInformation)?.setOnClickListener {
            Toast.makeText(context, properties?.description?.trim().toString(), Toast.LENGTH_SHORT)
                .show()
        }

        if (properties?.description.isNullOrEmpty()) {
            findViewById<ImageView>(ViewIds.ivInformation)?.let { ViewUtils.hide(it) }
        } else {
            findViewById<ImageView>(ViewIds.ivInformation)?.let { ViewUtils.show(it) }
        }
    }

    private fun getSelectedSwitchKey(): String? {
        // Turns the state into "true" or "false" ("null" if the view is absent). It returns the id
        // of the first listValues entry whose value equals that text, or null if none does.
        val words = "" + findViewById<SwitchCompat>(ViewIds.swSwitch)?.isChecked
        properties?.listValues?.forEach { lisValueItem ->
            if (lisValueItem?.value == words) {
                return lisValueItem.id
            }
        }
        return null
    }

    // Position right after the given question in the main list
    private fun computeMainListPosition(properties: PropertiesItem): Int {
        var position = 0
        // Keeps the last index whose key matches. If the key is absent, position stays 0 and the
        // method returns 1.
        propertiesAllList?.value?.forEachIndexed { index, it ->
            if (properties.key == it.key)
                position = index
        }

        return position + 1
    }

    // Removes the item together with all of its nested dependent questions
    private fun removeDependentProperties(propertiesItem: PropertiesItem): Boolean {
        // A leaf item is removed directly. The Boolean result is always false and is not read by
        // the callers.
        if (propertiesItem.dependentProperties.isNullOrEmpty()) {
            removePropertyItem(propertiesItem)
            return false
        }
        // Recurses depth-first into every nested question before removing this item.
        // removePropertyItem runs once per nested group, so onReset fires once per group.
        propertiesItem.dependentProperties?.forEachIndexed { _, propertiesItemDependent ->
            propertiesItemDependent?.properties?.forEach {
                if (it != null) {
                    removeDependentProperties(it)
                }
            }
            removePropertyItem(propertiesItem)
        }

        return false
    }

    private fun removePropertyItem(propertiesItem: PropertiesItem) {
        preFieldDataMap?.value?.apply {
            // ConcurrentHashMap iterators are weakly consistent, so removing entries during this
            // loop does not throw ConcurrentModificationException.
            for ((key, value) in this) {
                if (propertiesItem.key == key) {
                    this.remove(key)
                }
            }
        }
        propertiesAllList?.value?.apply {
            // Removes the first element equal to the item.
            this.remove(propertiesItem)
        }
        viewHandler?.onReset()
    }

    override fun release() {
        // A null required value is treated as not required.
        if (properties?.required == true) {
            mandatoryFlag = true
            val questionTitle = properties?.title
            val mandatoryCharacter = SpannableString("* ")
            mandatoryCharacter.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.red_light_color)),
                0,
                mandatoryCharacter.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val formattedQuestion = SpannableStringBuilder()
            // The HTML title is flattened, with newlines, non-breaking spaces and
            // object-replacement characters turned into spaces, and then "* " is appended. For
            // example, "<b>Open?</b>" becomes "Open? * ", and the trim on the next statement shows
            // it as "Open? *".
            formattedQuestion.append(questionTitle?.let { formatQuestionText(it) }?.toString())
            formattedQuestion.append(mandatoryCharacter)
            findViewById<TextView>(ViewIds.txtSwitchViewTitle)?.text =
                formattedQuestion.trim()
            // The accessibility description keeps the untrimmed text, including the trailing
            // space.
            findViewById<TextView>(ViewIds.txtSwitchViewTitle)?.contentDescription =
                formattedQuestion
        } else {
            mandatoryFlag = false
            findViewById<TextView>(ViewIds.txtSwitchViewTitle)?.text =
                properties?.title?.trim().toString()
            findViewById<TextView>(ViewIds.txtSwitchViewTitle)?.contentDescription =
                properties?.title
        }
    }

    private fun formatQuestionText(text: String): CharSequence {
        return Html.fromHtml(text).toString()
            .replace('\n', ' ')
            .replace('\u00A0', ' ')
            .replace('\uFFFC', ' ').trim()
    }


    override fun getToggleSwitchValue(): String? {
        // Returns a value whenever the switch exists, so isSwitchUnselected is true only when the
        // view is missing.
        return findViewById<SwitchCompat>(ViewIds.swSwitch)?.isChecked?.toString()
    }

    private fun isSwitchUnselected(): Boolean {
        return getToggleSwitchValue() == null
    }

    override fun isValid(): Boolean {
        if (mandatoryFlag == true) {
            if (isSwitchUnselected()) {
                // Asks the title's parent to bring the title into focus, so the error is visible.
                findViewById<TextView>(ViewIds.txtSwitchViewTitle)?.parent?.requestChildFocus(
                    findViewById<TextView>(
                        ViewIds.txtSwitchViewTitle
                    ),
                    findViewById<ConstraintLayout>(ViewIds.layoutCustomViewSwitch)
                )
                // Displays the common required-field message in the error text view.
                showError(resources.getString(R.string.srdetails_common_lable_error))
                return false
            }
        }

        // A passing check also clears any error shown earlier.
        reset()
        return true
    }

    fun showError(errorMsg: String?) {
        // Sets the text first and then makes the error view visible.
        findViewById<TextView>(ViewIds.txtErrorMsg)?.text = errorMsg
        findViewById<TextView>(ViewIds.txtErrorMsg)?.let { ViewUtils.show(it) }
    }

    override fun reset() {
        // Empties the error text and hides its view, undoing showError.
        findViewById<TextView>(ViewIds.txtErrorMsg)?.text = ""
        findViewById<TextView>(ViewIds.txtErrorMsg)?.let { ViewUtils.hide(it) }
    }

}
