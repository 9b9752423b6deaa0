// Stand-in for the REST API's QR and delegated logins (account host): a login QR code that a device
// shows (this phone's login screen, or a web page), scanned and confirmed or refused on a signed-in
// phone; the admin web-server and third-party (SSO) logins confirmed the same way; and the login
// handed over by the Steady app (oauth). Scanned contents go through Contacts' getcontent.
package hosts.account

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.contacts.Contacts
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AccountQr : Area {
    /** A login waiting on its QR code: the kind ("login", "backend", "sso"), who scanned and who confirmed it. */
    class Pending(val clientId: String, val kind: String, val clientName: String, val web: Boolean) {
        val content: String get() = "steadywork:$kind:$clientId"
        @Volatile var scannedBy: State.Session? = null
        @Volatile var confirmedTenant: Int? = null
        @Volatile var cancelled = false
        @Volatile var token: String? = null
    }

    val pending = ConcurrentHashMap<String, Pending>()

    /** The QR code expired or was withdrawn (the app shows its string E89). */
    private const val GONE = 89

    override fun register() {
        pending.clear()
        for (kind in listOf("login", "backend", "sso")) Contacts.qrKinds["steadywork:$kind"] = { s, content ->
            val p = pending[content.substringAfter("steadywork:$kind:")]?.takeIf { !it.cancelled && it.token == null }
            if (p == null) fail(GONE, "This QR code is no longer valid") else {
                p.scannedBy = s
                val data = when (kind) {
                    "login" -> gson.toJson(mapOf("clientId" to p.clientId, "needLogout" to false, "oldDeviceName" to "", "oldDeviceId" to ""))
                    else -> p.clientId
                }
                ok(mapOf("type" to mapOf("login" to 2, "backend" to 4, "sso" to 7)[kind], "data" to data, "thirdPartyClientName" to p.clientName))
            }
        }
        val h = Hosts.account
        // The device that shows the code asks for it, then asks again until a phone confirmed it.
        h.post("rest/api/login/qrcode") { call ->
            val clientId = call.arg("clientId").orEmpty()
            var p = pending[clientId]
            if (p == null || p.cancelled) p = Pending(clientId, "login", "", web = false).also { pending[clientId] = it }
            val tenant = p.confirmedTenant
            val scanner = p.scannedBy?.let { State.member(it.steadyWorkId, it.tenantId) }
            if (tenant != null && p.token == null) {
                p.token = State.signIn(p.scannedBy!!.steadyWorkId, call.header("DeviceId").orEmpty()).also { it.tenantId = tenant }.token
            }
            ok(mapOf("qrCodeType" to 0, "qrCodeContent" to p.content, "token" to p.token.orEmpty(), "tenantId" to (tenant ?: 0),
                "userId" to (scanner?.int("userId") ?: 0), "steadyWorkUserId" to (p.scannedBy?.steadyWorkId?.toInt() ?: 0),
                "imUserId" to scanner?.str("imUserId").orEmpty(), "nickName" to scanner?.str("nickName").orEmpty(),
                "avatar" to scanner?.str("avatar").orEmpty(), "userBaseInfo" to scanner))
        }
        h.post("rest/api/login/qrcancellogin") { call -> pending.remove(call.arg("clientId").orEmpty()); ok(null) }
        h.post("rest/api/qrcode/ConfirmUserLoginByQRCode") { call ->
            signedIn(call) { s ->
                val p = pending[call.arg("clientId").orEmpty()]?.takeIf { it.scannedBy?.token == s.token && !it.cancelled }
                    ?: return@signedIn fail(GONE, "This QR code is no longer valid")
                val tenant = call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId
                val me = State.member(s.steadyWorkId, tenant)
                if (p.kind == "backend" && (me == null || me.int("userType") == EMPLOYEE)) return@signedIn fail(136, "Only an enterprise's administrators sign in to its console")
                p.confirmedTenant = tenant
                if (p.web && p.kind == "login") AccountSettings.pcs.getOrPut(s.steadyWorkId) { mutableListOf() } += JsonObject().apply {
                    addProperty("deviceId", "pc-" + p.clientId); addProperty("deviceName", "Web browser"); addProperty("model", "Web"); addProperty("osType", 3); addProperty("isLock", false)
                }
                ok(null)
            }
        }
        h.post("rest/api/qrcode/cancellationbyqrcodeasync") { call ->
            signedIn(call) { pending[call.arg("clientId").orEmpty()]?.cancelled = true; ok(null) }
        }
        // The Steady app hands over the phone number it signed in with; an unknown number is a new personal account.
        h.post("rest/api/login/byoauth") { call ->
            val area = call.arg("areaCode").orEmpty().trimStart('+'); val phone = call.arg("phoneNo").orEmpty()
            if (phone.isEmpty() || call.arg("openId").isNullOrEmpty()) return@post fail(22, "No phone number or account came from the Steady app")
            val user = State.userByPhone(area, phone) ?: AccountCore.register(area, phone)
            ok(mapOf("token" to State.signIn(user.str("steadyWorkId"), call.header("DeviceId").orEmpty()).token))
        }
    }

    /** A web page (a browser, the admin console or a third-party app) asks for a login QR code; its content. */
    fun open(kind: String, clientName: String = ""): String =
        Pending(UUID.randomUUID().toString(), kind, clientName, web = true).also { pending[it.clientId] = it }.content

    /** An ordinary employee (the app's UserType.Employee). */
    private const val EMPLOYEE = 4
}
