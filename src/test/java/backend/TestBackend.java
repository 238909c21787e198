package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.ppwebsocketmanager.PPWebsocketManager;

import java.io.IOException;

import okhttp3.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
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
        BackendServer backend = new BackendServer();
        if (seed != null) backend.load(seed);
        return serve(backend);
    }

    /** A server in trouble: every request gets this status and plain body. */
    public static BackendServer startAnswering(final int code, final String body) throws IOException {
        return serve(new BackendServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(code).setBody(body);
            }
        });
    }

    private static BackendServer serve(BackendServer backend) throws IOException {
        server = backend;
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
