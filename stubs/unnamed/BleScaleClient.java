// Stand-in for the PPScale SDK's BLE client: searches for the scale, connects and hands its readings to the callbacks.
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.peng.ppscale.business.ble.BleOptions;
import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.vo.PPUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The scale is a device: a run or a test puts one in range and feeds its readings with the static calls
 * at the end (scaleInRange, showWeight, lockReading, sendHistory, endHistory). A search that finds no
 * accepted scale within SEARCH_TIMEOUT_MS reports PPBleWorkSearchTimeOut.
 */
public class BleScaleClient {
    private static final long SEARCH_TIMEOUT_MS = 30 * 1000;

    /** Clients that are searching or connected, in the order they started. */
    private static final List<BleScaleClient> active = new ArrayList<>();
    private static DeviceSession scaleInRange;

    private final Handler handler;
    private final MeasureCallbackSet callbacks;
    private final BleOptions bleOptions;
    private final List<String> deviceMacList;
    private final BleStateListener stateListener;
    private final PPUserModel userModel;
    private DeviceSession connected;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            active.remove(BleScaleClient.this);
            report(PPBleWorkState.PPBleWorkSearchTimeOut);
        }
    };

    private BleScaleClient(BleScaleClientBuilder builder) {
        handler = new Handler(builder.context.getMainLooper());
        callbacks = builder.callbacks != null ? builder.callbacks : new MeasureCallbackSet();
        bleOptions = builder.bleOptions != null ? builder.bleOptions : new BleOptions.Builder().build();
        deviceMacList = builder.deviceMacList;
        stateListener = builder.stateListener;
        userModel = builder.userModel;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void startSearch() {
        if (active.contains(this)) {
            return;
        }
        if (!isBluetoothEnabled()) {
            if (stateListener != null) {
                stateListener.onSwitchStateChanged(PPBleSwitchState.PPBleSwitchStateOff);
            }
            return;
        }
        active.add(this);
        report(PPBleWorkState.PPBleWorkStateSearching);
        if (scaleInRange != null && accepts(scaleInRange)) {
            connect(scaleInRange);
        } else {
            handler.postDelayed(timeout, SEARCH_TIMEOUT_MS);
        }
    }

    /** Ends the search, or the connection when a scale is connected. */
    public void stopSearch() {
        handler.removeCallbacks(timeout);
        if (!active.remove(this)) {
            return;
        }
        if (connected != null) {
            connected = null;
            report(PPBleWorkState.PPBleWorkStateDisconnected);
        } else {
            report(PPBleWorkState.PPBleStateSearchCanceled);
        }
    }

    /** Only the stored scales when a list of addresses is set; only Wi-Fi capable scales when setting up Wi-Fi. */
    private boolean accepts(DeviceSession scale) {
        if (deviceMacList != null && !deviceMacList.isEmpty() && !deviceMacList.contains(scale.getAddress())) {
            return false;
        }
        return bleOptions.getFeatures() != BleOptions.ScaleFeatures.FEATURES_CONFIG_WIFI
                || DeviceTypeChecker.isWifiBle(scale.getDeviceType());
    }

    /**
     * Sends a network to the scale at the address. A Wi-Fi capable scale in range there joins any
     * named network and answers the SN it registers under; otherwise the setup fails.
     */
    public void configWifi(final String address, final String ssid, String password, final WifiConfigListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceSession scale = scaleInRange;
                if (scale != null && scale.getAddress().equals(address) && accepts(scale) && !TextUtils.isEmpty(ssid)) {
                    listener.onConfigured(scale.getSn(), scale);
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    /** The scale's answer to configWifi. */
    public interface WifiConfigListener {
        void onConfigured(String sn, DeviceSession scale);

        void onFailed();
    }

    private void connect(DeviceSession scale) {
        handler.removeCallbacks(timeout);
        report(PPBleWorkState.PPBleWorkStateConnecting);
        connected = scale;
        report(PPBleWorkState.PPBleWorkStateConnected);
    }

    private void report(PPBleWorkState state) {
        if (stateListener != null) {
            stateListener.onWorkStateChanged(state);
        }
    }

    private static List<BleScaleClient> connectedClients() {
        List<BleScaleClient> clients = new ArrayList<>();
        for (BleScaleClient client : active) {
            if (client.connected != null) {
                clients.add(client);
            }
        }
        return clients;
    }

    private PeopleMeasurement measurement(double weightKg, int impedance) {
        return new PeopleMeasurement(weightKg, impedance, connected.getScaleType(), userModel, connected.getName());
    }

    /** A scale comes into range (null: it leaves); searching clients that accept it connect. */
    public static void scaleInRange(DeviceSession scale) {
        scaleInRange = scale;
        for (BleScaleClient client : new ArrayList<>(active)) {
            if (scale == null && client.connected != null) {
                active.remove(client);
                client.connected = null;
                client.report(PPBleWorkState.PPBleWorkStateDisconnected);
            } else if (scale != null && client.connected == null && client.accepts(scale)) {
                client.connect(scale);
            }
        }
    }

    /** The live, unlocked weight the scale shows while someone stands on it. */
    public static void showWeight(double weightKg) {
        for (BleScaleClient client : connectedClients()) {
            if (client.callbacks.scaleInfoCallback != null) {
                client.callbacks.scaleInfoCallback.onScaleInfo(
                        new MeasurementBase(weightKg, client.connected.getName()), client.connected);
            }
        }
    }

    /** A locked reading; heartRateEnd false while the scale is still measuring the heart rate. */
    public static void lockReading(double weightKg, int impedance, int heartRate, boolean heartRateEnd) {
        for (BleScaleClient client : connectedClients()) {
            if (client.callbacks.heartRateCallback != null) {
                PeopleMeasurement reading = client.measurement(weightKg, impedance);
                reading.setHeartRate(heartRate);
                reading.heartRateEnd = heartRateEnd;
                client.callbacks.heartRateCallback.onHeartRate(reading, client.connected);
            }
        }
    }

    /** One record the scale stored while offline; time as "yyyy-MM-dd HH:mm:ss". */
    public static void sendHistory(double weightKg, int impedance, String time) {
        for (BleScaleClient client : connectedClients()) {
            if (client.callbacks.historyDataListener != null) {
                client.callbacks.historyDataListener.onHistoryData(client.measurement(weightKg, impedance), false, time);
            }
        }
    }

    /** The scale has sent all its stored records. */
    public static void endHistory() {
        for (BleScaleClient client : connectedClients()) {
            if (client.callbacks.historyDataListener != null) {
                client.callbacks.historyDataListener.onHistoryData(null, true, null);
            }
        }
    }

    public static class BleScaleClientBuilder {
        private final Context context;
        private MeasureCallbackSet callbacks;
        private BleOptions bleOptions;
        private List<String> deviceMacList;
        private BleStateListener stateListener;
        private PPUserModel userModel;

        public BleScaleClientBuilder(Context context) {
            this.context = context;
        }

        public void setMeasureCallbacks(MeasureCallbackSet callbacks) {
            this.callbacks = callbacks;
        }

        public void setBleOptions(BleOptions bleOptions) {
            this.bleOptions = bleOptions;
        }

        public void setDeviceMacList(List<String> deviceMacList) {
            this.deviceMacList = deviceMacList;
        }

        public void setBleStateListener(BleStateListener stateListener) {
            this.stateListener = stateListener;
        }

        public void setUserModel(PPUserModel userModel) {
            this.userModel = userModel;
        }

        public BleScaleClient build() {
            return new BleScaleClient(this);
        }
    }
}
