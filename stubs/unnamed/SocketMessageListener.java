// Stands in for the PPWebsocketManager library's listener: what the socket hands to the app.
package unnamed;

import java.util.List;
import java.util.Map;

public interface SocketMessageListener {

    /** The socket is open; map holds the headers of the server's upgrade answer. */
    void onConnected(Map<String, List<String>> map);

    void onTextMessage(String data);

    void onTextMessage(byte[] data);
}
