// Stands in for the PPWebsocketManager library: one WebSocket to the server, on OkHttp's WebSocket.
package com.example.ppwebsocketmanager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import unnamed.HttpClientHolder;
import unnamed.SocketMessageListener;

public class PPWebsocketManager {

    public enum ConnectStatus {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAIL, CONNECT_DISCONNECT
    }

    public static final PPWebsocketManager instance = new PPWebsocketManager();

    public final List<SocketMessageListener> listeners = new CopyOnWriteArrayList<>();
    public volatile ConnectStatus connectStatus = ConnectStatus.CONNECT_DISCONNECT;
    public WebSocket webSocket;
    public String url;

    public static PPWebsocketManager getInstance() {
        return instance;
    }

    public void addListener(SocketMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    /**
     * Opens the socket to url. A socket to the same url that is open or opening is kept;
     * one to another url is closed first. Listeners are called on the socket's thread.
     */
    public synchronized void connect(String url) {
        if (url.equals(this.url) && (connectStatus == ConnectStatus.CONNECTING || connectStatus == ConnectStatus.CONNECT_SUCCESS)) {
            return;
        }
        if (webSocket != null) webSocket.close(1000, null);
        this.url = url;
        connectStatus = ConnectStatus.CONNECTING;
        // An open socket holds a dispatcher thread for its whole life, so it gets its own
        // dispatcher and leaves the app's request slots free.
        OkHttpClient client = HttpClientHolder.getInstance().newClientBuilder().dispatcher(new Dispatcher()).build();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (socket != webSocket) return;
                connectStatus = ConnectStatus.CONNECT_SUCCESS;
                for (SocketMessageListener l : listeners) l.onConnected(response.headers().toMultimap());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                for (SocketMessageListener l : listeners) l.onTextMessage(text);
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                for (SocketMessageListener l : listeners) l.onTextMessage(bytes.toByteArray());
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (socket == webSocket) connectStatus = ConnectStatus.CONNECT_DISCONNECT;
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (socket == webSocket) connectStatus = ConnectStatus.CONNECT_FAIL;
            }
        });
    }

    /** False when the socket is not open or the text could not be queued. */
    public boolean send(String text) {
        WebSocket socket = webSocket;
        return socket != null && connectStatus == ConnectStatus.CONNECT_SUCCESS && socket.send(text);
    }

    public synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        connectStatus = ConnectStatus.CONNECT_DISCONNECT;
    }
}
