// Stand-in for the IM connector: the WebSocket that the IM engine (com.im.imsdk) keeps open, on
// Java-WebSocket's server. A device connects with its IM token; frames are JSON {cmd, data,
// extendValue}. Heartbeats are answered here; areas add the other commands with on().
package hosts.im

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.core.gson
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object ImSocket {
    /** A connected device: its IM session and socket. */
    class Device(val socket: WebSocket, val session: ImCore.Session)

    private var server: WebSocketServer? = null
    private val devices = ConcurrentHashMap<WebSocket, Device>()
    private val handlers = ConcurrentHashMap<Int, (Device, JsonObject) -> Unit>()

    val url: String get() = "ws://127.0.0.1:${server!!.port}/"

    /** Handles a client frame by its cmd. */
    fun on(cmd: Int, handler: (Device, JsonObject) -> Unit) {
        handlers[cmd] = handler
    }

    /** The devices where an IM user (one of an account's tenant identities) is online. */
    fun devicesOf(imUserId: String): List<Device> = devices.values.filter { imUserId in it.session.imUserIds }

    fun isOnline(imUserId: String): Boolean = devicesOf(imUserId).isNotEmpty()

    /** Sends a frame to every device of an IM user. */
    fun push(imUserId: String, frame: Any) {
        val text = if (frame is String) frame else gson.toJson(frame)
        devicesOf(imUserId).forEach { runCatching { it.socket.send(text) } }
    }

    /** Sends a frame to the device of one IM session. */
    fun pushDevice(token: String, frame: Any) {
        devices.values.filter { it.session.token == token }.forEach { runCatching { it.socket.send(gson.toJson(frame)) } }
    }

    /** Closes an account's sockets with a code (4000: signed in elsewhere). */
    fun close(steadyWorkId: String, code: Int, reason: String = "") {
        devices.values.filter { it.session.steadyWorkId == steadyWorkId }.forEach { it.socket.close(code, reason) }
    }

    fun start() {
        devices.clear()
        handlers.clear()
        on(1) { device, _ -> device.socket.send("""{"cmd":1,"data":"01"}""") }
        val started = CountDownLatch(1)
        val s = object : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
            override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
                val token = handshake.getFieldValue("Authorization").removePrefix("Bearer").trim()
                val session = ImCore.sessions[token]
                if (session == null) {
                    conn.close(4001, "unknown token")
                    return
                }
                devices[conn] = Device(conn, session)
                println("[im-ws] open ${session.steadyWorkId} device ${session.deviceId}")
            }

            override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
                devices.remove(conn)?.let { println("[im-ws] close ${it.session.steadyWorkId} $code") }
            }

            override fun onMessage(conn: WebSocket, message: String) {
                val device = devices[conn] ?: return
                val frame = runCatching { JsonParser.parseString(message) }.getOrNull() as? JsonObject ?: return
                val cmd = frame.get("cmd")?.asInt ?: return
                if (cmd != 1) println("[im-ws] ${device.session.steadyWorkId}: $message")
                handlers[cmd]?.invoke(device, frame)
            }

            override fun onError(conn: WebSocket?, ex: Exception) {
                System.err.println("[im-ws] $ex")
            }

            override fun onStart() = started.countDown()
        }
        s.isReuseAddr = true
        s.start()
        started.await(10, TimeUnit.SECONDS)
        server = s
    }

    fun stop() {
        server?.stop(1000)
        server = null
        devices.clear()
    }

    /** A frame's data, parsed when it came as a JSON string. */
    fun data(frame: JsonObject): JsonElement? = frame.get("data")?.let {
        if (it.isJsonPrimitive && it.asJsonPrimitive.isString) runCatching { JsonParser.parseString(it.asString) }.getOrDefault(it) else it
    }
}
