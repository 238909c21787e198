// Stand-in for the PPScale SDK's search and connection state (com.peng.ppscale.business.state.PPBleWorkState).
package com.peng.ppscale.business.state;

public enum PPBleWorkState {
    PPBleWorkStateSearching,
    PPBleWorkSearchTimeOut,
    PPBleStateSearchCanceled,
    PPBleWorkStateConnecting,
    PPBleWorkStateConnected,
    PPBleWorkStateDisconnected
}
