// Stand-in for the PPScale SDK's system Bluetooth switch state (com.peng.ppscale.business.state.PPBleSwitchState).
package com.peng.ppscale.business.state;

public enum PPBleSwitchState {
    PPBleSwitchStateOff,
    PPBleSwitchStateOn
}
