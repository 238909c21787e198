// Stand-in for the PPScale SDK's live-weight callback.
package unnamed;

public interface ScaleInfoCallback {
    void onScaleInfo(MeasurementBase scaleInfo, DeviceSession deviceModel);
}
