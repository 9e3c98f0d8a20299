/*
 * Shows one template question as a seek bar with a numeric label, prefills it from a shared
 * key-to-answer map and writes each change back under the question's key. bind inflates the
 * layout, applies the minimum, maximum and any prefilled value, and only then attaches the change
 * listener, which keeps the map and the label in step with the bar. release builds the title and
 * records whether an answer is required, and isValid enforces that flag only after release has
 * run. Before Android O the bar has no minimum of its own, so the listener keeps progress at or
 * above min.
 */
package com.welmelio.mycity.srtemplatedetails

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.MutableLiveData
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.image.toGone
import com.ralvitia.commonlibrary.image.toVisible
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class SeekBarQuestionView(context: Context, properties: PropertiesItem?,private val preFieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>>?):QuestionView(context, properties) {
    /**
     * Created on the first getView call and filled by it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Null until release sets it; isValid treats null like false.
     */
    private var mandatory:Boolean? =null

    override fun bind(context: Context, properties: PropertiesItem?, position: Int) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.custom_view_seek_bar, this)
        val min: Int = parseLeadingInt7(properties?.min)
        // The min property exists only from API 26; older versions just start the bar at min and
        // rely on the listener to clamp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getView(ViewIds.sbSeekBar) as AppCompatSeekBar?)?.min = min
        } else { // legacy support
            (getView(ViewIds.sbSeekBar) as AppCompatSeekBar).progress = min
        }
        (getView(ViewIds.txtProgress) as TextView?)?.text = min.toString()

        (getView(ViewIds.sbSeekBar) as AppCompatSeekBar?)?.max = parseLeadingInt7(properties?.max)

        if (preFieldDataMap != null) {
            val mHashMap: ConcurrentHashMap<String, Any>? = preFieldDataMap?.value
            // Quotes are stripped first, so a stored "7" with quotes becomes 7, while a
            // non-integer value such as 7.5 makes toInt throw. The label reads progress back from
            // the bar, so it shows the value after the bar has applied its range.
            mHashMap?.forEach({ (key, value) ->
                val preFillValue = value.toString().replace("\"", "")
                if (properties?.key == key) {
                    (getView(ViewIds.sbSeekBar) as AppCompatSeekBar?)?.progress =
                        preFillValue.toInt()
                    (getView(ViewIds.txtProgress) as TextView?)?.text = (getView(ViewIds.sbSeekBar) as AppCompatSeekBar?)?.progress?.toString()
                }

            })
        }

        (getView(ViewIds.sbSeekBar) as AppCompatSeekBar?)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for changes made in code as well, so the clamp below leads to a second call
            // with the clamped value.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Example: with min 3, a drag to 1 resets progress to 3, and the return skips
                    // storing 1; the next call stores 3 and updates the label.
                    if (progress < min) { seekBar.progress = min; return }
                }

                if (preFieldDataMap != null) {
                    val mHashMap: ConcurrentHashMap<String, Any>? = preFieldDataMap?.value
                    mHashMap?.apply {
                        // Changes the LiveData's map in place with an Int; no new value is set, so
                        // observers are not told.
                        properties?.key?.let { this.set(it, progress) }
                    }
                }

                (getView(ViewIds.txtProgress) as TextView?)?.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        getView(ViewIds.ivInformation)?.setOnClickListener(SeekBarInfoClickListener(context, properties))

        if (properties?.description.isNullOrEmpty()) {
            getView(ViewIds.ivInformation)?.toGone()
        } else {
            getView(ViewIds.ivInformation)?.toVisible()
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
            // Example: "Noise&nbsp;level<br>" cleans to "Noise level", so the shown title is
            // "Noise level*" and the contentDescription ends in "* ".
            ss1.append(sq).append(msSpannable)
            (getView(ViewIds.txtSeekBarViewTitle) as TextView?)?.text = ss1.trim()
            (getView(ViewIds.txtSeekBarViewTitle) as TextView?)?.contentDescription = ss1
        } else {
            // This title is shown without HTML cleaning.
            mandatory = false
            (getView(ViewIds.txtSeekBarViewTitle) as TextView?)?.text =
                properties?.title?.trim().toString()
            (getView(ViewIds.txtSeekBarViewTitle) as TextView?)?.contentDescription =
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

    override fun getSeekBarValue(): Int?{
        return (getView(ViewIds.sbSeekBar) as AppCompatSeekBar?)?.progress
    }

    override fun isValid(): Boolean {
        if (mandatory == true) {
            // Null means the seek bar view was not found.
            if (getSeekBarValue() == null) {
                showError(resources.getString(R.string.srdetails_common_lable_error))
                return false;
            }else{
                // Progress 0 also fails a required question, even when min is 0 and the bar has
                // been moved to 0.
                if (getSeekBarValue() == 0) {
                    showError(resources.getString(R.string.srdetails_common_lable_error))
                    return false
                }
            }
        }
        // Clears any earlier error on every passing check.
        reset()
        return true
    }

    /**
     * Asks the title's parent to give focus to the question layout, so a scrolling container can
     * bring it into view, then shows the message.
     */
    fun showError(errorMsg: String) {
        (getView(ViewIds.txtSeekBarViewTitle) as TextView?)?.parent?.requestChildFocus(
            getView(ViewIds.txtSeekBarViewTitle),
            getView(ViewIds.layoutCustomViewSeekBar)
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
        // A stored null counts as absent for getOrPut, so a missing view is searched for again on
        // every call.
        return cache.getOrPut(id) { findViewById(id) }
    }

    class SeekBarInfoClickListener(private val context: Context, private val properties: PropertiesItem?) : View.OnClickListener {
        override fun onClick(v: View) {
            // The icon is hidden for a null or empty description, so this normally shows only real
            // text.
            Toast.makeText(context, properties?.description?.trim().toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
