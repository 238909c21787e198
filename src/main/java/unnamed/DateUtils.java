package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current time, date strings to dates and back.
 */
public class DateUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            Logger.error("DateUtils.parse(): " + text + " " + e.getMessage());
            return null;
        }
    }

    public static long toMillis(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time in whole seconds, 0 when it does not parse.
     */
    public static long toSeconds(String text) {
        Date date = parse(text, DATE_TIME_PATTERN);
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * The local date the given number of days before today, as "yyyy-MM-dd".
     */
    public static String getDateBeforeDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
