package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Whether a scale (by the name it reports) can join the Wi-Fi network.
 */
public class ScaleTypeChecker {

    private static final List<String> WIFI_SCALE_NAMES = Arrays.asList("Health Scale2", "HFWifi Scale", "XHWifi Scale");

    public static boolean isSupportedType(String scaleName) {
        return WIFI_SCALE_NAMES.contains(scaleName);
    }
}
