/*
 * Shows one numeric question of a template form and keeps its answer in a shared field map. bind
 * inflates the layout, restores any answer already stored under the question's key, and hooks the
 * information icon to the question's description. release builds the field hint from the title and
 * records whether an answer is required, which isValid reads later. The block handed to
 * hintMultiline writes the trimmed text back into the map and revalidates, and showError and reset
 * set or clear the error on the input layout.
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

/**
 * fieldDataMap is shared with the code that builds this view: bind reads a stored answer from it,
 * and the text block writes the typed text into it under properties.key.
 */
class NumberQuestionView(
    context: Context,
    properties: PropertiesItem?,
    private val fieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>>?
) :
    QuestionView(context, properties) {
    /**
     * Only release sets this, to true when the question is required. While it is still null,
     * isValid treats the question as optional, so release must run before a missing answer can be
     * reported.
     */
    private var mandatoryFlag: Boolean? = null
    override fun bind(context: Context, properties: PropertiesItem?, questionIndex: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.custom_view_number, this)
        setupTextWatcher()
        val mHashMap = fieldDataMap?.value
        if (mHashMap != null) {
            // Walks every entry looking for the one whose key equals the question key. With no
            // match, or a null map, the field stays empty.
            for ((key, value) in mHashMap) {
                if (properties?.key == key) {
                    // Stored values may carry double quotes, which are stripped before display, so
                    // a value saved as "42" with its quote marks shows as 42.
                    val valueData = value.toString().replace("\"", "")
                    findViewById<TextInputEditText>(ViewIds.etEditTextNumber)
                        ?.setText(
                            Editable.Factory.getInstance().newEditable(valueData)
                        )
                }
            }
        }
        findViewById<ImageView?>(ViewIds.ivInformation)?.setOnClickListener {
            Toast.makeText(context, properties?.description?.trim().toString(), Toast.LENGTH_SHORT)
                .show()
        }
        // The icon is hidden when the description is null or empty, so the toast above can only be
        // reached when there is text to show.
        if (properties?.description.isNullOrEmpty()) {
            findViewById<ImageView?>(ViewIds.ivInformation)?.let { it.hideView() }
        } else {
            findViewById<ImageView?>(ViewIds.ivInformation)?.let { it.showView() }
        }
    }

    private fun setupTextWatcher() {
        // The block given to hintMultiline stores the trimmed text and then runs isValid, so the
        // error shown follows the latest stored text.
        findViewById<TextInputEditText>(ViewIds.etEditTextNumber).hintMultiline {
            val userEnteredNumberTextValue =
                findViewById<TextInputEditText?>(ViewIds.etEditTextNumber)?.text?.trim().toString()

            // The map held by the LiveData is changed in place and no new value is set on the
            // LiveData. Nothing is written when either the map or the key is null.
            fieldDataMap?.value?.let {
                properties?.key?.let { key ->
                    it[key] = userEnteredNumberTextValue
                }
            }

            isValid()
            // When the field holds exactly one character, the cursor is placed after that
            // character.
            if (findViewById<TextInputEditText>(ViewIds.etEditTextNumber)?.text?.length ==
                1) {
                findViewById<TextInputEditText?>(ViewIds.etEditTextNumber)?.text
                    ?.let {
                        findViewById<TextInputEditText>(ViewIds.etEditTextNumber)?.setSelection(it.length)
                    }
            }
        }
    }

    override fun release() {
        // A required question gets a hint made of the plain-text title followed by a red star. For
        // a title <b>Age</b> the builder holds "Age* ", and trim drops the trailing space to give
        // Age*.
        if (properties?.required!!) {
            mandatoryFlag = true
            val questionTitle = properties?.title
            val mandatoryCharacter = SpannableString("* ")
            mandatoryCharacter.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.red_light_color)),
                0,
                mandatoryCharacter.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val formattedQuestion = SpannableStringBuilder()
            formattedQuestion.append(questionTitle?.let { htmlToText(it) }?.toString())
            formattedQuestion.append(mandatoryCharacter)
            findViewById<TextInputLayout>(ViewIds.tilEditTextNumber)?.hint = formattedQuestion.trim()
        } else {
            mandatoryFlag = false
            findViewById<TextInputLayout>(ViewIds.tilEditTextNumber)?.hint = properties?.title?.trim().toString()
        }
    }

    /**
     * Flattens HTML to a single line. Html.fromHtml drops the tags, then line breaks, non-breaking
     * spaces and object replacement characters become plain spaces before both ends are trimmed.
     */
    private fun htmlToText(v: String): CharSequence {
        return Html.fromHtml(v).toString()
            .replace('\n', ' ')
            .replace('\u00A0', ' ')
            .replace('\uFFFC', ' ')
            .trim()
    }

    /**
     * Reads the text untrimmed. An empty field gives null; otherwise the text is parsed as a
     * Double, so 12.5 returns 12.5.
     */
    override fun getNumberTextViewValue(): Double? {
            val userEnteredNumberStringValue =
                findViewById<TextInputEditText?>(ViewIds.etEditTextNumber)?.text.toString()
            return if (userEnteredNumberStringValue.isEmpty()) null
            else userEnteredNumberStringValue.toDouble()
        }


    /**
     * A required but empty answer fails with the common error. A non-empty answer outside min..max
     * fails with a message naming both bounds. In every other case the error is cleared and true
     * is returned, so an empty optional answer passes.
     */
    override fun isValid(): Boolean {
        val userEnteredNumberTextValue =
            findViewById<TextInputEditText?>(ViewIds.etEditTextNumber)?.text?.trim().toString()

        if (mandatoryFlag == true &&
            userEnteredNumberTextValue.isEmpty()
        ) {
            showError(context.resources.getString(R.string.srdetails_common_lable_error))
            return false
        }

        if (userEnteredNumberTextValue.isNotEmpty()) {
            val userEnteredNumber = parseLongSafe(userEnteredNumberTextValue)
            val minimumNumberAllowed = parseIntSafe(properties?.min)
            val maximumNumberAllowed = parseLongSafe(properties?.max)
            // Both bounds are inclusive: with min 1 and max 10, the value 10 passes and 11 fails.
            if (userEnteredNumber < minimumNumberAllowed || userEnteredNumber > maximumNumberAllowed) {
                val errorMessage = String.format(
                    context.resources.getString(
                        R.string.srdetails_common_lable_error_number_range,
                        minimumNumberAllowed.toString(), maximumNumberAllowed.toString()
                    )
                )
                showError(errorMessage)
                return false
            }
        }
        reset()
        return true
    }
    /**
     * Tells the field's parent that focus lies within this field, which a scrolling parent can use
     * to bring it into view, and then puts the message on the input layout.
     */
    fun showError(errorMsg: String) {
        findViewById<TextInputEditText>(ViewIds.etEditTextNumber)?.parent?.requestChildFocus(
            findViewById<TextInputEditText>(ViewIds.etEditTextNumber),
            findViewById<ConstraintLayout>(ViewIds.layoutCustomViewEditTextNumber)
        )
        findViewById<TextInputLayout>(ViewIds.tilEditTextNumber)?.error = errorMsg
    }
    /**
     * Clears only the error text. The entered value and the map entry stay as they are.
     */
    override fun reset() {
        findViewById<TextInputLayout>(ViewIds.tilEditTextNumber)?.error = null
    }
}
