package unnamed;

/**
 * What the Wi-Fi setup flow hands from screen to screen: the scale's address, the SSID it was set
 * to, the bind mode (2 = configuring a bound scale) and the config mode (2 = over Bluetooth).
 */
public class WifiHintHelper {

    private static String address;
    private static String ssid;
    private static int mode;
    private static int configMode;

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        WifiHintHelper.address = address;
    }

    public static void saveSsid(String ssid) {
        WifiHintHelper.ssid = ssid;
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int mode) {
        WifiHintHelper.mode = mode;
    }

    public static int getConfigMode() {
        return configMode;
    }

    public static void setConfigMode(int configMode) {
        WifiHintHelper.configMode = configMode;
    }
}
