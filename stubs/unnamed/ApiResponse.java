// Stands in for the LinkedIn SDK's ApiResponse; toString gives its JSON form.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    public int statusCode;
    public String responseData;

    public ApiResponse(int statusCode, String responseData) {
        this.statusCode = statusCode;
        this.responseData = responseData;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("StatusCode", statusCode);
            json.put("responseData", responseData);
            return json.toString(2);
        } catch (JSONException e) {
            return null;
        }
    }
}
