// Stand-in for the PPScale SDK's state listener (search, connection and the system Bluetooth switch).
package unnamed;

import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;

public interface BleStateListener {
    void onWorkStateChanged(PPBleWorkState state);

    void onSwitchStateChanged(PPBleSwitchState state);
}
