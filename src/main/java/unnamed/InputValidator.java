package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.dornenex.sinohealth.R;

/**
 * The rules of the login form.
 */
public class InputValidator {

    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password is 6 to 16 characters; a refused one is told to the user with its reason.
     */
    public static boolean isValidPassword(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, R.string.password_not_empty);
            return false;
        }
        if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            ToastUtils.show(context, R.string.password_length_invalid);
            return false;
        }
        return true;
    }
}
