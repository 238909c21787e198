package unnamed;

/**
 * The kind of a Wi-Fi scale from its serial number: "HF…" is kind 2, "XH…" kind 3, anything else 0.
 */
public class SnParser {

    public static int getScaleKind(String sn) {
        if (sn == null) {
            return 0;
        }
        if (sn.startsWith("XH")) {
            return 3;
        }
        return sn.startsWith("HF") ? 2 : 0;
    }
}
