package unnamed;

import android.util.Log;

/**
 * Debug-only print of Wi-Fi scale messages.
 */
public class DebugLog {

    public static final String TAG = "SinohealthDebug";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
