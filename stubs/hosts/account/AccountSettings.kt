// Stand-in for the REST API's account side (account host): log out and close the account, the tab
// bar, account and notification settings, this account's devices and its signed-in PCs, the offline
// PIN with its SMS check, and the avatar; kept per account, PCs seeded from seed.json's "account".
// Also the terms of service and privacy policy pages (the config's steadyPolicyUrl).
package hosts.account

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AccountSettings : Area {
    /** Each account's settings (notifications, language, style), by steadyWorkId. */
    val settings = ConcurrentHashMap<String, JsonObject>()

    /** Each account's offline PIN hash, when one is set. */
    val pins = ConcurrentHashMap<String, String>()

    /** Each account's signed-in PCs (PcInfoBean). */
    val pcs = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** Device names that an account gave its devices. */
    private val remarks = ConcurrentHashMap<String, String>()

    /** SMS checks passed, by the flag handed back: the account they were for. */
    private val checkFlags = ConcurrentHashMap<String, String>()

    /** The PIN is the same as the old one. */
    const val SAME_PIN = 338

    /** The PIN given is not this account's. */
    const val WRONG_PIN = 339

    override fun register() {
        settings.clear(); pins.clear(); pcs.clear(); remarks.clear(); checkFlags.clear()
        State.area("account").getAsJsonObject("pcs")?.entrySet()?.forEach { (id, list) ->
            pcs[id] = list.asJsonArray.map { it.asJsonObject }.toMutableList()
        }
        // The notification settings an account saved show on its cards (UserInfo's allowNotification, ...).
        State.cardHooks += { card -> settings[card.str("steadyWorkId")]?.entrySet()?.forEach { (k, v) -> card.add(k, v) } }
        // A card's contact phone is the account's own (the offline PIN's SMS check sends its code there).
        State.cardHooks += { card -> card.addProperty("contactCode", card.str("areaCode")); card.addProperty("contactNo", card.str("phoneNo")) }
        val h = Hosts.account
        h.get("policy/{page}") { call ->
            val title = mapOf("terms-of-service" to "Terms of service", "privacy-policy" to "Privacy policy")[call.params["page"]] ?: return@get Reply.status(404)
            Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h3>$title</h3></body></html>", "text/html; charset=utf-8")
        }
        h.post("rest/api/login/logout") { call ->
            signedIn(call) { s -> State.sessions.remove(s.token); ok(null) }
        }
        h.delete("rest/api/accountsettings/logoff") { call ->
            signedIn(call) { s ->
                State.users.removeIf { it.str("steadyWorkId") == s.steadyWorkId }
                State.sessions.values.removeIf { it.steadyWorkId == s.steadyWorkId }
                ok(null)
            }
        }
        h.post("rest/api/tabbar/save") { call ->
            signedIn(call) { s ->
                AccountCore.tabBars[s.steadyWorkId] = call.obj.getAsJsonArray("settings") ?: JsonArray()
                ok(null)
            }
        }
        h.get("rest/api/accountsettings") { call ->
            signedIn(call) { s ->
                val user = State.user(s.steadyWorkId)!!
                ok(mapOf("isBoundPhone" to user.str("phoneNo").isNotEmpty(), "isBoundEmail" to user.str("email").isNotEmpty(),
                    "isBoundFaceBook" to false, "isBoundGoogle" to false, "isBoundTwitter" to false, "isBoundApple" to false, "isSettingsPassword" to false))
            }
        }
        for (kind in listOf("changenotification", "changelanguage", "changesystemstyle")) {
            h.post("rest/api/accountsettings/$kind") { call ->
                signedIn(call) { s ->
                    val mine = settings.getOrPut(s.steadyWorkId) { JsonObject() }
                    call.obj.entrySet().forEach { (k, v) -> mine.add(k, v) }
                    ok(null)
                }
            }
        }
        h.post("rest/api/employees/updateuseravatar") { call ->
            signedIn(call) { s ->
                val tenant = call.arg("tenantId")?.toIntOrNull() ?: s.tenantId
                val membership = State.memberships(s.steadyWorkId).firstOrNull { it.int("tenantId") == tenant }
                    ?: return@signedIn fail(5, "Not a member of this enterprise")
                membership.addProperty("avatar", call.arg("avatar").orEmpty())
                ok(true)
            }
        }

        // This account's devices: each signed-in session is a device (this phone is "me").
        h.get("rest/api/login/getdeviceloginlist") { call ->
            signedIn(call) { s ->
                val mine = State.sessions.values.filter { it.steadyWorkId == s.steadyWorkId }.distinctBy { it.deviceId }
                ok(mapOf("deviceLoginList" to mine.map { device(it, it.deviceId == s.deviceId) }, "deviceLoginOutList" to emptyList<Any>()))
            }
        }
        // How many devices may stay signed in, by login source (2 computers, 1 phones with the app).
        h.get("rest/api/userdevice/limitdevice") { call ->
            signedIn(call) { ok(listOf(mapOf("loginSource" to 2, "deviceNumber" to 3), mapOf("loginSource" to 1, "deviceNumber" to 2))) }
        }
        h.post("rest/api/login/updatedeviceinfo") { call ->
            signedIn(call) { s -> remarks[s.steadyWorkId + "/" + call.arg("deviceId")] = call.arg("deviceNameRemark").orEmpty(); ok(null) }
        }
        h.post("rest/api/login/deviceloginout") { call ->
            signedIn(call) { s ->
                val device = call.arg("deviceId")
                if (device == s.deviceId) return@signedIn fail(22, "This device can't sign itself out here")
                State.sessions.values.removeIf { it.steadyWorkId == s.steadyWorkId && it.deviceId == device }
                ok(null)
            }
        }

        // Signed-in PCs: listed, locked, unlocked, signed out (an empty list signs out all).
        h.get("rest/api/userdevice/onlinepcdevices") { call -> signedIn(call) { s -> ok(pcs[s.steadyWorkId].orEmpty()) } }
        h.post("rest/api/userdevice/lockdevice") { call ->
            signedIn(call) { s -> pcs[s.steadyWorkId].orEmpty().filter { it.str("deviceId") == call.arg("deviceId") }.forEach { it.addProperty("isLock", true) }; ok(null) }
        }
        h.post("rest/api/userdevice/unlockdevice") { call ->
            signedIn(call) { s ->
                val ids = ids(call.obj)
                pcs[s.steadyWorkId].orEmpty().filter { it.str("deviceId") in ids }.forEach { it.addProperty("isLock", false) }
                ok(null)
            }
        }
        h.post("rest/api/userdevice/manualexitdevice") { call ->
            signedIn(call) { s ->
                val ids = ids(call.obj)
                pcs[s.steadyWorkId]?.removeIf { ids.isEmpty() || it.str("deviceId") in ids }
                ok(null)
            }
        }

        // Offline PIN: the app sends hashes; the host keeps and compares them.
        h.get("rest/api/offlinepin/status") { call ->
            signedIn(call) { s -> ok(mapOf("isEnabled" to pins.containsKey(s.steadyWorkId), "pinHash" to pins[s.steadyWorkId])) }
        }
        h.post("rest/api/offlinepin/setup") { call ->
            signedIn(call) { s -> pins[s.steadyWorkId] = call.arg("pin").orEmpty(); ok(mapOf("pinHash" to pins[s.steadyWorkId])) }
        }
        h.post("rest/api/offlinepin/update") { call ->
            signedIn(call) { s ->
                val old = call.arg("oldPin"); val new = call.arg("newPin").orEmpty()
                when {
                    pins[s.steadyWorkId] != old -> fail(WRONG_PIN)
                    old == new -> fail(SAME_PIN)
                    else -> { pins[s.steadyWorkId] = new; ok(mapOf("pinHash" to new)) }
                }
            }
        }
        h.post("rest/api/offlinepin/verify") { call ->
            signedIn(call) { s -> if (pins[s.steadyWorkId] == call.arg("pin")) ok(null) else fail(WRONG_PIN) }
        }
        h.post("rest/api/offlinepin/disable") { call ->
            signedIn(call) { s -> if (pins[s.steadyWorkId] != call.arg("pin")) fail(WRONG_PIN) else { pins.remove(s.steadyWorkId); ok(null) } }
        }
        h.post("rest/api/verificationcode/checksmscode") { call ->
            val key = call.arg("areaCode").orEmpty().trimStart('+') + " " + call.arg("phoneNo").orEmpty()
            if (State.smsCodes[key] == null || State.smsCodes[key] != call.arg("code")) return@post fail(AccountCore.WRONG_CODE, "The verification code is wrong")
            State.smsCodes.remove(key)
            val user = State.userByPhone(call.arg("areaCode").orEmpty(), call.arg("phoneNo").orEmpty()) ?: return@post fail(AccountCore.WRONG_CODE)
            val flag = UUID.randomUUID().toString()
            checkFlags[flag] = user.str("steadyWorkId")
            ok(flag)
        }
        h.post("rest/api/offlinepin/resetbysmscheckflag") { call ->
            signedIn(call) { s ->
                if (checkFlags.remove(call.arg("checkFlag")) != s.steadyWorkId) return@signedIn fail(AccountCore.WRONG_CODE)
                pins[s.steadyWorkId] = call.arg("newPin").orEmpty()
                ok(mapOf("pinHash" to pins[s.steadyWorkId]))
            }
        }
        h.post("rest/api/offlinepin/disablebysms") { call ->
            signedIn(call) { s ->
                val key = call.arg("areaCode").orEmpty().trimStart('+') + " " + call.arg("phoneNo").orEmpty()
                if (State.smsCodes[key] == null || State.smsCodes[key] != call.arg("smsCode")) return@signedIn fail(AccountCore.WRONG_CODE)
                State.smsCodes.remove(key)
                pins.remove(s.steadyWorkId)
                ok(null)
            }
        }
    }

    private fun ids(body: JsonObject): List<String> = body.getAsJsonArray("deviceIds")?.map { it.asString }.orEmpty()

    private fun device(s: State.Session, me: Boolean) = mapOf(
        "deviceId" to s.deviceId, "deviceType" to 2, "deviceName" to "Android phone", "deviceModel" to "Robolectric",
        "deviceNameRemark" to remarks[s.steadyWorkId + "/" + s.deviceId].orEmpty(), "loginDate" to "", "loginState" to 1, "me" to me,
    )
}
