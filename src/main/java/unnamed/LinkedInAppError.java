/*
 * Holds a LinkedIn SDK error code with a message; the code can come from its string form or be
 * given directly. toString renders both fields as indented JSON.
 */
package unnamed;

import com.linkedin.platform.errors.LIAppErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInAppError {
    public LIAppErrorCode errorCode;
    public String errorMessage;

    public LinkedInAppError(String code, String errorMessage) {
        // Converts the string to an error code through the SDK's lookup.
        this.errorCode = LIAppErrorCode.findErrorCode(code);
        this.errorMessage = errorMessage;
    }

    public LinkedInAppError(LIAppErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // errorMessage is put as given. errorCode must not be null here because name() is called
        // on it.
        try {
            JSONObject json = new JSONObject();
            json.put("errorCode", this.errorCode.name());
            json.put("errorMessage", this.errorMessage);
            // Pretty-prints with two-space indentation. A JSONException makes this return null
            // instead of text.
            return json.toString(2);
        } catch (JSONException e) {
            return null;
        }
    }
}
