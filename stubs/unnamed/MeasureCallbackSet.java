// Stand-in for the PPScale SDK's set of measurement callbacks handed to the client.
package unnamed;

public class MeasureCallbackSet {
    ScaleInfoCallback scaleInfoCallback;
    HeartRateCallback heartRateCallback;
    HistoryDataListener historyDataListener;

    public void setScaleInfoCallback(ScaleInfoCallback scaleInfoCallback) {
        this.scaleInfoCallback = scaleInfoCallback;
    }

    public void setHeartRateCallback(HeartRateCallback heartRateCallback) {
        this.heartRateCallback = heartRateCallback;
    }

    public void setHistoryDataListener(HistoryDataListener historyDataListener) {
        this.historyDataListener = historyDataListener;
    }
}
