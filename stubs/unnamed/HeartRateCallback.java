// Stand-in for the PPScale SDK's locked-reading callback; it also fires during the heart-rate phase.
package unnamed;

public interface HeartRateCallback {
    void onHeartRate(PeopleMeasurement scaleInfo, DeviceSession deviceModel);
}
