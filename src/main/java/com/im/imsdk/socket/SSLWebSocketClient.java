package com.im.imsdk.socket;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;

import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public abstract class SSLWebSocketClient extends WebSocketClient {
    /** Given with a secure address; sent in onOpen, as nothing can be sent before the connection opens. */
    private String openMessage;

    public SSLWebSocketClient(URI serverUri) {
        super(serverUri);
        String url = serverUri.toString();
        if (url.contains("wss://")) {
        }
    }

    public SSLWebSocketClient(URI uri, Draft draft) {
        super(uri, draft);
    }

    public SSLWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
        String url = serverUri.toString();
        if (url.contains("wss://")) {
        }
    }


    public SSLWebSocketClient(URI serverUri, String msg) {
        super(serverUri);
        String url = serverUri.toString();
        if (url.contains("wss://")) {
            openMessage = msg;
        }
    }

    /**
     * A subclass that overrides onOpen must call super.onOpen to keep this send.
     */
    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        if (openMessage != null) {
            send(openMessage);
        }
    }

}
