// Stands in for the analytics SDK's internal error reporter: errors are logged.
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable e) {
        Log.e("ErrorReporter", "sdk error", e);
    }
}
