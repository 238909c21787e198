package unnamed;

import com.dornenex.sinohealth.R;

/**
 * The key of a special home card to the card's icon.
 */
public class StringKeyMapper {

    /**
     * An unknown key gives the weight icon.
     */
    public static int map(String key) {
        switch (key) {
            case "home_baby_weighting_":
                return R.mipmap.home_ic_hole_baby;
            case "home_boundary_record_":
                return R.mipmap.home_ic_boundary;
            case "home_vs_":
                return R.mipmap.home_ic_pk;
            default:
                return R.mipmap.home_ic_weight;
        }
    }
}
