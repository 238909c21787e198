package unnamed;

/**
 * Device types the scale SDK reports for a scale in range: 0 Bluetooth only, 2 and 3 Bluetooth
 * scales that also join Wi-Fi (the same kinds as SnParser gives: 2 HF, 3 XH).
 */
public class DeviceTypeChecker {

    public static boolean isWifiBle(int deviceType) {
        return deviceType == 2 || deviceType == 3;
    }
}
