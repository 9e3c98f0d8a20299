/*
 * Renders one form question as a date field that is filled through a DatePickerDialog rather than
 * by typing. bind inflates the layout and puts today's date in the field. It then overrides that
 * with any value in the shared preFieldDataMap under this question's key, and wires up the field
 * and the info icon. Picking a date writes it as yyyy-MM-dd both to the field and back into that
 * map. release sets the hint and the required flag, and isValid relies on that flag, so release
 * must run before validation can reject an empty field.
 */
package com.welmelio.mycity.srtemplatedetails

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.mycity.ViewIds
import com.welmelio.mycity.home.HomeActivity
import com.welmelio.mycity.qa.R
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem
import com.ralvitia.commonlibrary.image.hide
import com.ralvitia.commonlibrary.image.hideKeyboard
import com.ralvitia.commonlibrary.image.show
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class DatePickerField(context: Context, properties: PropertiesItem?, private val preFieldDataMap: MutableLiveData<ConcurrentHashMap<String, Any>>?) : QuestionView(context, properties) {

    /**
     * Null until release runs; isValid rejects an empty field only when this is true.
     */
    private var mandatory: Boolean? = null
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * The dialog's initial date, refreshed on each showDatePicker call; month is zero-based, as
     * Calendar keeps it.
     */
    private var year = 0
    private var month: Int = 0
    private var day: Int = 0

    override fun bind(context: Context, properties: PropertiesItem?, index: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.custom_view_date_picker, this)
        // Both the outer layout and the inner edit text open the picker, so a tap on either part
        // of the field works.
        findViewById<TextInputLayout>(ViewIds.tilEditTextDatePicker)?.setOnClickListener {
            showDatePicker()
        }
        findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker)?.setOnClickListener {
            showDatePicker()
        }
        // The default answer is today, in the same yyyy-MM-dd pattern that the picker writes and
        // getPreFieldDate parses.
        findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker)?.setText(getCurrentDate())

        val mHashMap = preFieldDataMap?.value
        mHashMap?.let { it ->
            for ((key, value) in it.entries) {
                // Quotes are stripped so that a quoted stored value still parses with the
                // yyyy-MM-dd pattern when the picker opens.
                val valueString = value.toString()
                        .replace("\"", "")
                // Only the entry whose key equals this question's key is applied; with no match
                // the field keeps today's date.
                properties?.key?.equals(key)?.let {
                    if (it) {
                        findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker)
                                ?.setText(Editable.Factory.getInstance().newEditable(valueString))
                    }
                }
            }
        }
        findViewById<ImageView>(ViewIds.ivInformation)?.setOnClickListener(InfoIconClickListener(context,properties))
        if (properties?.description.isNullOrEmpty()){
            findViewById<ImageView>(ViewIds.ivInformation)?.hide()
        }else {
            findViewById<ImageView>(ViewIds.ivInformation)?.show()
        }
    }



    private fun getCurrentDate(): String? {
        var date: String? = null
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val srcDate = Date()
        date = sdf.format(srcDate)
        return date
    }

    @SuppressLint("SimpleDateFormat")
    private fun showDatePicker() {
        // This as-cast throws ClassCastException unless the view's context is a HomeActivity.
        val parent = this.context as HomeActivity
        parent.hideKeyboard()
        val c = Calendar.getInstance()
        val preFieldDate = getPreFieldDate()

        // Open the picker at the date already entered in the field.
        if (preFieldDate != null) {
            c.time = preFieldDate
        }
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        day = c[Calendar.DAY_OF_MONTH]
        datePickerDialog = DatePickerDialog(this.context,
            { _, year1, monthOfYear, dayOfMonth ->
                val calendar = Calendar.getInstance()
                // Calendar.set(year, month, day) with the dialog's zero-based month, so month
                // index 2 and day 5 format as yyyy-03-05.
                calendar[year1, monthOfYear] = dayOfMonth
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val requiredDateFormat = dateFormat.format(calendar.time)
                findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker)?.setText(requiredDateFormat)

                val etText = findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker)?.text.toString()
                if (etText.trim().isNotEmpty()) {
                    // The shared map is changed in place without posting a new LiveData value, so
                    // observers are not notified; a null map or null key leaves only the field
                    // updated.
                    val mHashMap = preFieldDataMap?.value
                    mHashMap?.let { it ->
                        properties?.key?.let { it1 -> it.put(it1, requiredDateFormat) }
                    }
                }

            }, year, month, day)
        // Dates after today are blocked unless the field allows them
        if (properties?.futureDateAllowed != true) {
            datePickerDialog?.datePicker?.maxDate = Date().time
        }

        // Dates before today are blocked unless the field allows them
        if (properties?.pastDateAllowed != true) {
            // When neither past nor future dates are allowed, min and max are both now, which
            // leaves today as the only selectable day.
            datePickerDialog?.datePicker?.minDate = Date().time
        }
        datePickerDialog?.show()
    }
    private fun getPreFieldDate(): Date? {
        // Empty text or text not in yyyy-MM-dd makes parse throw; the exception is logged and null
        // is returned, so the picker opens at today.
        val etDate = findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker).text
        var date: Date? = null
        val curDate = etDate?.trim().toString()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            date = sdf.parse(curDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    override fun release() {

        // A required question's hint is the HTML-cleaned title followed by a red "* "; for
        // example, "<b>Start date</b>" becomes "Start date* " and is trimmed to "Start date*".
        if (properties?.required == true) {
            mandatory = true
            val title = properties?.title
            val mandatory = SpannableString("* ")
            mandatory.setSpan(ForegroundColorSpan(resources.getColor(R.color.red_light_color)), 0, mandatory.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val cleanedTitle = title?.let { cleanHtml(it) }

            val str = SpannableStringBuilder()
            str.append(cleanedTitle).append(mandatory)
            findViewById<TextInputLayout>(ViewIds.tilEditTextDatePicker)?.hint = str.trim()

        } else {
            mandatory = false
            findViewById<TextInputLayout>(ViewIds.tilEditTextDatePicker)?.hint = properties?.title?.trim()?.toString().toString()
        }
    }

    /**
     * Line breaks, non-breaking spaces and U+FFFC object placeholders left by Html.fromHtml each
     * become a plain space, so the hint stays on one line.
     */
    private fun cleanHtml(title: String): CharSequence {
        return Html.fromHtml(title).toString()
                .replace('\n', ' ')
                .replace('\u00A0', ' ')
                .replace('\uFFFC', ' ')
                .trim()
    }

    override fun getSelectedDate(): String? {
        return findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker)?.text?.toString()?.trim()
    }

    /**
     * A pass also clears any earlier error, so calling this after the user picks a date removes
     * the message.
     */
    override fun isValid(): Boolean {
        val selectedDate = findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker).text?.toString()?.trim()
        var isValid = true
        if (mandatory == true && selectedDate.isNullOrEmpty()) {
            isValid = false
            showError(context.resources.getString(R.string.srdetails_common_lable_error))
        }
        if (isValid) reset()
        return isValid
    }

     fun showError(errorMsg: String?) {
        val tilEditTextDatePicker = findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker)
        // Asks the parent to bring the edit text into focus, so a scrolling form moves to the
        // failing field before the error is shown.
        tilEditTextDatePicker?.parent?.requestChildFocus(findViewById<TextInputEditText>(ViewIds.etEditTextDatePicker), findViewById<ConstraintLayout>(ViewIds.layoutCustomViewDatePicker))
        findViewById<TextInputLayout>(ViewIds.tilEditTextDatePicker)?.error = errorMsg
    }

    override fun reset() {
        findViewById<TextInputLayout>(ViewIds.tilEditTextDatePicker)?.error = null

    }

    /**
     * Shows the question's description as a short toast; bind attaches this listener even when it
     * hides the icon for an empty description.
     */
    class InfoIconClickListener(private val context: Context, private val properties: PropertiesItem?) : View.OnClickListener {
        override fun onClick(view: View?) {
            Toast.makeText(context, properties?.description?.trim()?.toString().toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
