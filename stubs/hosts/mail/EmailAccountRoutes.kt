// Stand-in for the REST API's linked mail accounts (rest/api/emailaccount on the account host): the
// third-party IMAP/SMTP accounts a user has linked in an enterprise, kept with their settings.
package hosts.mail

import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore
import hosts.core.fail
import hosts.core.ok
import java.time.LocalDateTime

/**
 * Keeps linked mail accounts in memory per signed-in account and tenantId header: login replaces
 * any entry with the same address, ignoring case, and stores the body's fields, while signout
 * removes one by address.
 */
object EmailAccountRoutes : Area {
    /** Linked accounts by "steadyWorkId tenantId", as the app saved them (EmailAccountLoginReq). */
    val accounts = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()

    override fun register() {
        accounts.clear()
        val h = Hosts.account
        h.get("rest/api/emailaccount/getaccount") { call ->
            AccountCore.signedIn(call) { s -> ok(accounts["${s.steadyWorkId} ${call.header("tenantId")}"].orEmpty()) }
        }
        h.post("rest/api/emailaccount/login") { call ->
            AccountCore.signedIn(call) { s ->
                val email = call.arg("emailAddress")?.trim().orEmpty()
                if (email.isEmpty() || call.arg("authorizationCode").isNullOrEmpty()) return@signedIn fail(2, "Address and authorization code are required")
                val list = accounts.getOrPut("${s.steadyWorkId} ${call.header("tenantId")}") { mutableListOf() }
                list.removeIf { (it["emailAddress"] as String).equals(email, true) }
                val account: MutableMap<String, Any?> = call.obj.entrySet().associateTo(mutableMapOf()) { (k, v) ->
                    k to (if (v.isJsonPrimitive && v.asJsonPrimitive.isNumber) v.asInt else v.takeIf { !it.isJsonNull }?.asString)
                }
                list.add(account.apply { put("emailAddress", email); put("createTime", LocalDateTime.now().toString()) })
                ok(true)
            }
        }
        h.post("rest/api/emailaccount/signout") { call ->
            AccountCore.signedIn(call) { s ->
                val removed = accounts["${s.steadyWorkId} ${call.header("tenantId")}"]?.removeIf { (it["emailAddress"] as String).equals(call.arg("email")?.trim(), true) }
                if (removed == true) ok(true) else fail(404, "No such account")
            }
        }
    }
}
