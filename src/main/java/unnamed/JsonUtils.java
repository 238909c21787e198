package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON text to beans.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Returns null for null or malformed JSON, so callers test the result.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Logger.error("JsonUtils.fromJson(): " + clazz.getSimpleName() + " " + e.getMessage());
            return null;
        }
    }
}
