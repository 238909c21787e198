// Stand-in for the PPScale SDK's display unit (com.peng.ppscale.business.device.PPUnitType), by index: kg, lb, st.
package com.peng.ppscale.business.device;

public enum PPUnitType {
    Unit_KG,
    Unit_LB,
    PPUnitST
}
