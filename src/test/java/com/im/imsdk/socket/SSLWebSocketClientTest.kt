package com.im.imsdk.socket

import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertFalse
import org.junit.Test
import java.net.URI

/** A client made for a secure address with a message to send is made before any connection is open. */
class SSLWebSocketClientTest {
    @Test
    fun secureClientWithMessageIsMadeUnconnected() {
        val client = object : SSLWebSocketClient(URI("wss://127.0.0.1:1/im"), "hello") {
            override fun onOpen(handshake: ServerHandshake?) {}
            override fun onMessage(message: String?) {}
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertFalse(client.isOpen)
    }
}
