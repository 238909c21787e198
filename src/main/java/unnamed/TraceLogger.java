package unnamed;

import android.util.Log;

/**
 * Log of the data-flow traces (server answers, socket data) under its own tag.
 */
public class TraceLogger {

    public static final String TAG = "SinohealthTrace";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
