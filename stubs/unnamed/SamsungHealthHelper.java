// Stands in for Samsung Health (a host service): creating the helper connects to the store, and
// body data inserted while connected is kept there.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SamsungHealthHelper {
    public static final int STATUS_SUCCESSFUL = 1;
    public static final int STATUS_NOT_CONNECTED = 2;

    public static SamsungHealthHelper connected;
    public final List<double[]> bodyData = new ArrayList<>();

    public SamsungHealthHelper(Context context, Activity activity) {
        connected = this;
    }

    // Each entry: weight, fat, muscle, bmr, water.
    public static void insertBodyData(double weight, double fat, double muscle, int bmr, double water,
                                      SamsungHealthCallback callback) {
        SamsungHealthHelper store = connected;
        if (store == null) {
            callback.onResult(STATUS_NOT_CONNECTED);
            return;
        }
        synchronized (store.bodyData) {
            store.bodyData.add(new double[]{weight, fat, muscle, bmr, water});
        }
        callback.onResult(STATUS_SUCCESSFUL);
    }
}
