package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.ppwebsocketmanager.PPWebsocketManager;

import java.io.IOException;

import okhttp3.Dispatcher;
import unnamed.HttpClientHolder;
import unnamed.UrlConstants;

/**
 * For every area's tests: start(seed) runs a fresh BackendServer on loopback and points the app's
 * server setting (UrlConstants) at it; settle() waits for the app's requests and runs their
 * callbacks on the main looper; stop() ends it.
 */
public class TestBackend {

    public static BackendServer server;

    /** seed: BackendServer.load's JSON, or null. */
    public static BackendServer start(String seed) throws IOException {
        server = new BackendServer();
        if (seed != null) server.load(seed);
        UrlConstants.BASE_URL = server.start();
        System.setProperty(UrlConstants.SERVER_URL_PROPERTY, UrlConstants.BASE_URL);
        return server;
    }

    public static void settle() {
        Dispatcher dispatcher = HttpClientHolder.getInstance().getClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        do {
            while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end);
    }

    public static void stop() throws IOException {
        PPWebsocketManager.getInstance().disconnect();
        server.stop();
        UrlConstants.BASE_URL = null;
        System.clearProperty(UrlConstants.SERVER_URL_PROPERTY);
    }
}
