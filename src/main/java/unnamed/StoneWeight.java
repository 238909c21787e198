package unnamed;

import java.util.Locale;

/**
 * A weight in stones and pounds (1 st = 14 lb), pounds to one decimal as standard scales show them,
 * e.g. 70 kg = "11st 0.3lb".
 */
public class StoneWeight {

    public final double pounds;

    public StoneWeight(double weightKg) {
        this(weightKg, 10);
    }

    protected StoneWeight(double weightKg, int scale) {
        pounds = Math.round(weightKg * NumberUtils.KG_TO_LB * scale) / (double) scale;
    }

    /** The weight in stones, e.g. 11.02. */
    public double getValue() {
        return pounds / 14;
    }

    protected String format(String poundFormat) {
        int stones = (int) (pounds / 14);
        return stones + "st " + String.format(Locale.US, poundFormat, pounds - stones * 14) + "lb";
    }

    @Override
    public String toString() {
        return format("%.1f");
    }
}
