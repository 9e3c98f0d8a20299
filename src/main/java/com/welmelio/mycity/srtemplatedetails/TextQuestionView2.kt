/*
 * Shows a question's label and its fixed read-only text, and writes that text into the shared
 * field map under the question's key. bind() inflates the layout, copies the text into the map and
 * sets up the information icon. release() fills in the label and the text, so the value copied
 * during bind() is whatever tvTextReadOnly holds at that moment. The order of these two calls
 * therefore decides what ends up in the map.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.image.ViewUtils
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Custom view that shows a question label and its read-only text.
 */
class TextQuestionView2(
    context: Context,
    properties: PropertiesItem?,
    private val fieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>?>?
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
        inflater.inflate(R.layout.custom_view_text, this)
        // Changes the map held by the LiveData in place without calling setValue, so observers of
        // fieldDataMap are not notified.
        fieldDataMap?.value?.let {
            this.getTextView().let { textValue ->
                properties?.key?.let { key ->
                    it[key] = textValue
                }
            }
        }
        // The information icon is hidden when there is no description. Otherwise tapping it shows
        // the description in a short toast.
        if (properties?.description.isNullOrEmpty()) {
            (getChildView(ViewIds.ivInformation) as ImageView?)?.let {
                ViewUtils.hide(
                    it
                )
            }
        } else {
            (getChildView(ViewIds.ivInformation) as ImageView?)?.setOnClickListener(
                InfoClickListener(
                    context,
                    properties
                )
            )
            (getChildView(ViewIds.ivInformation) as ImageView?)?.let {
                ViewUtils.show(
                    it
                )
            }
        }
    }

    override fun release() {
        // Both properties and properties.required must be non-null here, or the !! throws.
        if (properties?.required!!) {
            val questionTitle: String? = properties?.title

            val mandatoryCharacter = SpannableString("* ")
            val a1 = ResourcesCompat.getColor(
                context.resources, R.color.red_light_color, null
            )
            mandatoryCharacter.setSpan(
                ForegroundColorSpan(a1),
                0,
                mandatoryCharacter.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Only the required branch turns the title's HTML into one line of plain text; the
            // other branch uses the raw title.
            val let: String? = questionTitle?.let { formatHtml(it).toString() }
            val formattedQuestion = SpannableStringBuilder()
            formattedQuestion.append(let)
            // Example: a title "Name" gives "Name* ". The trim drops the trailing space, leaving
            // "Name*" with the asterisk in red.
            formattedQuestion.append(mandatoryCharacter)
            (getChildView(ViewIds.tvLabel) as TextView?)?.text =
                formattedQuestion.trim()
            (getChildView(ViewIds.tvTextReadOnly) as TextView?)?.text =
                properties?.readOnlyText?.trim().toString()
        } else {
            (getChildView(ViewIds.tvLabel) as TextView?)?.text =
                properties?.title?.trim().toString()
            (getChildView(ViewIds.tvTextReadOnly) as TextView?)?.text =
                properties?.readOnlyText?.trim().toString()
            (getChildView(ViewIds.tvLabel) as TextView?)?.contentDescription =
                properties?.title?.trim().toString()
        }
    }

    private fun formatHtml(s: String): CharSequence {
        // fromHtml turns <br> into '\n', &nbsp; into U+00A0 and embedded images into U+FFFC. Each
        // of these becomes a space so the label stays on one line, e.g. "A&nbsp;B<br>C" becomes "A
        // B C".
        return Html.fromHtml(s).toString().replace('\n', ' ').replace('\u00A0', ' ')
            .replace('\uFFFC', ' ').trim()
    }

    /**
     * Read-only text needs no input, so the question always counts as valid.
     */
    override fun isValid(): Boolean {
        this.reset()
        return true
    }

    override fun getTextView(): String {
        // Returns the text "null" if the view is not found.
        return (getChildView(ViewIds.tvTextReadOnly) as TextView?)?.text?.trim().toString()
    }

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

    private class InfoClickListener(
        val context: Context,
        val properties: PropertiesItem?,
    ) :
        View.OnClickListener {
        /**
         * The trim and toString run on the description only when it is tapped; the listener is
         * only attached when the description is non-empty.
         */
        override fun onClick(it: View) {
            val description = properties?.description?.trim().toString()
            Toast.makeText(
                context,
                description,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
