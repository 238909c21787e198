// Stand-in for the PPScale SDK's search options (com.peng.ppscale.business.ble.BleOptions).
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

    public static class Builder {
        private final BleOptions options = new BleOptions();

        public Builder setFeaturesFlag(ScaleFeatures features) {
            options.features = features;
            return this;
        }

        public Builder setUnitType(PPUnitType unitType) {
            return this;
        }

        public BleOptions build() {
            return options;
        }
    }
}
