/*
 * Stores and reads single values in one private preferences file, picking the typed accessor from
 * the runtime class of the value on put, or of the default on get. Anything that is not a Boolean,
 * Integer, Long or Float, a Double included, is written as its String.valueOf text and read back
 * as a string. The reader must pass a default of the type that was written, because the typed
 * SharedPreferences getters throw ClassCastException on a key stored under another type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loose values in the preferences file "share_data": the stored type follows the value put, and
 * get returns the default's type.
 */
public class PrefsHelper {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is stored as the text "null" rather than removing the key.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but reads through the same preferences object
        // see the new value at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // With a null default a missing key reads as the text "null".
        return sp.getString(key, String.valueOf(defaultValue));
    }
}
