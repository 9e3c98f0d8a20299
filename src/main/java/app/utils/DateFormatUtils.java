/*
 * Formats an epoch-millisecond timestamp with a caller-given pattern, using the default locale and
 * time zone.
 */
package app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateFormatUtils {
    public static final String formatMilliseconds(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // For example, 0 with yyyy-MM-dd gives 1970-01-01 in UTC, but 1969-12-31 in zones west of
        // UTC.
        calendar.setTimeInMillis(milliSeconds);
        String formatedDate = formatter.format(calendar.getTime());
        return formatedDate;
    }
}
