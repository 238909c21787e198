// Stands in for the analytics SDK's feature flags: each is a boolean setting in the preferences
// file "sdk_config" ("uc", "ud", "vp", "wp", "rt", "xp"), enabled unless a run sets it false.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class FeatureConfig {
    public final SharedPreferences prefs;

    public FeatureConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // No context, no flags.
    public static FeatureConfig getInstance(Context context) {
        return context == null ? null
                : new FeatureConfig(context.getSharedPreferences(SdkConfig.PREFS, Context.MODE_PRIVATE));
    }

    public boolean isUcEnabled() {
        return prefs.getBoolean("uc", true);
    }

    public boolean isUdEnabled() {
        return prefs.getBoolean("ud", true);
    }

    public boolean isVpEnabled() {
        return prefs.getBoolean("vp", true);
    }

    public boolean isWpEnabled() {
        return prefs.getBoolean("wp", true);
    }

    public boolean isRtEnabled() {
        return prefs.getBoolean("rt", true);
    }

    public boolean isXpEnabled() {
        return prefs.getBoolean("xp", true);
    }
}
