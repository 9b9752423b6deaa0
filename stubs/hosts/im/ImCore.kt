// Stand-in for the IM HTTP API's core (im host, under rest/v{version}/im/): the engine's login,
// which hands out the IM token and the connector's (ImSocket) address, and the IM envelope.
package hosts.im

import hosts.Area
import hosts.Hosts
import hosts.core.Call
import hosts.core.Reply
import hosts.core.Route
import hosts.core.State
import hosts.core.str
import hosts.upload.UploadRoutes
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object ImCore : Area {
    const val API_VERSION = "1"
    const val APP_ID = "steadywork-im"
    const val APP_KEY = "steadywork-im-key"

    /** A device signed in to IM: its account, that account's IM identities (one per enterprise). */
    class Session(val token: String, val steadyWorkId: String, val deviceId: String, val imUserIds: List<String>)

    val sessions = ConcurrentHashMap<String, Session>()

    /** How long an IM token lasts, in seconds (the engine signs in again within its last hour). */
    const val TOKEN_SECONDS = 7 * 24 * 3600L

    /** The next token's lifetime instead, once (null: [TOKEN_SECONDS]). */
    @Volatile var nextTokenSeconds: Long? = null

    /** An IM token as a JWT (header.payload.signature, base64url), its payload carrying exp in epoch seconds. */
    private fun token(steadyWorkId: String): String {
        val seconds = synchronized(this) { nextTokenSeconds.also { nextTokenSeconds = null } } ?: TOKEN_SECONDS
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64.encodeToString("""{"sub":"$steadyWorkId","jti":"${UUID.randomUUID()}","exp":${System.currentTimeMillis() / 1000 + seconds}}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(APP_KEY.toByteArray(), "HmacSHA256")) }
        return "$head.$body." + b64.encodeToString(mac.doFinal("$head.$body".toByteArray()))
    }

    /** The IM API's path for p, e.g. im("sdklogin") or im("{im}/group/{gid}"). */
    fun im(p: String) = "rest/{version}/im/$p"

    fun get(p: String, route: Route) = Hosts.im.get(im(p), route)
    fun post(p: String, route: Route) = Hosts.im.post(im(p), route)
    fun delete(p: String, route: Route) = Hosts.im.delete(im(p), route)

    /** The IM API's envelope: {success, code 200, msg, timeStamp, data}. */
    fun imOk(data: Any? = null): Reply = Reply.json(mapOf("success" to true, "code" to 200, "msg" to "", "timeStamp" to System.currentTimeMillis(), "data" to data))
    fun imFail(code: Int, msg: String): Reply = Reply.json(mapOf("success" to false, "code" to code, "msg" to msg, "timeStamp" to System.currentTimeMillis(), "data" to null))

    /** Runs a route for a device signed in to IM; an unknown token is HTTP 401 (the engine logs in again). */
    fun signedIn(call: Call, route: (Session) -> Reply): Reply {
        val session = call.token?.let { sessions[it] } ?: return Reply.status(401)
        return route(session)
    }

    override fun register() {
        sessions.clear(); nextTokenSeconds = null
        post("sdklogin") { call ->
            if (call.arg("appId") != APP_ID || call.arg("secretKey") != APP_KEY) return@post imFail(403, "unknown app")
            val steadyWorkId = call.arg("userId").orEmpty()
            State.user(steadyWorkId) ?: return@post imFail(404, "unknown user")
            val ids = State.memberships(steadyWorkId).map { it.str("imUserId") }
            val session = Session(token(steadyWorkId), steadyWorkId, call.arg("deviceId").orEmpty(), ids)
            sessions[session.token] = session
            // The account's devices signed in elsewhere are told (cmd 3, type 0: logged in on another device).
            sessions.values.filter { it.steadyWorkId == steadyWorkId && it.deviceId != session.deviceId }.forEach { old ->
                ImSocket.pushDevice(old.token, mapOf("cmd" to 3, "data" to mapOf("messageType" to 0, "content" to old.deviceId)))
            }
            imOk(mapOf(
                "token" to session.token,
                "userId" to (ids.firstOrNull() ?: steadyWorkId),
                "connectorDomain" to ImSocket.url,
                "fileDomain" to UploadRoutes.url(""),
                "uploadDomain" to "",
                "fileMaxSize" to 100L * 1024 * 1024,
                "imageMaxSize" to 20L * 1024 * 1024,
                "notSupportExt" to emptyList<String>(),
                "mergerMessageLayerOverLimit" to 5,
                "isMessageEncrypt" to false,
                "messageEncryptPublicKey" to "",
            ))
        }
    }

}
