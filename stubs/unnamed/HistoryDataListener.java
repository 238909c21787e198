// Stand-in for the PPScale SDK's offline-history callback: one call per stored record, then (null, true, null).
package unnamed;

public interface HistoryDataListener {
    void onHistoryData(PeopleMeasurement model, boolean isEnd, String timeStr);
}
