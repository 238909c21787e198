package unnamed;

import com.peng.ppscale.vo.PPUserGender;

/**
 * The app stores sex as a number (1 male, 0 female); the scale SDK takes its own gender type.
 */
public class GenderMapper {

    public static PPUserGender toGender(int sex) {
        return sex == 1 ? PPUserGender.PPUserGenderMale : PPUserGender.PPUserGenderFemale;
    }

    public static int toSexCode(PPUserGender gender) {
        return gender == PPUserGender.PPUserGenderMale ? 1 : 0;
    }
}
