package com.android.steadywork.im

import android.view.View
import android.view.ViewGroup
import com.android.steadywork.AppTestSupport
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.Hosts
import hosts.im.ImCore
import hosts.im.ImMessages
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The other user of a chat job: a second IM client of the stand-in IM host for a seed user,
 * signed in and connected as the app's engine is, speaking its HTTP calls and socket frames.
 */
class ImPeer(steadyWorkId: String, private val deviceId: String = "peer-$steadyWorkId") : AutoCloseable {
    private val token: String
    /** The user's IM id in its first enterprise. */
    val imUserId: String
    /** Where the host serves the chats' files: a message's file path is fetched under it. */
    val fileDomain: String
    /** Every frame the host pushed, in order. */
    val frames = CopyOnWriteArrayList<JsonObject>()
    private val socket: WebSocketClient
    private val arrived = Object()

    init {
        val login = call("POST", "sdklogin", JsonObject().apply {
            addProperty("userId", steadyWorkId); addProperty("appId", ImCore.APP_ID); addProperty("secretKey", ImCore.APP_KEY)
            addProperty("deviceId", deviceId)
        }, auth = false).asJsonObject
        token = login.get("token").asString
        imUserId = login.get("userId").asString
        fileDomain = login.get("fileDomain").asString
        val open = CountDownLatch(1)
        socket = object : WebSocketClient(URI(login.get("connectorDomain").asString), mapOf("Authorization" to "Bearer $token", "DeviceId" to deviceId, "ClientType" to "1")) {
            override fun onOpen(handshakedata: ServerHandshake?) = open.countDown()
            override fun onMessage(message: String) = synchronized(arrived) { frames += JsonParser.parseString(message).asJsonObject; arrived.notifyAll() }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        socket.connectBlocking(10, TimeUnit.SECONDS)
        open.await(10, TimeUnit.SECONDS)
    }

    /** Calls the IM API as the engine does ({im} is this user's IM id) and gives the envelope's data. */
    fun call(method: String, path: String, body: JsonObject? = null, auth: Boolean = true): JsonElement {
        val c = URL(Hosts.imBaseUrl + "/rest/v" + ImCore.API_VERSION + "/im/" + path.replace("{im}", if (auth) imUserId else "")).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("DeviceId", deviceId)
        if (auth) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toString().toByteArray()) } }
        val reply = JsonParser.parseString(c.inputStream.use { String(it.readBytes()) }).asJsonObject
        check(reply.get("success").asBoolean) { "$path: ${reply.get("msg")}" }
        return reply.get("data")
    }

    /** Sends a message of [type] (0 text) into a chat; gives it as stored. */
    fun send(groupId: String, message: String, type: Int = 0): JsonObject = call("POST", "{im}/groupchatmessage/sendmsg", JsonObject().apply {
        addProperty("groupId", groupId); addProperty("localMessageId", System.nanoTime().toString()); addProperty("messageType", type)
        addProperty("message", message); add("extendValue", JsonObject().apply { addProperty("platform", "1") })
    }).asJsonObject

    /** Marks a chat read up to a message, as the engine's read ack (cmd 2). */
    fun read(groupId: String, upTo: Long) = socket.send("""{"cmd":2,"data":{"groupId":"$groupId","endMessageId":"$upTo"},"extendValue":{"userid":"$imUserId"}}""")

    /** The messages (cmd 0) pushed so far, each with its content. */
    fun messages(): List<JsonObject> = frames.filter { it.get("cmd").asInt == 0 }.flatMap { (it.get("data") as JsonArray).map { m -> m.asJsonObject } }

    /** Waits for a pushed frame that [match] accepts, waking as each frame arrives. */
    fun await(timeoutMs: Long = 10_000, match: (JsonObject) -> Boolean): JsonObject {
        val end = System.currentTimeMillis() + timeoutMs
        synchronized(arrived) {
            while (System.currentTimeMillis() < end) {
                frames.firstOrNull(match)?.let { return it }
                arrived.wait(end - System.currentTimeMillis() + 1)
            }
        }
        error("no frame came: ${frames.joinToString("\n")}")
    }

    override fun close() {
        socket.closeBlocking()
    }
}

/**
 * A chat that only this test knows, made at the IM host in the first enterprise: the app's IM store
 * outlives a test (a process keeps it), and the chats of other tests stay in it. Its id has the 24
 * characters of a server's chat id (the engine reports reads only for such ids).
 */
fun newChat(name: String, vararg members: String): ImMessages.Group =
    ImMessages.Group(("g" + System.nanoTime()).padEnd(24, '0'), name, 1, 1001, members.first(), members.toMutableList()).also { ImMessages.groups[it.groupId] = it }

/** The open chat's message list. */
fun AppTestSupport.messageList(): MessageRecyclerView? = top?.window?.decorView?.let { listIn(it) }

private fun listIn(v: View): MessageRecyclerView? =
    v as? MessageRecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

/** Waits until the open chat shows [text], its list scrolled down to the latest message as a user does. */
fun AppTestSupport.waitForMessage(text: String) = waitUntil("\"$text\" in the chat") {
    messageList()?.let { list -> list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) } }
    find(text) != null
}

/** Long-presses the view that shows [text] (or its parent that takes long presses), as a finger held on it. */
fun AppTestSupport.longPress(text: String) {
    var view: View? = waitForText(text)
    while (view != null && !view.isLongClickable) view = view.parent as? View
    check(view != null && view.performLongClick()) { "\"$text\" takes no long press on ${screen()}" }
    idle()
}
