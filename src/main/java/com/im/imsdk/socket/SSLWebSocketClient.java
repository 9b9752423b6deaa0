package com.im.imsdk.socket;

import java.net.URI;
import java.util.Map;

import ue0.b_2;

import ve0.a_2;

public abstract class SSLWebSocketClient extends b_2 {
    public SSLWebSocketClient(URI serverUri) {
        super(serverUri);
        String url = serverUri.toString();
        if (url.contains("wss://")) {
        }
    }

    public SSLWebSocketClient(URI uri, a_2 draft) {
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
            send(msg);
        }
    }

}
