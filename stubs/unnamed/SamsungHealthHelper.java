// Stands in for Samsung Health (a host service): creating the helper connects to the store, and
// body data inserted while connected is taken.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class SamsungHealthHelper {
    public static final int STATUS_SUCCESSFUL = 1;
    public static final int STATUS_NOT_CONNECTED = 2;

    public static SamsungHealthHelper connected;

    public SamsungHealthHelper(Context context, Activity activity) {
        connected = this;
    }

    public static void insertBodyData(double weight, double fat, double muscle, int bmr, double water,
                                      SamsungHealthCallback callback) {
        if (connected == null) {
            callback.onResult(STATUS_NOT_CONNECTED);
            return;
        }
        callback.onResult(STATUS_SUCCESSFUL);
    }
}
