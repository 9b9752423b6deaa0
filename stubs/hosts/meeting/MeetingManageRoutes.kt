// Stand-in for the REST API's meeting calls (account host, rest/api/meetingmanage/...): the
// meeting token, quick meetings, joining by number or id, the list and detail of my meetings,
// cancel and delete, inviting and calling people in, and the minutes and transcript of a meeting.
package hosts.meeting

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.Call
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import hosts.im.ImSocket
import hosts.meeting.Meetings.Meeting
import hosts.meeting.Meetings.Person
import java.time.OffsetDateTime

object MeetingManageRoutes : Area {
    private fun me(call: Call, s: State.Session): Person? =
        Meetings.person(s.steadyWorkId, call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId)

    override fun register() {
        Meetings.reset()
        val h = Hosts.account
        val base = "rest/api/meetingmanage"
        h.get("$base/meetingtoken") { call -> signedIn(call) { s -> ok(Meetings.token(s.steadyWorkId)) } }
        h.get("$base/getuserinprocess") { call ->
            signedIn(call) { s ->
                val m = Meetings.meetings.values.firstOrNull { m -> m.status == 1 && m.attendeeOf(s.steadyWorkId)?.int("status") == 1 }
                ok(mapOf("inProcessMeetingId" to (m?.id ?: "")))
            }
        }
        h.get("$base/getsimpleinfo/{meetingNo}") { call ->
            signedIn(call) {
                val m = Meetings.find(call.params["meetingNo"].orEmpty()) ?: return@signedIn fail(101, "This meeting number does not exist")
                ok(mapOf("meetingId" to m.id, "name" to m.name, "passwordEnabled" to m.password.isNotEmpty(), "avatar" to m.creator.avatar))
            }
        }
        h.post("$base/createquickmeeting") { call ->
            signedIn(call) { s ->
                val p = me(call, s) ?: return@signedIn fail(314, "Meetings are not open for you")
                val now = OffsetDateTime.now()
                val m = Meetings.create(p, call.arg("meetingName").orEmpty().ifEmpty { p.name }, "", now, now.plusHours(1), 1)
                val a = Meetings.enter(m, p, call.header("DeviceId").orEmpty(), call.arg("micEnabled") == "true", call.arg("cameraEnabled") == "true", "")
                ok(Meetings.joined(m, a))
            }
        }
        h.post("$base/join") { call ->
            signedIn(call) { s ->
                val p = me(call, s) ?: return@signedIn fail(314, "Meetings are not open for you")
                val m = Meetings.find(call.arg("meetingId").orEmpty()) ?: return@signedIn fail(101, "This meeting does not exist")
                if (m.status == 2) return@signedIn fail(106, "The meeting has ended")
                if (m.status == 3) return@signedIn fail(107, "The meeting was cancelled")
                if (m.password.isNotEmpty() && call.arg("psw") != m.password && m.creator.sub != p.sub) return@signedIn fail(108, "The password is wrong")
                val host = m.creator.sub == p.sub || m.hostId == p.userId
                if (m.room.get("waitingRoomEnabled").asBoolean && !host && m.waiting[p.userId]?.int("state") != 1) {
                    waitFor(m, p, call.arg("name").orEmpty())
                    return@signedIn fail(345, "Please wait for the host to let you in")
                }
                val a = Meetings.enter(m, p, call.header("DeviceId").orEmpty(), call.arg("micEnabled") == "true", call.arg("cameraEnabled") == "true", call.arg("name").orEmpty())
                ok(Meetings.joined(m, a))
            }
        }
        h.get("$base/detail/{meetingId}") { call ->
            signedIn(call) { s ->
                val m = Meetings.meetings[call.params["meetingId"]] ?: return@signedIn fail(101, "This meeting does not exist")
                if (s.steadyWorkId in m.hiddenFor) return@signedIn fail(157, "The meeting was deleted")
                ok(detail(m, s.steadyWorkId))
            }
        }
        h.get("$base/list") { call ->
            signedIn(call) { s ->
                val key = call.arg("SearchKey").orEmpty()
                val inProcess = call.arg("InProcess") == "true"
                val mine = Meetings.meetings.values.filter { s.steadyWorkId in it.invited && s.steadyWorkId !in it.hiddenFor }
                    .filter { if (key.isNotEmpty()) it.name.contains(key, true) || it.number.contains(key) else (it.status <= 1) == inProcess }
                    .sortedWith(if (inProcess) compareBy { it.startTime } else compareByDescending { it.startTime })
                val size = call.arg("PageSize")?.toIntOrNull() ?: 10
                val page = (call.arg("PageIndex")?.toIntOrNull() ?: 1).coerceAtLeast(1)
                ok(mapOf("items" to mine.drop((page - 1) * size).take(size).map { item(it, s.steadyWorkId) }, "totalCount" to mine.size))
            }
        }
        h.post("$base/cancel/{meetingId}") { call ->
            signedIn(call) { s ->
                val m = Meetings.meetings[call.params["meetingId"]] ?: return@signedIn fail(101, "This meeting does not exist")
                if (m.creator.sub != s.steadyWorkId) return@signedIn fail(109, "Only the organizer can cancel the meeting")
                if (m.status != 0) return@signedIn fail(110, "Only a meeting that has not started can be cancelled")
                m.status = 3
                ok(true)
            }
        }
        h.delete("$base/delete/{meetingId}") { call ->
            signedIn(call) { s ->
                val m = Meetings.meetings[call.params["meetingId"]] ?: return@signedIn fail(101, "This meeting does not exist")
                if (m.status < 2) return@signedIn fail(111, "A meeting can be deleted once it is over")
                m.hiddenFor += s.steadyWorkId
                ok(true)
            }
        }
        h.post("$base/addmeetingmembers") { call ->
            signedIn(call) { s ->
                val m = Meetings.meetings[call.arg("meetingId")] ?: return@signedIn fail(101, "This meeting does not exist")
                val from = Meetings.person(s.steadyWorkId, m.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val added = call.obj.getAsJsonArray("members")?.mapNotNull { Meetings.personByIm(it.asJsonObject.str("imUserId")) }.orEmpty()
                added.forEach { m.invited.putIfAbsent(it.sub, it) }
                if (m.status == 1) Meetings.call(m, from, added.filter { m.attendeeOf(it.sub)?.int("status") != 1 })
                ok(true)
            }
        }
        h.get("$base/meetinggroupmember") { call ->
            signedIn(call) {
                val m = Meetings.meetings.values.firstOrNull { it.imGroupId == call.arg("imGroupId") } ?: return@signedIn fail(101, "This meeting does not exist")
                ok(mapOf("groupId" to m.imGroupId, "groupName" to m.name, "groupMembers" to m.invited.values.map { p ->
                    mapOf("groupId" to m.imGroupId, "imUserId" to p.imUserId, "userId" to p.userId.toLongOrNull(), "nickName" to p.name, "avatar" to p.avatar,
                        "memberType" to if (p.sub == m.creator.sub) 1 else 3, "tenantId" to p.tenantId, "steadyWorkUserId" to p.sub.toLongOrNull())
                }))
            }
        }
        h.post("$base/notify") { call ->
            signedIn(call) { s ->
                val m = Meetings.meetings[call.arg("meetingId")] ?: return@signedIn fail(101, "This meeting does not exist")
                val from = Meetings.person(s.steadyWorkId, m.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val callees = call.obj.getAsJsonArray("userList")?.mapNotNull { u ->
                    val id = u.asJsonObject.str("steadyworkUserId")
                    Meetings.personByIm(id) ?: Meetings.person(id, m.tenantId)
                }.orEmpty()
                Meetings.call(m, from, callees)
                ok(true)
            }
        }
        h.post("$base/dealnotification") { call ->
            signedIn(call) { s ->
                val m = Meetings.ringing.remove(s.steadyWorkId)?.let { Meetings.meetings[it] } ?: return@signedIn ok(true)
                val p = Meetings.person(s.steadyWorkId, m.tenantId)!!
                val declined = if (call.arg("operation") == "3") 4 else 2
                if (call.arg("operation") != "1") { m.attendees[p.userId]?.addProperty("isCall", declined); m.event(13, p.userId, p.sub, mapOf("operation" to declined, "targetUserIds" to listOf(p.userId))) }
                // The account's other devices stop ringing.
                val answered = mapOf("type" to "MeetingNotificationResponse", "steadyWorkUserId" to s.steadyWorkId)
                val bean = mapOf("messageType" to 47, "groupId" to m.imGroupId, "fromId" to p.imUserId, "messageId" to State.newId(),
                    "timeStamp" to System.currentTimeMillis(), "message" to gson.toJson(answered))
                ImSocket.push(p.imUserId, mapOf("cmd" to 0, "data" to listOf(bean), "extendValue" to mapOf("userid" to p.imUserId)))
                ok(true)
            }
        }
        MinutesRoutes.register(h)
    }

    /** Puts a person into the meeting's waiting room and tells the host. */
    fun waitFor(m: Meeting, p: Person, name: String) {
        val w = m.waiting.getOrPut(p.userId) { JsonObject() }
        w.addProperty("userId", p.userId); w.addProperty("waitingRequestId", "w" + State.newId()); w.addProperty("name", name.ifEmpty { p.name })
        w.addProperty("avatar", p.avatar); w.addProperty("state", 0); w.addProperty("requestedAt", Meetings.time()); w.addProperty("admittedUntil", "")
        val a = m.attendees.getOrPut(p.userId) { JsonObject().apply { addProperty("mUid", 0) } }
        a.addProperty("userId", p.userId); a.addProperty("sub", p.sub); a.addProperty("name", w.str("name")); a.addProperty("avatar", p.avatar)
        a.addProperty("status", 2); a.addProperty("mic", false); a.addProperty("cam", false); a.addProperty("isOccupied", false)
        m.event(17, p.userId, p.sub, mapOf("userId" to p.userId, "action" to 0))
    }

    private fun card(p: Person, m: Meeting, status: Int) = mapOf("appId" to "", "avatar" to p.avatar, "id" to p.userId, "name" to p.name,
        "status" to status, "sub" to p.sub, "tenantId" to p.tenantId, "userId" to (p.userId.toLongOrNull() ?: 0))

    /** MeetingDetailResp: the invited with whether they are in the room now. */
    fun detail(m: Meeting, sub: String): Map<String, Any?> {
        val host = m.attendees[m.hostId]?.str("sub")?.let { m.invited[it] } ?: m.creator
        return mapOf("id" to m.id, "name" to m.name, "number" to m.number, "password" to m.password, "startTime" to m.startTime, "endTime" to m.endTime,
            "status" to m.status, "type" to m.type, "description" to "", "place" to "", "roomId" to 0, "roomTenantId" to 0,
            "meetingUrl" to Hosts.account.url + "meeting/" + m.number, "creator" to card(m.creator, m, 1), "host" to card(host, m, 1),
            "attendees" to m.invited.values.map { card(it, m, if (m.attendeeOf(it.sub)?.int("status") == 1) 1 else 0) },
            "isInMeeting" to (m.attendeeOf(sub)?.int("status") == 1), "isDelete" to false,
            "hasMinutes" to (m.minutes != null), "minutes" to MinutesRoutes.card(m), "minutesPermission" to MinutesRoutes.permission(m, sub), "hasVotes" to m.votes.isNotEmpty())
    }

    private fun item(m: Meeting, sub: String) = mapOf("id" to m.id, "name" to m.name, "number" to m.number, "password" to m.password,
        "startTime" to m.startTime, "endTime" to m.endTime, "status" to m.status, "type" to m.type, "repeat" to 0,
        "isEnded" to (m.status >= 2), "isInMeeting" to (m.attendeeOf(sub)?.int("status") == 1), "hasMinutes" to (m.minutes != null),
        "minutesTitle" to m.minutes?.str("title"), "host" to mapOf("avatar" to m.creator.avatar, "name" to m.creator.name, "sub" to m.creator.sub),
        "attendees" to m.invited.values.map { mapOf("avatar" to it.avatar, "name" to it.name, "sub" to it.sub) })
}
