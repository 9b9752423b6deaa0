// Stand-in for the REST API's meeting rooms (account host, rest/api/meetingschedule/...): each
// enterprise's rooms from seed.json's "calendar" key, their occupation by the schedules that book
// them, the free and busy rooms of a time span, and rooms added to a schedule.
package hosts.calendar

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.State
import hosts.core.fail
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import java.time.LocalDate
import java.time.LocalDateTime

object Rooms : Area {
    val rooms = mutableListOf<JsonObject>()

    fun room(roomId: Int, tenantId: Int): JsonObject? = rooms.firstOrNull { it.int("roomId") == roomId && (tenantId == 0 || it.int("tenantId") == tenantId) }

    /** The schedules' occurrences that hold a room between from and to, but the schedule except. */
    fun holds(roomId: Int, tenantId: Int, from: LocalDateTime, to: LocalDateTime, except: String?) =
        Schedules.schedules.values.filter { sc -> sc.id != except && sc.rooms.any { it.int("roomId") == roomId && it.int("roomTenantId") == tenantId } }
            .flatMap { sc -> Schedules.occurrences(sc, from.toLocalDate(), to.toLocalDate()).filter { (st, en) -> st < to && en > from }.map { sc to it } }

    /** An occupation's time with its offset, as the rooms' day grids read it. */
    private fun iso(t: LocalDateTime): String = Schedules.iso(t, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

    /** Books rooms for a schedule's first occurrence; the rooms that could not be booked (MeetingRoomError). */
    fun book(sc: Schedules.Sched, wanted: JsonArray?, from: LocalDateTime = sc.start, to: LocalDateTime = sc.end): List<Map<String, Any?>> =
        (wanted ?: JsonArray()).mapNotNull { e ->
            val w = e.asJsonObject
            val room = room(w.int("roomId"), w.int("roomTenantId"))
            val tenantName = State.enterprise(w.int("roomTenantId"))?.str("name").orEmpty()
            when {
                room == null -> mapOf("code" to 4, "roomName" to "", "meetingRoomTenantName" to tenantName)
                holds(w.int("roomId"), w.int("roomTenantId"), from, to, sc.id).isNotEmpty() ->
                    mapOf("code" to 7, "roomName" to room.str("name"), "meetingRoomTenantName" to tenantName)
                else -> { if (sc.rooms.none { it.int("roomId") == w.int("roomId") }) sc.rooms += w.deepCopy(); null }
            }
        }

    private fun tenants(sw: String, tenantId: Int): Set<Int> =
        State.memberships(sw).map { it.int("tenantId") }.filter { tenantId == 0 || it == tenantId }.toSet()

    override fun register() {
        rooms.clear()
        State.area("calendar").getAsJsonArray("rooms")?.forEach { rooms += it.asJsonObject }
        val h = Hosts.account
        h.get("rest/api/meetingschedule/meetingroomlist") { call ->
            signedIn(call) { s ->
                val day = runCatching { LocalDate.parse(call.arg("date").orEmpty().take(10)) }.getOrElse { LocalDate.now() }
                val mine = tenants(s.steadyWorkId, call.arg("tenantId")?.toIntOrNull() ?: 0)
                ok(rooms.filter { it.int("tenantId") in mine }.map { r ->
                    val held = holds(r.int("roomId"), r.int("tenantId"), day.atStartOfDay(), day.plusDays(1).atStartOfDay(), call.arg("scheduleId"))
                    mapOf("roomId" to r.int("roomId"), "name" to r.str("name"), "tenantId" to r.int("tenantId"), "limitPersons" to r.int("limitPersons"),
                        "devices" to r.get("devices"), "deviceList" to r.get("devices"),
                        "roomOccupations" to held.map { (sc, t) -> mapOf("createdBy" to sc.createdBy.int("userId"), "startTime" to iso(t.first), "endTime" to iso(t.second)) })
                })
            }
        }
        h.post("rest/api/meetingschedule/getroombusy") { call ->
            signedIn(call) { s ->
                val (from, to) = span(call.obj) ?: return@signedIn fail(400, "A span needs a start and an end")
                ok(rooms.filter { it.int("tenantId") in tenants(s.steadyWorkId, call.arg("tenantId")?.toIntOrNull() ?: 0) }.map { r ->
                    mapOf("roomId" to r.int("roomId"), "name" to r.str("name"), "busy" to holds(r.int("roomId"), r.int("tenantId"), from, to, call.obj.str("scheduleId")).isNotEmpty())
                })
            }
        }
        h.post("rest/api/meetingschedule/getroomlistidle") { call ->
            signedIn(call) { s ->
                val (from, to) = span(call.obj) ?: return@signedIn fail(400, "A span needs a start and an end")
                ok(rooms.filter { r ->
                    r.int("tenantId") in tenants(s.steadyWorkId, call.arg("tenantId")?.toIntOrNull() ?: 0) &&
                        holds(r.int("roomId"), r.int("tenantId"), from, to, call.obj.str("scheduleId")).isEmpty()
                }.map { r ->
                    mapOf("devices" to r.get("devices"), "id" to r.int("roomId"), "name" to r.str("name"), "roomId" to r.int("roomId"), "tenantId" to r.int("tenantId"),
                        "roomName" to r.str("name"), "roomTenantId" to r.int("tenantId"), "limitPersons" to r.int("limitPersons"),
                        "meetingRoomTenantName" to State.enterprise(r.int("tenantId"))?.str("name").orEmpty())
                })
            }
        }
        h.post("rest/api/meetingschedule/addmeetingroom") { call ->
            signedIn(call) { s ->
                val b = call.obj
                val sc = Schedules.schedules[b.str("scheduleId")] ?: return@signedIn fail(404, "No such schedule")
                if (Schedules.authority(sc, s.steadyWorkId) < 2 && !sc.body.get("isAllowAddMeetingRoom").let { it != null && !it.isJsonNull && it.asBoolean })
                    return@signedIn fail(403, "You may not add rooms to this schedule")
                val (from, to) = span(b) ?: (sc.start to sc.end)
                ok(mapOf("meetingRoomError" to book(sc, b.getAsJsonArray("meetingRooms"), from, to)))
            }
        }
    }

    private fun span(b: JsonObject): Pair<LocalDateTime, LocalDateTime>? {
        val from = Schedules.time(b.str("startTime")) ?: return null
        return from to (Schedules.time(b.str("endTime"), true) ?: return null)
    }
}
