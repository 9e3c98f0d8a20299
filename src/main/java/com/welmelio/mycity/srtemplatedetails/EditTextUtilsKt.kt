/*
 * Extension helpers on EditText pass TextWatcher callbacks to optional lambdas and give the after
 * lambda the trimmed text; one helper also switches single-line mode on and off with the content.
 * The parse helpers turn typed number text into Long or Int values. Each keeps only a fixed number
 * of leading characters and returns 0 for null, empty or non-numeric input instead of throwing
 * NumberFormatException.
 */
package com.welmelio.mycity.srtemplatedetails

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Binds a text watcher on [EditText] to perform some actions when the text is being changed.
 * The watcher is also stored as the view's tag.
 */
fun EditText.onTextChange(
    before: ((CharSequence?, Int, Int, Int) -> Unit)? = null,
    on: ((CharSequence?, Int, Int, Int) -> Unit)? = null,
    after: ((String) -> Unit)? = null
) {
    val mWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The after lambda gets the text with surrounding whitespace removed, so "  42 "
            // arrives as "42"; a null Editable arrives as the string "null".
            after?.invoke(s?.trim().toString())
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            before?.invoke(p0, p1, p2, p3)
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            on?.invoke(p0, p1, p2, p3)
        }
    }

    // Each call replaces the tag with its own watcher, but watchers added by earlier calls stay
    // attached to the field.
    tag = mWatcher

    addTextChangedListener(mWatcher)
}

/**
 * Binds a text watcher on [EditText] to perform some actions when the text is being changed.
 * The field is switched to single line while it holds any text.
 */
fun EditText.hintMultiline(
    before: ((p0: CharSequence?, p1: Int, p2: Int, p3: Int) -> Unit)? = null,
    on: ((p0: CharSequence?, p1: Int, p2: Int, p3: Int) -> Unit)? = null,
    after: ((String) -> Unit)? = null
): Unit {


    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            before?.invoke(p0, p1, p2, p3);
        }

        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            on?.invoke(p0, p1, p2, p3);
        }

        override fun afterTextChanged(p0: Editable) {
            // Reads the field's current text rather than p0: any content makes the field single
            // line, and clearing it makes the field multi-line again.
            this@hintMultiline.setSingleLine(text.toString().isNotEmpty())

            after?.invoke(p0.trim().toString())

        }

    })


}

/**
 * Keeps at most the first 18 characters, and any 18-digit number fits in a Long, so
 * "12345678901234567890" parses as 123456789012345678; a minus sign counts toward the 18, and text
 * like "12a" or " 5" returns 0.
 */
fun parseLongSafe(numberText: String?): Long {
    val validNumber =
        if (numberText.isNullOrEmpty()) "0" else
            if (numberText.length > 18) {
                numberText.substring(0, 18)
            } else numberText
    return try {
        validNumber.toLong()
    } catch (nfe: NumberFormatException) {
        nfe.printStackTrace()
        0L
    }
}

/**
 * Same scheme with a 9-character cut, which every Int-sized 9-digit number fits: "1234567890"
 * parses as 123456789.
 */
fun parseIntSafe(numberText: String?): Int {
    val validNumber =
        if (numberText.isNullOrEmpty()) "0" else
            if (numberText.length > 9) {
                numberText.substring(0, 9)
            } else {
                numberText
            }
    return try {
        validNumber.toInt()
    } catch (nfe: NumberFormatException) {
        nfe.printStackTrace()
        0
    }
}


/**
 * Keeps only the first 7 characters, so "12345678" becomes 1234567; invalid text gives 0.
 */
fun parseLeadingInt7(numberText: String?): Int {
    val validNumber =
        if (numberText.isNullOrEmpty()) "0" else
            if (numberText.length > 7) {
                numberText.substring(0, 7)
            } else {
                numberText
            }
    return try {
        validNumber.toInt()
    } catch (nfe: NumberFormatException) {
        nfe.printStackTrace()
        0
    }
}

/**
 * Parses at most two leading characters and caps the result at 10: "7" gives 7, "75" gives 10,
 * "123" is cut to "12" and gives 10, and "-5" passes unchanged.
 */
fun parseDigitCapped(numberText: String?): Int {
    val validNumber = if (numberText.isNullOrEmpty()) "0" else
        if (numberText.length > 2) {
            numberText.substring(0, 2)
        } else numberText
    return try {
        if (validNumber.toInt() <= 10)
            validNumber.toInt()
        else
            10
    } catch (nfe: NumberFormatException) {
        nfe.printStackTrace()
        0
    }
}
