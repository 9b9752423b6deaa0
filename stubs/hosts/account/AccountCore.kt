// Stand-in for the REST API's sign-in core (account host): SMS codes, phone login, auto login,
// the user's enterprises and their apps, and the bottom tab bar, from the seed's users.
package hosts.account

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import hosts.workplace.Approvals
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

object AccountCore : Area {
    /** Wrong or expired SMS code (the app shows its string E6). */
    const val WRONG_CODE = 6

    /** Each account's tab bar (TabBarSettingBean), once it has saved one. */
    val tabBars = ConcurrentHashMap<String, JsonArray>()

    override fun register() {
        tabBars.clear()
        val h = Hosts.account
        h.post("rest/api/verificationcode/sendsmscode") { call ->
            val code = "%06d".format(Random.nextInt(1_000_000))
            State.smsCodes[key(call.arg("areaCode").orEmpty(), call.arg("phoneNo").orEmpty())] = code
            println("[account] SMS code for +${call.arg("areaCode")} ${call.arg("phoneNo")}: $code")
            ok(null)
        }
        h.post("rest/api/login/phonebycode") { call ->
            val area = call.arg("areaCode").orEmpty(); val phone = call.arg("phoneNo").orEmpty()
            if (phone.isEmpty() || State.smsCodes[key(area, phone)] != call.arg("code")) return@post fail(WRONG_CODE, "The verification code is wrong.")
            State.smsCodes.remove(key(area, phone))
            val user = State.userByPhone(area, phone) ?: register(area, phone)
            loginResp(State.signIn(user.str("steadyWorkId"), call.header("DeviceId").orEmpty()))
        }
        h.get("rest/api/login/autologin") { call -> signedIn(call) { loginResp(it) } }
        h.get("rest/api/enterprise") { call -> signedIn(call) { s -> ok(enterprises(s.steadyWorkId)) } }
        h.post("rest/api/enterprise/selectenterprise/{tenantId}") { call ->
            signedIn(call) { s ->
                val tenant = call.params["tenantId"]!!.toInt()
                // Tenant 0, the entry of all enterprises, selects none: the answer is the account's own card.
                val me = State.member(s.steadyWorkId, tenant) ?: personalCard(s.steadyWorkId).takeIf { tenant == 0 } ?: return@signedIn fail(5, "Not a member of this enterprise")
                State.trialEnded(tenant)?.let { return@signedIn it }
                s.tenantId = tenant
                ok(me)
            }
        }
        h.get("rest/api/user/allme") { call ->
            signedIn(call) { s -> ok(State.memberships(s.steadyWorkId).mapNotNull { State.member(s.steadyWorkId, it.int("tenantId")) }) }
        }
        h.get("rest/api/user/getenterpriseapp") { call ->
            signedIn(call) { s ->
                val tenant = call.arg("tenantId")?.toIntOrNull() ?: s.tenantId
                val me = State.member(s.steadyWorkId, tenant) ?: return@signedIn ok(emptyList<Any>())
                ok(State.seed.getAsJsonArray("enterpriseApps").mapIndexed { i, type ->
                    val chat = if (type.asInt == Approvals.FLOW_INSTANCE) Approvals.chatOf(me.str("imUserId")).groupId else ""
                    mapOf("tenantId" to tenant, "applicationType" to type.asInt, "imGroupID" to chat, "sort" to i + 1, "unReadCount" to 0)
                })
            }
        }
        h.get("rest/api/tabbar") { call -> signedIn(call) { s -> ok(tabBars[s.steadyWorkId] ?: defaultTabBar()) } }
    }

    /** Runs a route for a signed-in session; an unknown token is HTTP 401, as the app's interceptor reads it. */
    fun signedIn(call: Call, route: (State.Session) -> Reply): Reply {
        val session = State.session(call) ?: return Reply.status(401)
        // The selected enterprise's trial ran out: its members are refused with 319.
        return State.trialEnded(session.tenantId) ?: route(session)
    }

    private fun key(areaCode: String, phoneNo: String) = areaCode.trimStart('+') + " " + phoneNo

    /** A phone number that no account has: a new personal account, in no enterprise. */
    fun register(areaCode: String, phoneNo: String): JsonObject = JsonObject().apply {
        addProperty("steadyWorkId", State.newId().toString())
        addProperty("nickName", phoneNo)
        addProperty("phoneNo", phoneNo)
        addProperty("areaCode", areaCode.trimStart('+'))
        add("tenants", JsonArray())
    }.also { State.users += it }

    private fun loginResp(s: State.Session): Reply {
        val card = State.member(s.steadyWorkId, s.tenantId) ?: personalCard(s.steadyWorkId)
        return ok(mapOf("token" to s.token, "expiration" to 7 * 24 * 3600, "tenantId" to s.tenantId, "userBaseInfo" to card))
    }

    /** The account's own card, in no enterprise (tenant 0). */
    private fun personalCard(steadyWorkId: String): JsonObject = State.user(steadyWorkId)!!.deepCopy().apply { remove("tenants") }

    /** The enterprises an account belongs to (EnterpriseInfo), in its own order and style, after the entry of them all (tenant 0) that the app's pickers show first. */
    fun enterprises(steadyWorkId: String): List<JsonObject> = Enterprises.ownView(steadyWorkId,
        listOf(gson.toJsonTree(mapOf("tenantId" to 0, "name" to "All", "color" to "#607D8B", "calendarDefaultColor" to "#607D8B", "sort" to 999)).asJsonObject) +
            State.memberships(steadyWorkId).mapNotNull { State.enterprise(it.int("tenantId"))?.deepCopy() })

    /** Message, Schedule and Workspace shown; the other tabs wait under "More". */
    private fun defaultTabBar(): JsonArray = gson.toJsonTree((1..7).map { mapOf("applicationType" to it, "sort" to it, "isDisplay" to (it <= 3)) }).asJsonArray
}
