package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Record times: ordering, the server's time text and the shown date-time.
 */
public class DateFormatter {

    public static int compare(long first, long second) {
        return Long.compare(first, second);
    }

    /**
     * The server sends times as "yyyy-MM-dd HH:mm:ss"; returns milliseconds, 0 when it does not parse.
     */
    public static long toTimestamp(String time) {
        Date date = DateUtils.parse(time, DateUtils.DATE_TIME_PATTERN);
        return date == null ? 0 : date.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm", or with a 12-hour clock when the device uses one.
     */
    public static String formatDateTime(long timeStamp, Context context) {
        String pattern = DateFormat.is24HourFormat(context) ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }
}
