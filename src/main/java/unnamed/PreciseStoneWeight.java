package unnamed;

/**
 * Stones and pounds with pounds to two decimals, for precision scales, e.g. 70 kg = "11st 0.32lb".
 */
public class PreciseStoneWeight extends StoneWeight {

    public PreciseStoneWeight(double weightKg) {
        super(weightKg, 100);
    }

    @Override
    public String toString() {
        return format("%.2f");
    }
}
