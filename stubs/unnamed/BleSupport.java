// Stand-in for the PPScale SDK's BLE support check: answers from Android's Bluetooth adapter.
package unnamed;

import android.bluetooth.BluetoothAdapter;

public class BleSupport {
    public static boolean isAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }
}
