// Stands in for the analytics SDK's uploader: it keeps every event it is given, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventUploader {
    public static final EventUploader instance = new EventUploader();
    public final List<Map<String, Object>> events = new ArrayList<>();

    public static EventUploader getInstance() {
        return instance;
    }

    public synchronized void upload(long time, Map<String, Object> event) {
        events.add(event);
        notifyAll();
    }
}
