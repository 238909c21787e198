package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Groups of scale names and types that decide which values and home items the app offers.
 */
public class ScaleConstants {

    /** Scales that measure heart rate: the heart item is offered for them. */
    public static final List<String> LISTED_SCALE_NAMES = Arrays.asList("ADORE", "Health Scale2", "HFWifi Scale", "XHWifi Scale");

    /** Eight-electrode scales: binding the first one (or removing the last) rebuilds the home items. */
    public static final List<String> SPECIAL_SCALE_NAMES = Arrays.asList("CF", "CE");

    /** Scale types that give only the basic values (no protein, body type, subcutaneous fat, ...). */
    public static final List<String> KNOWN_SCALE_TYPES = Arrays.asList("Health Scale", "LFScale", "Energy Scale", "Electronic Scale");

    /** Scales that weigh in 0.05 kg steps, shown with two decimals. */
    public static final List<String> PRECISION_SCALE_NAMES = Arrays.asList("ADORE", "Health Scale2");
}
