// Stand-in for the PPScale SDK's search options (com.peng.ppscale.business.ble.BleOptions) and its builder a_2.
package com.peng.ppscale.business.ble;

import com.peng.ppscale.business.device.PPUnitType;

public class BleOptions {
    private ScaleFeatures features = ScaleFeatures.FEATURES_NORMAL;

    public ScaleFeatures getFeatures() {
        return features;
    }

    /** What the app wants from the scale: readings, or setting up its Wi-Fi. */
    public enum ScaleFeatures {
        FEATURES_NORMAL,
        FEATURES_CONFIG_WIFI
    }

    public static class a_2 {
        private final BleOptions options = new BleOptions();

        public a_2 a(ScaleFeatures features) {
            options.features = features;
            return this;
        }

        public a_2 a(PPUnitType unitType) {
            return this;
        }

        public BleOptions a() {
            return options;
        }
    }
}
