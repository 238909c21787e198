// Stand-in for the PPScale SDK's live (unlocked) reading: the weight the scale shows while someone stands on it.
package unnamed;

public class MeasurementBase {
    private double weightKg;
    private String scaleName;

    public MeasurementBase(double weightKg, String scaleName) {
        this.weightKg = weightKg;
        this.scaleName = scaleName;
    }

    public double getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    public String getScaleName() {
        return scaleName;
    }
}
