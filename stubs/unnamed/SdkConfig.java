// Stands in for the analytics SDK's online configuration: the switch string and its check interval
// are settings in the preferences file "sdk_config" ("switch_config", "switch_check_interval" in
// seconds), which a run can set.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkConfig {
    public static final String PREFS = "sdk_config";

    public static SharedPreferences prefs() {
        return SdkContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSwitchConfig() {
        return prefs().getString("switch_config", "");
    }

    public static long getSwitchCheckInterval() {
        return prefs().getLong("switch_check_interval", 3600L);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
