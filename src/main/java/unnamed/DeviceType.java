package unnamed;

/**
 * The scale type name stored for a Wi-Fi + Bluetooth device type (see DeviceTypeChecker).
 */
public class DeviceType {

    public static String toScaleType(int deviceType) {
        return deviceType == 3 ? "XHWifi Scale" : "HFWifi Scale";
    }
}
