// Stand-in for the REST API's meeting minutes and transcript (account host,
// rest/api/meetingminutes/... and rest/api/meetingtranscription/...): minutes that the organizer
// and those granted edit rights write, save as drafts and publish, with their view and edit grants.
package hosts.meeting

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.account.AccountCore.signedIn
import hosts.core.Host
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import hosts.meeting.Meetings.Meeting

/**
 * Keeps each meeting's minutes and grants as JSON on its Meeting in Meetings.meetings and answers
 * the routes that register adds to a Host, each behind signedIn. Rights come from permission: the
 * creator gets 255, anyone not invited gets 0, and others get the larger of their per-user grant
 * and the edit scope (3 when editScope is 1, else 1). Saving minutes and changing grants both use
 * a version check: the body's expectedVersion must equal the stored version (0 when nothing is
 * stored), or the call fails with 409, and success stores a new object at that version plus one.
 * Once minutes are published (status 2), later saves stay published and keep the first non-empty
 * publishedAt.
 */
object MinutesRoutes {
    private const val NO_PERMISSION = 6

    /** A user's rights on a meeting's minutes: 0 none, 1 view, 3 edit, 255 manage. */
    fun permission(m: Meeting, sub: String): Int {
        if (sub == m.creator.sub) return 255
        if (sub !in m.invited) return 0
        val grants = m.minutesPermissions
        val granted = grants?.getAsJsonArray("users")?.firstOrNull { it.asJsonObject.str("steadyWorkUserId") == sub }?.asJsonObject?.int("permission") ?: 0
        val scope = if (grants?.int("editScope") == 1) 3 else 1
        return maxOf(granted, scope)
    }

    /** The minutes' card in a meeting's detail (MeetingMinutesCardModel), null before any save. */
    fun card(m: Meeting): Map<String, Any?>? = m.minutes?.let {
        mapOf("title" to it.str("title"), "updatedAt" to it.str("updatedAt"), "updatedBy" to it.str("updatedBy"),
            "updatedByName" to it.str("updatedByName"), "updatedByIsOrganizer" to it.get("updatedByIsOrganizer").asBoolean, "status" to it.int("status"))
    }

    private fun detail(m: Meeting, sub: String): JsonObject {
        val perm = permission(m, sub)
        val d = m.minutes?.deepCopy() ?: JsonObject().apply {
            addProperty("version", 0); addProperty("status", 0); addProperty("title", m.name); add("todos", JsonArray())
        }
        d.addProperty("meetingId", m.id); d.addProperty("permission", perm)
        d.addProperty("startTime", m.startTime); d.addProperty("endTime", m.endTime); d.addProperty("organizerName", m.creator.name)
        d.add("attendeeNames", gson.toJsonTree(m.invited.values.map { it.name })); d.addProperty("attendeeCount", m.invited.size)
        d.addProperty("viewScope", m.minutesPermissions?.int("viewScope") ?: 0)
        d.addProperty("canEdit", perm >= 3); d.addProperty("canPublish", perm >= 3); d.addProperty("canManagePermissions", perm == 255)
        return d
    }

    private fun grants(m: Meeting): JsonObject = m.minutesPermissions ?: JsonObject().apply {
        addProperty("version", 0); addProperty("viewScope", 0); addProperty("editScope", 0)
        add("users", gson.toJsonTree(listOf(mapOf("steadyWorkUserId" to m.creator.sub, "permission" to 255, "imUserId" to m.creator.imUserId, "tenantId" to m.creator.tenantId))))
        add("additionalViewers", JsonArray())
    }

    fun register(h: Host) {
        val base = "rest/api/meetingminutes/{meetingId}"
        fun meeting(id: String?) = Meetings.meetings[id]
        h.get(base) { call ->
            signedIn(call) { s ->
                val m = meeting(call.params["meetingId"]) ?: return@signedIn fail(101, "This meeting does not exist")
                if (permission(m, s.steadyWorkId) < 1) fail(NO_PERMISSION, "You can't view these minutes") else ok(detail(m, s.steadyWorkId))
            }
        }
        h.post(base) { call ->
            signedIn(call) { s ->
                val m = meeting(call.params["meetingId"]) ?: return@signedIn fail(101, "This meeting does not exist")
                if (permission(m, s.steadyWorkId) < 3) return@signedIn fail(NO_PERMISSION, "You can't edit these minutes")
                val version = m.minutes?.int("version") ?: 0
                if (call.obj.int("expectedVersion") != version) return@signedIn fail(409, "Someone else saved these minutes first")
                val me = m.invited[s.steadyWorkId] ?: Meetings.person(s.steadyWorkId, m.tenantId)!!
                val saved = JsonObject()
                for (k in listOf("title", "discussion", "conclusions", "supplement", "todos")) call.obj.get(k)?.let { saved.add(k, it) }
                val published = call.obj.get("isPublish")?.asBoolean == true || m.minutes?.int("status") == 2
                saved.addProperty("version", version + 1); saved.addProperty("status", if (published) 2 else 1)
                saved.addProperty("updatedAt", Meetings.time()); saved.addProperty("updatedBy", me.userId)
                saved.addProperty("updatedByTenantId", me.tenantId); saved.addProperty("updatedByName", me.name)
                saved.addProperty("updatedByIsOrganizer", me.sub == m.creator.sub)
                saved.addProperty("publishedAt", if (published) m.minutes?.str("publishedAt")?.ifEmpty { null } ?: Meetings.time() else null)
                m.minutes = saved
                ok(detail(m, s.steadyWorkId))
            }
        }
        h.get("$base/candidates") { call ->
            signedIn(call) {
                val m = meeting(call.params["meetingId"]) ?: return@signedIn fail(101, "This meeting does not exist")
                ok(m.invited.values.map { mapOf("steadyWorkUserId" to it.sub, "name" to it.name, "avatar" to it.avatar, "isOrganizer" to (it.sub == m.creator.sub)) })
            }
        }
        h.get("$base/permissions") { call ->
            signedIn(call) {
                val m = meeting(call.params["meetingId"]) ?: return@signedIn fail(101, "This meeting does not exist")
                ok(grants(m))
            }
        }
        h.put("$base/permissions") { call ->
            signedIn(call) { s ->
                val m = meeting(call.params["meetingId"]) ?: return@signedIn fail(101, "This meeting does not exist")
                if (permission(m, s.steadyWorkId) != 255) return@signedIn fail(NO_PERMISSION, "Only the organizer can grant rights")
                val version = grants(m).int("version")
                if (call.obj.int("expectedVersion") != version) return@signedIn fail(409, "Someone else changed these rights first")
                val g = call.obj.deepCopy().apply { remove("expectedVersion"); addProperty("version", version + 1) }
                m.minutesPermissions = g
                ok(g)
            }
        }
        h.get("rest/api/meetingtranscription/{meetingId}") { call ->
            signedIn(call) {
                val m = meeting(call.params["meetingId"]) ?: return@signedIn fail(101, "This meeting does not exist")
                // No speech reaches the stand-in's media, so a transcript has no cues.
                ok(mapOf("meetingId" to m.id, "cues" to emptyList<Any>(), "playlistCount" to 0, "fileCount" to 0,
                    "generatedAt" to if (m.status == 2) m.endTime else null, "isPartial" to (m.status != 2), "warnings" to emptyList<String>()))
            }
        }
    }
}
