/*
 * Converts a date string from one pattern to another with two SimpleDateFormat instances that the
 * constructor builds once from the caller's patterns and locale. When parsing fails, the failure
 * is logged and the caller's fallback is returned instead.
 */
package app.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateConverter {
    private final SimpleDateFormat inputFormat;
    private final SimpleDateFormat outputFormat;

    public final String convertDate(String inputDate, String defaultValue) {
        String datestring;
        try {
            SimpleDateFormat inputFormat = this.inputFormat;
            Date date = null;
            if (inputFormat != null) {
                // parse() throws ParseException when the text does not match inputFormat from its
                // start, and the catch below handles that case.
                date = inputFormat.parse(inputDate);
            }

            datestring = this.outputFormat.format(date);
        } catch (ParseException e) {
            Log.e("", "unable to parse " + inputDate, e);
            // Only ParseException is caught, so any other exception from parse or format reaches
            // the caller.
            datestring = defaultValue;
        }
        return datestring;
    }

    public DateConverter(String inputDateFormat, String outputDateFormat, Locale locale) {
        this.inputFormat = new SimpleDateFormat(inputDateFormat, locale);
        this.outputFormat = new SimpleDateFormat(outputDateFormat, locale);
    }
}
