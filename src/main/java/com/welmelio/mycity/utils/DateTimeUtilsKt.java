/*
 * Formats a date string for display as MM-dd-yyyy. It first tries a full ISO-style timestamp with
 * milliseconds and a zone offset, then falls back to treating the string as epoch milliseconds. A
 * null input returns the "not available" string resource instead.
 */
package com.welmelio.mycity.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welmelio.mycity.qa.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateTimeUtilsKt {
    //Converting a date string or timestamp to MM-dd-yyyy display format
    public static final String dateConverter(@NotNull Context context, @Nullable String currentDate) {
        String result;
        if (currentDate != null) {
            // Matches strings such as "2020-05-01T10:15:30.000-0700"; a parse failure of any kind
            // moves on to the numeric fallback.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date;
            try {
                date = sdf.parse(currentDate);
            } catch (Exception e) {
                // A string that is neither the timestamp pattern nor a number throws
                // NumberFormatException out of this method.
                long timestamp = Long.parseLong(currentDate);
                date = new Date(timestamp);
            }

            if (date != null) {
                // Formats in the device's default time zone, so the same instant can show a
                // different day on different devices.
                SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd-yyyy");
                result = displayFormat.format(date);
            } else {
                result = null;
            }
        } else {
            result = context.getResources().getString(R.string.common_notavailable);
        }

        return result;
    }
}
