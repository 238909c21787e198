package unnamed;

import android.content.Context;

import com.dornenex.sinohealth.entity.BodyFat;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the records that are not uploaded yet (flag 0) once the user is logged in.
 */
public class DataSyncHelper {

    public static void sync(Context context) {
        if (!AppSettings.getInstance(context).isLoginStatus() || !NationalEnergyDbManager.hasUnsyncedBodyFat()) {
            return;
        }
        // Same rows as hasUnsyncedBodyFat: flag 0 of the users of sex 0 or 1.
        List<BodyFat> unsynced = new ArrayList<>();
        for (BodyFat bodyFat : NationalEnergyDbManager.loadAllBodyFats()) {
            if (bodyFat.getFlag() == 0 && (bodyFat.getSex() == 0 || bodyFat.getSex() == 1)) {
                unsynced.add(bodyFat);
            }
        }
        Logger.info("DataSyncHelper.sync(): uploading " + unsynced.size() + " records");
        ScaleDataHelper.uploadBodyFatList(unsynced, context);
    }
}
