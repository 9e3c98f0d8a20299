/*
 * Shows one free-text question of a template form and keeps its answer in a shared field map. bind
 * inflates the layout, restores a stored answer for the question's key, and hooks the information
 * icon to the description. release sets the hint and the required flag that isValid depends on.
 * The block handed to hintMultiline copies the trimmed text into the map and revalidates, while
 * showError and reset manage the error on the input layout.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.extensions.hideView
import com.ralvitia.commonlibrary.extensions.showView
import java.util.concurrent.ConcurrentHashMap

class TextQuestionView(
    context: Context,
    properties: PropertiesItem?,
    private val fieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>>?,
    viewHandler: TemplateCallback
) :
    QuestionView(context, properties) {
    /**
     * Only release sets this. Until it does, the value is null and isValid lets an empty answer
     * pass.
     */
    private var mandatoryFlag: Boolean? = null
    override fun bind(context: Context, properties: PropertiesItem?, questionIndex: Int) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.custom_view_edit_text, this)
        val mHashMap = fieldDataMap?.value
        if (mHashMap != null) {
            // Looks for the entry whose key matches the question key. With no match, or a null
            // map, the field is left empty.
            for ((key, value) in mHashMap) {
                if (properties?.key == key) {
                    // Double quotes in the stored value are removed, so a value saved as "abc"
                    // with its quote marks shows as abc.
                    val valueData = value.toString().replace("\"", "")
                    findViewById<TextInputEditText>(ViewIds.etEditText)
                        ?.setText(
                            Editable.Factory.getInstance().newEditable(valueData)
                        )
                }
            }
        }
        setupTextWatcher()
        findViewById<ImageView?>(ViewIds.ivInformation)?.setOnClickListener {
            Toast.makeText(
                context,
                properties?.description?.trim().toString(),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Hiding the icon for a null or empty description keeps the toast from showing blank text.
        if (properties?.description.isNullOrEmpty()) {
            findViewById<ImageView?>(ViewIds.ivInformation)?.let { it.hideView() }
        } else {
            findViewById<ImageView?>(ViewIds.ivInformation)?.let { it.showView() }
        }
    }

    private fun setupTextWatcher() {
        // Each run of this block writes the trimmed text into the shared map and then runs isValid
        // on the same field.
        findViewById<TextInputEditText>(ViewIds.etEditText).hintMultiline {
            val editTextValue = findViewById<TextInputEditText?>(ViewIds.etEditText)?.text?.trim().toString()

            // The map inside the LiveData is updated in place without setting a new LiveData
            // value. A null map or a null key skips the write.
            fieldDataMap?.value?.let {
                properties?.key?.let { key ->
                    it[key] = editTextValue
                }
            }

            isValid()
            // With exactly one character in the field, the cursor is moved after it.
            if (findViewById<TextInputEditText>(ViewIds.etEditText)?.text?.length == 1) {
                findViewById<TextInputEditText?>(ViewIds.etEditText)?.text
                    ?.let {
                        findViewById<TextInputEditText>(ViewIds.etEditText)?.setSelection(it.length)
                    }

            }
        }
    }

    override fun release() {
        // For a required question the hint is the HTML-free title with a red "* " appended, and
        // trim then removes the trailing space. For a title <i>Name</i> the hint becomes Name*.
        if (properties?.required!!) {
            mandatoryFlag = true
            val questionTitle = properties?.title
            val mandatoryCharacter = SpannableString("* ")
            mandatoryCharacter.setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        R.color.red_light_color
                    )
                ),
                0,
                mandatoryCharacter.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val formattedQuestion = SpannableStringBuilder()
            formattedQuestion.append(questionTitle?.let { htmlToText(it) }?.toString())
            formattedQuestion.append(mandatoryCharacter)
            findViewById<TextInputLayout>(ViewIds.tilEditText)?.hint = formattedQuestion.trim()
        } else {
            mandatoryFlag = false
            findViewById<TextInputLayout>(ViewIds.tilEditText)?.hint =
                properties?.title?.trim().toString()
        }
    }

    /**
     * Turns HTML into one trimmed line. Newlines, non-breaking spaces and object replacement
     * characters are each replaced by a space.
     */
    private fun htmlToText(v: String): CharSequence {
        return Html.fromHtml(v).toString()
            .replace('\n', ' ')
            .replace('\u00A0', ' ')
            .replace('\uFFFC', ' ')
            .trim()
    }

    /**
     * Returns the trimmed text of the field. The toString call means the result is never null
     * here.
     */
    override fun getUserEnteredEditTextValue(): String? {
        val userEnteredEditTextStringValue =
            findViewById<TextInputEditText?>(ViewIds.etEditText)?.text?.trim().toString()
        return userEnteredEditTextStringValue
    }

    /**
     * The only rule checked is that a required question is not empty. Any non-empty text, or an
     * empty optional answer, clears the error and returns true.
     */
    override fun isValid(): Boolean {
        val userEnteredEditTextStringValue =
            findViewById<TextInputEditText?>(ViewIds.etEditText)?.text?.trim().toString()

        if (mandatoryFlag == true &&
            userEnteredEditTextStringValue.isEmpty()
        ) {
            showError(context.resources.getString(R.string.srdetails_common_lable_error))
            return false
        }

        reset()
        return true
    }

    /**
     * Tells the parent that focus sits in this field, so a scrolling parent can bring it into
     * view, then shows the message on the input layout.
     */
    fun showError(errorMsg: String) {
        findViewById<TextInputEditText>(ViewIds.etEditText)?.parent?.requestChildFocus(
            findViewById<TextInputEditText>(ViewIds.etEditText),
            findViewById<ConstraintLayout>(ViewIds.layoutCustomViewEditText)
        )
        findViewById<TextInputLayout>(ViewIds.tilEditText)?.error = errorMsg
    }

    /**
     * Removes the error text only. The typed value and the map entry are left unchanged.
     */
    override fun reset() {
        findViewById<TextInputLayout>(ViewIds.tilEditText)?.error = null
    }
}
