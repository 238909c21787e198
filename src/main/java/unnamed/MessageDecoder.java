package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server's socket sends each message as Base64 of its UTF-8 JSON text.
 */
public class MessageDecoder {

    /** The JSON text, or null when data is not Base64. */
    public static String decode(String data) {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Logger.error("MessageDecoder.decode(): " + e.getMessage());
            return null;
        }
    }
}
