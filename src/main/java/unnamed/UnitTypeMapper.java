package unnamed;

import com.peng.ppscale.business.device.PPUnitType;

/**
 * The scale's display unit by index: 0 kg, 1 lb, 2 st; any other index gives kg.
 */
public class UnitTypeMapper {

    public static PPUnitType fromIndex(int index) {
        PPUnitType[] types = PPUnitType.values();
        return index >= 0 && index < types.length ? types[index] : PPUnitType.Unit_KG;
    }
}
