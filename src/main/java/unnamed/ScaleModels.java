package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Scale models (as the scale reports them) that weigh in 0.05 kg steps.
 */
public class ScaleModels {

    public static final List<String> PRECISION_MODELS = Arrays.asList("CF", "CE");
}
