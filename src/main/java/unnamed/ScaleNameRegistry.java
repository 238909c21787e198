package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The names under which the app's scales report themselves (and their type names).
 */
public class ScaleNameRegistry {

    public static final List<String> names = Arrays.asList("Health Scale", "LFScale", "Energy Scale",
            "Electronic Scale", "ADORE", "BM Scale", "HFWifi Scale", "XHWifi Scale", "Health Scale2", "CF", "CE");
}
