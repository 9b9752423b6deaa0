// Stand-in REST API of the workplace area (account host): what its routes share, the signed-in
// member of the enterprise a request names, the server's time format and pages of a list.
package hosts.workplace

import com.google.gson.JsonObject
import hosts.account.AccountCore
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.int
import hosts.core.long
import hosts.core.str
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The signed-in user's card in the enterprise the request names (tenantId, else the session's). */
internal fun member(call: Call, route: (State.Session, JsonObject) -> Reply): Reply = AccountCore.signedIn(call) { s ->
    val tenant = (call.arg("tenantId") ?: call.header("tenantId"))?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId
    val me = State.member(s.steadyWorkId, tenant) ?: return@signedIn fail(136, "Not a member of this enterprise")
    route(s, me)
}

internal val JsonObject.userId: Long get() = long("userId")
internal val JsonObject.tenant: Int get() = int("tenantId")
internal val JsonObject.name: String get() = str("nickName")

/** The server's time format, as the app parses it. */
internal fun stamp(ms: Long = System.currentTimeMillis()): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(ms))

/** The same time with an ISO 8601 offset ("+08:00", "Z"), as the notice pages parse it. */
internal fun isoStamp(ms: Long = System.currentTimeMillis()): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(Date(ms))

internal fun day(ms: Long = System.currentTimeMillis()): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))

/** Page [index] (from 1) of [size] rows. */
internal fun <T> List<T>.page(index: Int, size: Int): List<T> =
    if (size <= 0) this else drop((index.coerceAtLeast(1) - 1) * size).take(size)

/** Members of an enterprise in a department or any of its sub-departments. */
internal fun membersOfOrg(tenantId: Int, orgId: Long): List<JsonObject> {
    val departments = State.seed.getAsJsonArray("departments").map { it.asJsonObject }
    val ids = mutableSetOf(orgId)
    while (true) {
        val more = departments.filter { it.long("parentId") in ids && it.long("orgId") !in ids }.map { it.long("orgId") }
        if (more.isEmpty()) break
        ids += more
    }
    return State.members(tenantId).filter { m -> m.getAsJsonArray("orgIds")?.any { it.asLong in ids } == true }
}
