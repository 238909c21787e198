package unnamed;

import com.linkedin.platform.errors.LIAppErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInAppError {
    public LIAppErrorCode errorCode;
    public String errorMessage;

    public LinkedInAppError(String code, String errorMessage2) {
        this.errorCode = LIAppErrorCode.findErrorCode(code);
        this.errorMessage = errorMessage2;
    }

    public LinkedInAppError(LIAppErrorCode errorcode, String errorMessage2) {
        this.errorCode = errorcode;
        this.errorMessage = errorMessage2;
    }

    @Override
    public String toString() {
        try {
            JSONObject jSONObject = new JSONObject();
            // errorCode must be non-null here because name() is called on it.
            jSONObject.put("errorCode", this.errorCode.name());
            jSONObject.put("errorMessage", this.errorMessage);
            // Returns JSON indented by 2 spaces. Returns null if building the JSON fails.
            return jSONObject.toString(2);
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
    }
}
