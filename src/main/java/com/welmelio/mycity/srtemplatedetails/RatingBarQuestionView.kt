/*
 * Shows one template question as a star rating bar, prefills it from a shared key-to-answer map
 * and writes each new rating back into that map under the question's key. bind inflates the
 * layout, sizes the bar, applies any prefilled value and then attaches the listeners. release
 * builds the title and records whether an answer is required. isValid reads that flag, so it
 * enforces the requirement only after release has run.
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
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.image.toGone
import com.ralvitia.commonlibrary.image.toVisible
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class RatingBarQuestionView(context: Context, properties: PropertiesItem?,private val preFieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>>?) : QuestionView(context, properties) {
    /**
     * Created on the first getView call and filled by it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Null until release sets it; isValid treats null like false, so the question stays optional
     * until then.
     */
    private var mandatory:Boolean? =null

    override fun bind(context: Context, properties: PropertiesItem?, position: Int) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.custom_view_rating_bar, this)
        var max: Int = parseDigitCapped(properties?.max)
        /*
        Hiding Rating Bar if max<=0
         */
        if (max <= 0) {
            // INVISIBLE keeps the bar's space in the layout, and numStars below is still set to
            // this non-positive max.
            getView(ViewIds.rbRatingBar)?.visibility = View.INVISIBLE
        }

        (getView(ViewIds.rbRatingBar) as RatingBar?)?.numStars = max

        if (preFieldDataMap != null) {
            val mHashMap: ConcurrentHashMap<String, Any>? = preFieldDataMap?.value
            // Quotes are stripped before parsing, so a stored "4.5" with quotes becomes 4.5f; a
            // value that is not a number makes toFloat throw.
            mHashMap?.forEach { (key, value) ->
                val ratingValue = value.toString().replace("\"", "")
                if (properties?.key == key) {
                    (getView(ViewIds.rbRatingBar) as RatingBar?)?.rating = ratingValue.toFloat()
                }
            }
        }

        // Attached only after the prefill, so setting the prefilled rating does not write it back
        // into the map.
        setupRatingListener();
        getView(ViewIds.ivInformation)?.setOnClickListener(RatingInfoClickListener(context, properties))

        if (properties?.description.isNullOrEmpty()) {
            getView(ViewIds.ivInformation)?.toGone()
        } else {
            getView(ViewIds.ivInformation)?.toVisible()
        }
    }

    private fun setupRatingListener() {
        (getView(ViewIds.rbRatingBar) as RatingBar?)?.setOnRatingBarChangeListener { _, v, _ ->
            getView(ViewIds.rbRatingBar)?.apply {
                // The spoken description gets the new rating filled into the string resource.
                contentDescription =
                    this@RatingBarQuestionView.context.getString(R.string.sr_template_description_rating_bar_selected)
                        .format(v)
            }
            if (preFieldDataMap != null ) {
                val mHashMap: ConcurrentHashMap<String, Any>? = preFieldDataMap?.value
                // Changes the LiveData's current map in place and stores the rating as a Float;
                // since no new value is set, observers are not notified.
                mHashMap?.apply {
                    properties?.key?.let { this.set(it, v) }
                }
            }
        }
    }

    override fun release() {
        // properties and its required flag must be non-null here; the !! throws otherwise.
        mandatory = properties?.required!!
        if (mandatory == true) {
            val msSpannable = SpannableString("* ")
            msSpannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.red_light_color)),
                0,
                msSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val questionTitle = properties?.title
            val sq = questionTitle?.let { cleanHtml(it) }?.toString()
            val ss1 = SpannableStringBuilder()
            // Example: the title "<b>Service</b>" cleans to "Service" and gives "Service* "; the
            // shown text is trimmed to "Service*", while contentDescription keeps the trailing
            // space.
            ss1.append(sq).append(msSpannable)
            (getView(ViewIds.txtRatingBarViewTitle) as TextView?)?.text = ss1.trim()
            (getView(ViewIds.txtRatingBarViewTitle) as TextView?)?.contentDescription = ss1
        } else {
            // Unlike the required case, this title is shown without HTML cleaning.
            mandatory = false
            (getView(ViewIds.txtRatingBarViewTitle) as TextView?)?.text =
                properties?.title?.trim().toString()
            (getView(ViewIds.txtRatingBarViewTitle) as TextView?)?.contentDescription =
                properties?.title
        }
    }

    // Converts HTML to plain text and turns line breaks, non-breaking spaces and object placeholders into spaces
    private fun cleanHtml(text: String): CharSequence {
        return Html.fromHtml(text)
            .toString()
            .replace('\n', ' ')
            .replace(0xA0.toChar(), ' ')
            .replace(0xFFFC.toChar(), ' ')
            .trim()
    }

    override fun getSelectedRatingValue(): Float?{
        return  (getView(ViewIds.rbRatingBar) as RatingBar?)?.rating
    }

    override fun isValid(): Boolean {
        if (mandatory == true) {
            // A rating of 0 counts as unanswered, so a required question needs a rating above 0.
            if (getSelectedRatingValue() == null || getSelectedRatingValue() == 0f) {
                showError(resources.getString(R.string.srdetails_common_lable_error))
                return false
            }
        }
        // Clears any earlier error on every passing check, whether or not the question is
        // required.
        reset()
        return true
    }

    /**
     * Asks the title's parent to give focus to the question layout, so a scrolling container can
     * bring it into view before the message is shown.
     */
    fun showError(errorMsg: String) {
        (getView(ViewIds.txtRatingBarViewTitle) as TextView?)?.parent?.requestChildFocus(
            getView(ViewIds.txtRatingBarViewTitle),
            getView(ViewIds.layoutCustomViewRatingBar)
        )
        (getView(ViewIds.txtErrorMsg) as TextView?)?.text = errorMsg
        (getView(ViewIds.txtErrorMsg) as TextView?)?.toVisible()
    }

    override fun reset(){
        (getView(ViewIds.txtErrorMsg) as TextView?)?.text = ""
        (getView(ViewIds.txtErrorMsg) as TextView?)?.toGone()
    }

    // Looks views up once and caches them by id
    fun getView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // getOrPut treats a stored null as absent, so an id with no matching view is searched for
        // again on every call.
        return cache.getOrPut(id) { findViewById(id) }
    }

    class RatingInfoClickListener(private val context: Context, private val properties: PropertiesItem?) : View.OnClickListener {
        override fun onClick(v: View) {
            // The icon is hidden when the description is null or empty, so this normally runs only
            // when there is text to show.
            Toast.makeText(context, properties?.description?.trim().toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
