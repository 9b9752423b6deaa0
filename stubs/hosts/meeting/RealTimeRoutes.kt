// Stand-in for the meeting service's real-time room (meeting host, api/v1/sdk/RealTime/{meetingId}/...
// and api/v1/sdk/Whiteboard/{meetingId}/...): the full state and the versioned events that the app
// polls, leaving and ending, the host's actions on others, mic and camera, sharing the screen or a
// whiteboard, the waiting room, unmute requests, subtitles and transcription. A caller is known by
// the meeting token the account host gave out (Meetings.token).
package hosts.meeting

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.core.Call
import hosts.core.Reply
import hosts.core.bool
import hosts.core.fail
import hosts.core.int
import hosts.core.ok
import hosts.core.State
import hosts.core.str
import hosts.meeting.Meetings.Meeting
import java.util.Base64

object RealTimeRoutes : Area {
    /** A caller in a meeting: the meeting, their account and their attendee entry (null when never in it). */
    class Caller(val m: Meeting, val sub: String, val a: JsonObject?) {
        val userId: String get() = a?.str("userId") ?: Meetings.person(sub, m.tenantId)?.userId.orEmpty()
        val isHost: Boolean get() = a != null && m.hostId == a.str("userId")
    }

    private fun room(call: Call, route: (Caller) -> Reply): Reply {
        val sub = Meetings.subOf(call.token) ?: return Reply.status(401)
        val m = Meetings.meetings[call.params["meetingId"]] ?: return fail(101, "This meeting does not exist")
        State.trialEnded(m.tenantId)?.let { return it }
        return synchronized(m) { route(Caller(m, sub, m.attendeeOf(sub))) }
    }

    private fun hostOnly(call: Call, route: (Caller) -> Reply): Reply = room(call) { c ->
        if (c.isHost || c.sub == c.m.creator.sub && c.a != null) route(c) else fail(103, "Only the host can do this")
    }

    private fun rt(p: String) = "api/v1/sdk/RealTime/{meetingId}/$p"

    override fun register() {
        val h = Hosts.meeting
        h.post(rt("full")) { call -> room(call) { c -> if (c.a == null) fail(102, "You are not in this meeting") else ok(full(c.m, c.userId)) } }
        h.post(rt("polling/{version}")) { call ->
            room(call) { c ->
                val since = call.params["version"]?.toLongOrNull() ?: 0
                val events = c.m.events.filter { it.get("version").asLong > since }
                c.m.dropped[c.userId]?.takeIf { events.isEmpty() }?.let { return@room fail(it, if (it == 115) "The host moved you to the waiting room" else "The host removed you") }
                if (c.m.status == 2 && events.isEmpty()) fail(106, "The host ended the meeting")
                else ok(mapOf("events" to events, "version" to c.m.version.toString()))
            }
        }
        h.post(rt("leave")) { call -> room(call) { c -> Meetings.leave(c.m, c.userId); ok(true) } }
        h.post(rt("end")) { call -> hostOnly(call) { c -> Meetings.end(c.m); ok(true) } }
        h.post(rt("remove")) { call ->
            hostOnly(call) { c ->
                val target = call.arg("targetUserId").orEmpty()
                val a = c.m.attendees[target] ?: return@hostOnly fail(102, "Not in this meeting")
                a.addProperty("status", 0); a.addProperty("mic", false); a.addProperty("cam", false)
                c.m.dropped[target] = 113
                if (c.m.screenShareId == target) Meetings.stopShare(c.m, target, 3)
                c.m.event(9, c.userId, c.sub, mapOf("targetUserId" to target)); ok(true)
            }
        }
        h.post(rt("host")) { call ->
            hostOnly(call) { c ->
                val target = call.arg("targetUserId").orEmpty()
                if (c.m.attendees[target]?.int("status") != 1) return@hostOnly fail(102, "Not in this meeting")
                Meetings.setHost(c.m, target, c.userId, target == c.m.originalHostId && !c.isHost); ok(true)
            }
        }
        h.post(rt("mic")) { call -> room(call) { c -> mic(c, call) } }
        h.post(rt("camera")) { call -> room(call) { c -> camera(c, call) } }
        h.post(rt("status")) { call ->
            hostOnly(call) { c ->
                for ((k, v) in call.obj.entrySet()) if (!v.isJsonNull) c.m.room.add(k, v)
                call.arg("title")?.takeIf { it.isNotEmpty() }?.let { c.m.name = it }
                if (!c.m.room.bool("canUnMuted")) c.m.inRoom().filter { it.str("userId") != c.m.hostId }.forEach { it.addProperty("mic", false); it.addProperty("unmute", false) }
                if (!c.m.room.bool("canOpenCamera")) c.m.inRoom().filter { it.str("userId") != c.m.hostId }.forEach { it.addProperty("cam", false) }
                c.m.event(10, c.userId, c.sub, c.m.room.deepCopy().apply { addProperty("title", c.m.name) }); ok(true)
            }
        }
        h.post(rt("username")) { call ->
            room(call) { c ->
                val target = call.arg("targetUserId").orEmpty()
                if (!c.isHost && (target != c.userId || !c.m.room.bool("canChangeName"))) return@room fail(103, "Renaming is turned off")
                c.m.attendees[target]?.addProperty("name", call.arg("name").orEmpty())
                c.m.event(6, c.userId, c.sub, mapOf("name" to call.arg("name"), "targetUserId" to target)); ok(true)
            }
        }
        h.post(rt("refuse/mic")) { call -> room(call) { c -> c.m.event(11, c.userId, c.sub, mapOf("type" to "refuse_mic", "value" to c.userId)); ok(true) } }
        h.post(rt("refuse/camera")) { call -> room(call) { c -> c.m.event(11, c.userId, c.sub, mapOf("type" to "refuse_camera", "value" to c.userId)); ok(true) } }
        h.post(rt("shareScreen")) { call -> room(call) { c -> share(c, call.obj.int("operation"), call.obj.get("shareType")?.asInt ?: 1) } }
        h.post(rt("resolution")) { call ->
            hostOnly(call) { c ->
                c.m.room.addProperty("resolution", call.obj.int("resolution"))
                c.m.event(14, c.userId, c.sub, mapOf("resolution" to call.obj.int("resolution"))); ok(true)
            }
        }
        // Unlike a real RTC token, which is signed with the app's certificate and checked when a
        // client joins the channel, this refresh returns only the meeting id, the muid argument
        // and the current milliseconds joined by dashes, with no signature.
        h.get(rt("refreshAgoraToken")) { call -> room(call) { c -> ok("rtc-${c.m.id}-${call.arg("muid")}-${System.currentTimeMillis()}") } }
        h.post(rt("calling")) { call ->
            room(call) { c ->
                val ids = call.obj.getAsJsonArray("targetUserIds")?.map { it.asString }.orEmpty()
                ids.forEach { c.m.attendees[it]?.addProperty("isCall", call.obj.int("operation")) }
                c.m.event(13, c.userId, c.sub, mapOf("operation" to call.obj.int("operation"), "targetUserIds" to ids)); ok(true)
            }
        }
        h.post(rt("occupied")) { call ->
            room(call) { c ->
                c.a?.addProperty("isOccupied", call.obj.bool("isOccupied"))
                c.m.event(12, c.userId, c.sub, mapOf("isOccupied" to call.obj.bool("isOccupied"))); ok(true)
            }
        }
        h.post(rt("mic/apply")) { call ->
            room(call) { c ->
                c.m.micApply[c.userId] = Meetings.time()
                c.m.event(15, c.userId, c.sub); ok(true)
            }
        }
        h.post(rt("mic/apply/handle")) { call ->
            hostOnly(call) { c ->
                val target = call.arg("targetUserId").orEmpty()
                if (c.m.micApply.remove(target) == null) return@hostOnly ok(false)
                val agree = call.obj.bool("agree")
                if (agree) c.m.attendees[target]?.addProperty("unmute", true)
                c.m.event(16, c.userId, c.sub, mapOf("agree" to agree, "targetUserId" to target)); ok(true)
            }
        }
        for ((path, on) in listOf("speechToText/start" to true, "speechToText/stop" to false)) {
            h.post(rt(path)) { call -> room(call) { c -> c.a?.addProperty("subtitles", on); ok(true) } }
        }
        for ((path, on) in listOf("transcription/start" to true, "transcription/stop" to false)) {
            h.post(rt(path)) { call ->
                room(call) { c ->
                    if (!c.isHost && !c.m.room.bool("allowMembersControlTranscription")) return@room fail(103, "Only the host can do this")
                    c.m.room.addProperty("transcriptionEnabled", on)
                    c.m.event(21, c.userId, c.sub, mapOf("transcriptionEnabled" to on)); ok(true)
                }
            }
        }
        waitingRoom()
        whiteboard()
        VoteRoutes.register(h)
    }

    /** MeetingFullBean as the caller sees it. */
    fun full(m: Meeting, myUserId: String): Map<String, Any?> = mapOf(
        "attendees" to m.attendees.values.toList(), "hostId" to m.hostId, "originalHostId" to m.originalHostId,
        "myUserId" to myUserId, "isEnd" to (m.status == 2), "number" to m.number, "psw" to m.password, "title" to m.name,
        "startTime" to m.startTime, "totalTime" to "", "version" to m.version.toString(), "screenShareId" to m.screenShareId,
        "screenShareMuid" to m.screenShareMuid,
        "share" to if (m.shareType == 0) null else mapOf("type" to m.shareType, "screenMuid" to m.screenShareMuid, "whiteboardRoomUuid" to m.whiteboardRoomUuid),
        "pendingUnmuteRequests" to m.micApply.map { (u, t) -> mapOf("userId" to u, "createdAt" to t) },
    ) + m.room.entrySet().associate { it.key to it.value }

    private fun mic(c: Caller, call: Call): Reply {
        val m = c.m
        val allow = call.obj.bool("allowSelfUnMute")
        val target = call.arg("targetUserId").orEmpty()
        val others = { m.inRoom().filter { it.str("userId") != m.hostId } }
        when (val op = call.obj.int("operation")) {
            1, 2 -> {
                val a = c.a ?: return fail(102, "You are not in this meeting")
                if (op == 1 && !c.isHost && !a.bool("unmute")) return fail(7, "The host has muted everyone")
                a.addProperty("mic", op == 1)
            }
            3, 4, 5, 6 -> {
                if (!c.isHost) return fail(103, "Only the host can do this")
                when (op) {
                    3 -> { others().forEach { it.addProperty("mic", false); it.addProperty("unmute", allow) }; m.room.addProperty("mutedAll", true); m.room.addProperty("canUnMuted", allow) }
                    4 -> { m.inRoom().forEach { it.addProperty("unmute", true) }; m.room.addProperty("mutedAll", false); m.room.addProperty("canUnMuted", true) }
                    5 -> m.attendees[target]?.apply { addProperty("mic", false); addProperty("unmute", allow) }
                    6 -> m.attendees[target]?.addProperty("unmute", true)
                }
            }
            else -> return fail(400, "Unknown operation")
        }
        m.event(3, c.userId, c.sub, mapOf("allowSelfUnMute" to allow, "operation" to call.obj.int("operation"), "targetUserId" to target)); return ok(true)
    }

    private fun camera(c: Caller, call: Call): Reply {
        val m = c.m
        val target = call.arg("targetUserId").orEmpty()
        when (val op = call.obj.int("operation")) {
            1, 2 -> {
                val a = c.a ?: return fail(102, "You are not in this meeting")
                if (op == 1 && !c.isHost && !m.room.bool("canOpenCamera") && !a.bool("cameraInvited")) return fail(8, "The host has turned cameras off")
                a.addProperty("cam", op == 1); a.remove("cameraInvited")
            }
            3 -> if (c.isHost) m.attendees[target]?.addProperty("cam", false) else return fail(103, "Only the host can do this")
            4 -> if (c.isHost) m.attendees[target]?.addProperty("cameraInvited", true) else return fail(103, "Only the host can do this")
            else -> return fail(400, "Unknown operation")
        }
        m.event(4, c.userId, c.sub, mapOf("operation" to call.obj.int("operation"), "targetUserId" to target)); return ok(true)
    }

    /** Starts (1) or stops (2; 3 by the host) a share of the screen (type 1) or a whiteboard (type 2). */
    private fun share(c: Caller, operation: Int, type: Int): Reply {
        val m = c.m
        if (c.a == null) return fail(102, "You are not in this meeting")
        if (operation == 2 || operation == 3) {
            if (operation == 3 && !c.isHost) return fail(103, "Only the host can do this")
            if (m.shareType != 0 && (operation == 3 || m.screenShareId == c.userId)) Meetings.stopShare(m, if (operation == 3) m.screenShareId else c.userId, operation)
            m.pendingWhiteboard = m.pendingWhiteboard.takeIf { it != c.userId }.orEmpty()
            return ok(mapOf("share" to null))
        }
        if (operation != 1) return ok(mapOf("share" to null))
        if (!c.isHost && !m.room.bool("canShare")) return fail(105, "Sharing is turned off")
        if (m.shareType != 0 && m.screenShareId != c.userId) {
            if (!c.isHost) return fail(if (m.shareType == 2) 120 else 104, "Someone else is sharing")
            Meetings.stopShare(m, m.screenShareId, 3)
        }
        if (type == 2) {
            if (m.whiteboardRoomUuid.isEmpty() && m.whiteboardRoom.isEmpty()) return fail(121, "The whiteboard is not ready")
            m.pendingWhiteboard = c.userId
            return ok(mapOf("share" to mapOf("type" to 2, "whiteboardRoomUuid" to m.whiteboardRoom)))
        }
        m.shareType = 1; m.screenShareId = c.userId; m.screenShareMuid = c.a.int("mUid") + 100_000
        m.event(5, c.userId, c.sub, mapOf("operation" to 1, "screenShareMuid" to m.screenShareMuid, "shareType" to 1))
        return ok(mapOf("share" to mapOf("type" to 1, "screenMuid" to m.screenShareMuid), "token" to "rtc-${m.id}-${m.screenShareMuid}", "screenShareMuid" to m.screenShareMuid))
    }

    private fun waitingRoom() {
        val h = Hosts.meeting
        h.post(rt("waiting/poll")) { call ->
            room(call) { c ->
                val w = c.m.waiting[c.userId]
                when {
                    c.m.status >= 2 -> ok(mapOf("status" to 2))
                    w == null || w.int("state") == 3 -> ok(mapOf("status" to 3))
                    else -> ok(mapOf("status" to w.int("state"), "request" to w))
                }
            }
        }
        h.post(rt("waiting/leave")) { call ->
            room(call) { c ->
                if (c.m.waiting.remove(c.userId) != null) {
                    c.m.attendees.remove(c.userId)
                    c.m.event(17, c.userId, c.sub, mapOf("userId" to c.userId, "action" to 1))
                }
                ok(true)
            }
        }
        h.post(rt("waiting/move")) { call ->
            hostOnly(call) { c ->
                val target = call.arg("userId").orEmpty()
                val a = c.m.attendees[target]?.takeIf { it.int("status") == 1 } ?: return@hostOnly fail(102, "Not in this meeting")
                val p = Meetings.person(a.str("sub"), c.m.tenantId)!!
                if (c.m.screenShareId == target) Meetings.stopShare(c.m, target, 3)
                MeetingManageRoutes.waitFor(c.m, p, a.str("name"))
                c.m.dropped[target] = 115
                ok(true)
            }
        }
        for ((path, admit) in listOf("waiting/admit" to true, "waiting/remove" to false)) {
            h.post(rt(path)) { call ->
                hostOnly(call) { c ->
                    val ids = call.obj.getAsJsonArray("targets")?.map { it.asJsonObject.str("userId") }.orEmpty()
                    ok(ids.mapNotNull { id ->
                        val w = c.m.waiting[id]?.takeIf { it.int("state") == 0 } ?: return@mapNotNull null
                        w.addProperty("state", if (admit) 1 else 3)
                        if (admit) w.addProperty("admittedUntil", Meetings.time(java.time.OffsetDateTime.now().plusMinutes(5)))
                        else c.m.attendees.remove(id)
                        c.m.dropped.remove(id)
                        c.m.event(17, c.userId, c.sub, mapOf("userId" to id, "action" to 1))
                        mapOf("userId" to id, "waitingRequestId" to w.str("waitingRequestId"), "result" to if (admit) "admitted" else "removed")
                    })
                }
            }
        }
    }

    private fun whiteboard() {
        val h = Hosts.meeting
        val wb = "api/v1/sdk/Whiteboard/{meetingId}"
        fun credentials(m: Meeting, userId: String, writable: Boolean): Map<String, Any> {
            val expireAt = System.currentTimeMillis() + 3_600_000
            val fields = "role=${if (writable) 1 else 2}&expireAt=$expireAt&uuid=${m.whiteboardRoom}"
            // After its prefix, the room token here is only Base64 of the role, expiry and room
            // uuid, with no signature; a real whiteboard room token is signed by the whiteboard
            // service and checked when the room is joined. The region and app identifier are fixed
            // values.
            return mapOf("roomUuid" to m.whiteboardRoom, "uid" to userId, "roomToken" to "NETLESSROOM_" + Base64.getEncoder().encodeToString(fields.toByteArray()),
                "role" to if (writable) "writer" else "reader", "writable" to writable, "region" to "sg", "appIdentifier" to "steadywork-whiteboard",
                "expiresAt" to Meetings.time(java.time.OffsetDateTime.now().plusHours(1)))
        }
        h.post("$wb/room") { call ->
            room(call) { c ->
                if (c.a == null) return@room fail(102, "You are not in this meeting")
                if (c.m.whiteboardRoom.isEmpty()) c.m.whiteboardRoom = "wb-" + c.m.id
                ok(credentials(c.m, c.userId, true))
            }
        }
        h.delete("$wb/room") { call ->
            room(call) { c ->
                if (c.m.shareType == 2) Meetings.stopShare(c.m, c.m.screenShareId, 2)
                c.m.whiteboardRoom = ""
                ok(mapOf("state" to "destroyed"))
            }
        }
        h.post("$wb/share/publish") { call ->
            room(call) { c ->
                if (c.m.pendingWhiteboard != c.userId && !(c.m.shareType == 2 && c.m.screenShareId == c.userId)) return@room fail(122, "No whiteboard is being shared")
                c.m.pendingWhiteboard = ""
                c.m.shareType = 2; c.m.screenShareId = c.userId; c.m.screenShareMuid = 0; c.m.whiteboardRoomUuid = c.m.whiteboardRoom
                c.m.event(5, c.userId, c.sub, mapOf("operation" to 1, "screenShareMuid" to 0, "shareType" to 2)); ok(true)
            }
        }
        h.post("$wb/shared/credentials") { call ->
            room(call) { c ->
                if (c.m.shareType != 2) fail(122, "No whiteboard is being shared")
                else ok(credentials(c.m, c.userId, c.m.screenShareId == c.userId))
            }
        }
    }
}
