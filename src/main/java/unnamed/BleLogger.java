package unnamed;

import android.util.Log;

/**
 * Log of the Bluetooth scale flow under its own tag.
 */
public class BleLogger {

    public static final String TAG = "SinohealthBle";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
