package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;

/**
 * Writes the user's weight to Google Fit, which needs Google Play services on the phone.
 */
public class GoogleFitHelper {
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Inserts one weight point (kg), timed now, through the Fit history API.
     */
    public static void writeWeight(Context context, float weightKg) {
        DataSet dataSet = new DataSet(context.getPackageName(), DataSet.TYPE_WEIGHT);
        dataSet.add(System.currentTimeMillis(), weightKg);
        DataInsertClient historyApi = Fitness.HistoryApi;
        Status status = historyApi.insertDataSet(new ApiClientImpl(), dataSet).await();
        if (status.isSuccess()) {
            Logger.info("GoogleFitHelper writeWeight ok: " + weightKg);
        } else {
            Logger.warn("GoogleFitHelper writeWeight failed: " + status.statusCode);
        }
    }
}
