package unnamed;

import com.dornenex.sinohealth.application.MyApplication;
import com.google.gson.JsonSyntaxException;

/**
 * JSON text to beans.
 */
public class JsonUtils {

    /**
     * Returns null for null or malformed JSON, so callers test the result.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return MyApplication.getGson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Logger.error("JsonUtils.fromJson(): " + clazz.getSimpleName() + " " + e.getMessage());
            return null;
        }
    }
}
