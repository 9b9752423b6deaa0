// Stand-in for the REST API's calendars (account host, rest/api/calendar/...): each account's own
// calendar, the calendars people create and share with members and roles, the enterprises' public
// calendars that members subscribe to, and the schedule types (festival types) with their order.
// Seeded from seed.json's "calendar" key; schedules are in Schedules.kt, rooms in Rooms.kt.
package hosts.calendar

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.State
import hosts.core.fail
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str

object Calendars : Area {
    /** Roles (subscribeRole): 1 busy/free only, 2 details, 3 add and edit, 4 manage. */
    class Member(val tenantId: Int, val userId: Long, var role: Int, var types: JsonElement?)

    /** calendarType 1 an own or created calendar, 2 an enterprise's public one. tenantId 0: an account's own. */
    class Cal(val id: Long, var name: String, val type: Int, val tenantId: Int, val owner: String, var color: String) {
        val members = mutableListOf<Member>()
        val subscribers = LinkedHashSet<String>()
        val left = HashSet<String>()
        val colors = HashMap<String, String>()
        val reminds = HashSet<String>()
        var types: JsonElement? = null
        var visibility: JsonElement? = null
        var defaultSubscribe = false
    }

    val calendars = LinkedHashMap<Long, Cal>()

    /** The schedule types; rank orders them for defaultsort=0. */
    val types = mutableListOf<JsonObject>()

    override fun register() {
        calendars.clear(); types.clear()
        val seed = State.area("calendar")
        seed.getAsJsonArray("festivalTypes")?.forEach { types += it.asJsonObject }
        seed.getAsJsonArray("calendars")?.forEach { e ->
            val o = e.asJsonObject
            val c = Cal(o.long("calendarId"), o.str("calendarName"), o.int("calendarType"), o.int("tenantId"), o.str("owner"), o.str("color"))
            c.defaultSubscribe = o.get("isDefaultSubscribe")?.asBoolean == true
            o.getAsJsonArray("users")?.forEach { u -> val m = u.asJsonObject; c.members += Member(m.int("tenantId"), m.long("userId"), m.int("subscribeRole"), null) }
            calendars[c.id] = c
        }
        val h = Hosts.account
        h.get("rest/api/calendar/getmysubscribecalendar") { call ->
            signedIn(call) { s ->
                val tenant = call.arg("tenantId")?.toIntOrNull() ?: 0
                own(s.steadyWorkId)
                ok(calendars.values.filter { subscribeType(it, s.steadyWorkId) != 0 && (tenant == 0 || it.tenantId == 0 || it.tenantId == tenant) }
                    .sortedBy { subscribeType(it, s.steadyWorkId) != 1 }.map { bean(it, s) })
            }
        }
        h.get("rest/api/calendar/gettenantcalendar") { call ->
            signedIn(call) { s ->
                ok(calendars.values.filter { it.type == 2 && visibleTo(it, s.steadyWorkId) }.map {
                    mapOf("calendarId" to it.id, "calendarName" to it.name, "color" to it.color, "tenantId" to it.tenantId,
                        "subscribeType" to subscribeType(it, s.steadyWorkId), "subscribeUserCount" to it.subscribers.size)
                })
            }
        }
        h.get("rest/api/calendar/getcalendardetail") { call ->
            signedIn(call) { s ->
                val c = calendars[call.arg("calendarId")?.toLongOrNull()] ?: return@signedIn fail(404, "No such calendar")
                ok(detail(c, s))
            }
        }
        h.post("rest/api/calendar/createcalendar") { call ->
            signedIn(call) { s ->
                val b = call.obj
                if (b.str("calendarName").isBlank()) return@signedIn fail(400, "A calendar needs a name")
                val type = b.int("calendarType").takeIf { it != 0 } ?: 1
                val tenant = if (type == 2) call.arg("tenantId")?.toIntOrNull() ?: s.tenantId else call.arg("tenantId")?.toIntOrNull() ?: 0
                val c = Cal(State.newId(), b.str("calendarName"), type, tenant, s.steadyWorkId, b.str("color").ifEmpty { "#327EDC" })
                edit(c, b, "calendarUser")
                calendars[c.id] = c
                ok(mapOf("calendarId" to c.id))
            }
        }
        h.post("rest/api/calendar/updatecalendar") { call ->
            signedIn(call) { s ->
                val b = call.obj
                val c = calendars[b.long("calendarId")] ?: return@signedIn fail(404, "No such calendar")
                if (role(c, s.steadyWorkId) < 4) return@signedIn fail(403, "Only a calendar's managers change it")
                // An account's own calendar keeps its empty name (the app shows it as "My calendar" and sends that word back).
                if (b.str("calendarName").isNotBlank() && subscribeType(c, c.owner) != 1) c.name = b.str("calendarName")
                if (b.str("color").isNotEmpty()) c.color = b.str("color")
                edit(c, b, "calendarUser")
                ok(null)
            }
        }
        h.post("rest/api/calendar/deletecalendar") { call ->
            signedIn(call) { s ->
                val c = calendars[call.obj.long("calendarId")] ?: return@signedIn fail(404, "No such calendar")
                if (c.owner != s.steadyWorkId || (c.tenantId == 0 && c.type == 1 && c.id == own(s.steadyWorkId).id)) return@signedIn fail(403, "Only its creator deletes a calendar")
                calendars.remove(c.id)
                Schedules.schedules.values.removeIf { it.calendarId == c.id }
                ok(null)
            }
        }
        h.post("rest/api/calendar/setcolor") { call ->
            signedIn(call) { s ->
                val c = calendars[call.obj.long("calendarId")] ?: return@signedIn fail(404, "No such calendar")
                c.colors[s.steadyWorkId] = call.obj.str("color")
                ok(null)
            }
        }
        h.post("rest/api/calendar/subscribeto") { call ->
            signedIn(call) { s ->
                for (e in call.obj.getAsJsonArray("calendars") ?: JsonArray()) {
                    val c = calendars[e.asJsonObject.long("calendarId")] ?: continue
                    if (c.type != 2 || !visibleTo(c, s.steadyWorkId)) return@signedIn fail(403, "This calendar is not open to you")
                    c.left -= s.steadyWorkId; c.subscribers += s.steadyWorkId
                }
                ok(null)
            }
        }
        h.post("rest/api/calendar/cancellation") { call ->
            signedIn(call) { s ->
                val mine = myIds(s.steadyWorkId)
                for (e in call.obj.getAsJsonArray("calendars") ?: JsonArray()) {
                    val c = calendars[e.asJsonObject.long("calendarId")] ?: continue
                    c.subscribers -= s.steadyWorkId; c.reminds -= s.steadyWorkId
                    c.members.removeIf { it.userId in mine }
                    if (c.defaultSubscribe) c.left += s.steadyWorkId
                }
                ok(null)
            }
        }
        h.post("rest/api/calendar/setsubscribetoremind") { call ->
            signedIn(call) { s ->
                val c = calendars[call.obj.long("id")] ?: return@signedIn fail(404, "No such calendar")
                if (call.obj.get("status")?.asBoolean == true) c.reminds += s.steadyWorkId else c.reminds -= s.steadyWorkId
                ok(null)
            }
        }
        h.get("rest/api/calendar/calendarfestivaltype") { call ->
            signedIn(call) { s ->
                val tenants = State.memberships(s.steadyWorkId).map { it.int("tenantId") }.toSet() + 0
                val mine = types.filter { it.int("tenantId") in tenants }
                ok(if (call.arg("defaultsort") == "1") mine else mine.sortedBy { it.int("rank") })
            }
        }
    }

    /** An account's user ids, one per enterprise. */
    fun myIds(sw: String): Set<Long> = State.memberships(sw).map { it.long("userId") }.toSet()

    /** An account's own calendar, made on first use. */
    @Synchronized
    fun own(sw: String): Cal = calendars.values.firstOrNull { it.owner == sw && it.tenantId == 0 && it.type == 1 && it.name.isEmpty() }
        ?: Cal(State.newId(), "", 1, 0, sw, "#327EDC").also { calendars[it.id] = it }

    /** 1 own, 2 subscribed, 3 shared with me, 4 created by me, 0 none. */
    fun subscribeType(c: Cal, sw: String): Int = when {
        c.owner == sw -> if (c.tenantId == 0 && c.type == 1 && c.name.isEmpty()) 1 else 4
        c.members.any { it.userId in myIds(sw) } -> 3
        sw in c.subscribers || (c.defaultSubscribe && sw !in c.left && visibleTo(c, sw)) -> 2
        else -> 0
    }

    fun role(c: Cal, sw: String): Int = when (subscribeType(c, sw)) {
        1, 4 -> 4
        3 -> c.members.filter { it.userId in myIds(sw) }.maxOf { it.role }
        2 -> 2
        else -> 0
    }

    /** A public calendar is open to the members of its enterprise, narrowed by its visibility range. */
    fun visibleTo(c: Cal, sw: String): Boolean {
        val m = State.memberships(sw).firstOrNull { it.int("tenantId") == c.tenantId } ?: return c.owner == sw
        val range = c.visibility?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.asJsonArray ?: return true
        val orgs = m.getAsJsonArray("orgIds")?.map { it.asLong }.orEmpty()
        return range.any { r -> r.asJsonObject.long("userId") == m.long("userId") || r.asJsonObject.long("orgId") in orgs }
    }

    private fun edit(c: Cal, b: JsonObject, usersKey: String) {
        b.get("createableScheduleTypes")?.takeIf { !it.isJsonNull }?.let { c.types = it }
        b.get("visibilityRange")?.takeIf { !it.isJsonNull }?.let { c.visibility = it }
        b.get("isDefaultSubscribe")?.takeIf { !it.isJsonNull }?.let { c.defaultSubscribe = it.asBoolean }
        val users = b.getAsJsonArray(usersKey) ?: return
        c.members.clear()
        for (u in users) {
            val o = u.asJsonObject
            if (State.memberByUserId(o.long("userId"))?.str("steadyWorkId") == c.owner) continue
            c.members += Member(o.int("tenantId"), o.long("userId"), o.int("subscribeRole"), o.get("createableScheduleTypes"))
        }
    }

    private fun ownerCard(c: Cal, s: State.Session): JsonObject? =
        State.member(c.owner, if (c.tenantId != 0) c.tenantId else s.tenantId) ?: State.memberships(c.owner).firstOrNull()?.let { State.member(c.owner, it.int("tenantId")) }

    private fun allTypes(): JsonArray = JsonArray().apply {
        types.forEach { t -> add(JsonObject().apply { for (k in listOf("calendarFestivalTypeId", "calendarFestivalType", "calendarFestivalTypeName", "iconUrl")) add(k, t.get(k)) }) }
    }

    fun bean(c: Cal, s: State.Session): Map<String, Any?> {
        val owner = ownerCard(c, s)
        val type = subscribeType(c, s.steadyWorkId)
        val role = role(c, s.steadyWorkId)
        val calendarTypes = c.types ?: allTypes()
        val mine = c.members.firstOrNull { it.userId in myIds(s.steadyWorkId) }?.types ?: calendarTypes
        return mapOf(
            "avatar" to owner?.str("avatar").orEmpty(), "calendarId" to c.id, "calendarName" to c.name, "calendarType" to c.type,
            "color" to (c.colors[s.steadyWorkId] ?: c.color), "name" to c.name, "subscribeType" to type,
            "userId" to owner?.long("userId"), "subscribeTenantId" to (owner?.int("tenantId") ?: 0), "tenantId" to c.tenantId,
            "nickName" to owner?.str("nickName").orEmpty(), "isOtherDefaultCalendar" to false,
            "createableScheduleTypes" to calendarTypes, "myCreateableScheduleTypes" to if (role >= 3) mine else JsonArray(),
            "defaultDataSource" to 0, "email" to owner?.str("email").orEmpty(), "subscribeRole" to role, "objectId" to c.id.toString(),
            "myDefaultCalendarId" to own(s.steadyWorkId).id, "subscribeUserCount" to c.subscribers.size + c.members.size,
        )
    }

    fun detail(c: Cal, s: State.Session): Map<String, Any?> {
        val b = bean(c, s)
        val users = c.members.mapNotNull { m ->
            val card = State.memberByUserId(m.userId) ?: return@mapNotNull null
            mapOf("headPortraitUrl" to card.str("avatar"), "tenantId" to m.tenantId, "userName" to card.str("nickName"), "subscribeRole" to m.role,
                "subscribeType" to 3, "userId" to m.userId, "imUserId" to card.str("imUserId"), "avatar" to card.str("avatar"),
                "nickName" to card.str("nickName"), "createableScheduleTypes" to m.types)
        }
        return b + mapOf("userId" to b["userId"], "subscribeRole" to b["subscribeRole"], "isRemind" to (s.steadyWorkId in c.reminds),
            "isDefaultSubscribe" to c.defaultSubscribe, "canDelete" to (c.owner == s.steadyWorkId && b["subscribeType"] != 1),
            "intersectionTenantIds" to State.memberships(s.steadyWorkId).map { it.int("tenantId") }, "user" to users, "visibilityRange" to c.visibility)
    }

    /** The calendars a viewer may read, by id. */
    fun readable(id: Long, sw: String): Cal? = calendars[id]?.takeIf { subscribeType(it, sw) != 0 || (it.type == 2 && visibleTo(it, sw)) }
}
