// Stand-in for the meeting service's state, shared by its REST calls on the account host
// (MeetingManageRoutes), its real-time room on the meeting host (RealTimeRoutes) and its votes
// (VoteRoutes): meetings with a number that others join, their attendees, and every change as a
// versioned event that the room's polling hands out. Seeded from seed.json's "meeting" key.
package hosts.meeting

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.core.State
import hosts.core.gson
import hosts.core.int
import hosts.core.str
import hosts.im.ImMessages
import hosts.im.ImSocket
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Meetings {
    /** A person of the seed in one enterprise, as the meeting service knows them. */
    class Person(val sub: String, val tenantId: Int, val userId: String, val imUserId: String, val name: String, val avatar: String)

    class Meeting(val id: String, val number: String, var name: String, val password: String, val tenantId: Int,
                  val creator: Person, val imGroupId: String, var startTime: String, var endTime: String, val type: Int) {
        /** 0 not started, 1 in progress, 2 ended, 3 cancelled. */
        var status = 0
        var hostId = ""
        val originalHostId: String get() = creator.userId
        /** RealTime attendees by userId: status 1 in the room, 2 in the waiting room, 0 left. */
        val attendees = LinkedHashMap<String, JsonObject>()
        /** Everyone invited (by sub), the creator first. */
        val invited = LinkedHashMap<String, Person>()
        /** Subs that deleted the meeting from their list. */
        val hiddenFor = HashSet<String>()
        val events = mutableListOf<JsonObject>()
        var version = 0L
        val room = JsonObject().apply {
            for (k in listOf("canChangeName", "canOpenCamera", "canShare", "canUnMuted", "canChat")) addProperty(k, true)
            for (k in listOf("mutedAll", "waitingRoomEnabled", "allowMembersControlTranscription", "transcriptionEnabled", "isRecording")) addProperty(k, false)
            addProperty("resolution", 720)
        }
        /** The current share: its type (0 none, 1 screen, 2 whiteboard), sharer and muid. */
        var shareType = 0
        var screenShareId = ""
        var screenShareMuid = 0
        var whiteboardRoomUuid = ""
        /** The whiteboard room once created, and who holds its share until they publish it. */
        var whiteboardRoom = ""
        var pendingWhiteboard = ""
        /** Unmute requests to the host: userId to the time asked. */
        val micApply = LinkedHashMap<String, String>()
        /** Waiting-room requests by userId: state 0 waiting, 1 admitted, 3 removed. */
        val waiting = LinkedHashMap<String, JsonObject>()
        val votes = LinkedHashMap<String, JsonObject>()
        var minutes: JsonObject? = null
        var minutesPermissions: JsonObject? = null
        /** Removed users by userId: 113 removed, 115 moved to the waiting room. */
        val dropped = HashMap<String, Int>()

        fun inRoom(): List<JsonObject> = attendees.values.filter { it.int("status") == 1 }
        fun attendeeOf(sub: String): JsonObject? = attendees.values.firstOrNull { it.str("sub") == sub }

        /** Records a change as the next versioned event. */
        fun event(type: Int, userId: String, userSub: String, data: Any? = null): JsonObject = synchronized(this) {
            version++
            JsonObject().apply {
                addProperty("eventType", type); addProperty("userId", userId); addProperty("userSub", userSub)
                addProperty("eventData", if (data == null) "" else if (data is String) data else gson.toJson(data))
                addProperty("version", version)
            }.also { events += it }
        }
    }

    val meetings = ConcurrentHashMap<String, Meeting>()
    /** The meeting each account's device is being called into. */
    val ringing = ConcurrentHashMap<String, String>()
    private var nextMuid = 1000

    fun reset() {
        meetings.clear(); ringing.clear(); nextMuid = 1000
        val seed = State.area("meeting")
        seed.getAsJsonArray("meetings")?.forEach { e ->
            val m = e.asJsonObject
            val creator = person(m.str("creator"), m.int("tenantId")) ?: return@forEach
            val start = OffsetDateTime.now().plusHours(m.get("startInHours")?.asLong ?: 0).truncatedTo(ChronoUnit.MINUTES)
            val meeting = create(creator, m.str("name"), m.str("password"), start, start.plusMinutes(m.get("minutes")?.asLong ?: 60), 2)
            meeting.status = m.int("status")
            m.getAsJsonArray("invited")?.forEach { sub -> person(sub.asString, creator.tenantId)?.let { meeting.invited[it.sub] = it } }
        }
    }

    fun time(t: OffsetDateTime = OffsetDateTime.now()): String = t.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /** An account's card in an enterprise (its first one when the tenant is 0 or not its own). */
    fun person(sub: String, tenantId: Int): Person? {
        val card = State.member(sub, tenantId) ?: State.memberships(sub).firstOrNull()?.let { State.member(sub, it.int("tenantId")) } ?: return null
        return Person(sub, card.int("tenantId"), card.str("userId"), card.str("imUserId"), card.str("nickName"), card.str("avatar"))
    }

    fun personByIm(imUserId: String): Person? = State.memberByImUserId(imUserId)?.let { person(it.str("steadyWorkId"), it.int("tenantId")) }

    fun create(creator: Person, name: String, password: String, start: OffsetDateTime, end: OffsetDateTime, type: Int): Meeting {
        var number: String
        do number = (100_000_000 + (Math.random() * 899_999_999).toLong()).toString() while (meetings.values.any { it.number == number })
        val id = "m" + State.newId()
        return Meeting(id, number, name, password, creator.tenantId, creator, State.newChatId(), time(start), time(end), type).also {
            it.invited[creator.sub] = creator
            meetings[id] = it
            // The meeting's chat is an IM group whose members are those who have been in the room.
            ImMessages.groups[it.imGroupId] = ImMessages.Group(it.imGroupId, name, 1, creator.tenantId, creator.imUserId, mutableListOf(creator.imUserId))
        }
    }

    /** A meeting by its id or its number. */
    fun find(idOrNumber: String): Meeting? = meetings[idOrNumber] ?: meetings.values.firstOrNull { it.number == idOrNumber.replace(" ", "") }

    /** A signed meeting token (a JWT) that names the account, with an expiry a day ahead. */
    fun token(sub: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"sub":"$sub","exp":${System.currentTimeMillis() / 1000 + 86_400},"jti":"${State.newId()}"}"""
        val body = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray())
        return body + "." + enc.encodeToString(sign(body))
    }

    /** The account a meeting token names, if the service signed it and it has not expired. */
    fun subOf(token: String?): String? {
        val parts = token?.split('.')?.takeIf { it.size == 3 } ?: return null
        val signature = runCatching { Base64.getUrlDecoder().decode(parts[2]) }.getOrNull() ?: return null
        if (!java.security.MessageDigest.isEqual(signature, sign(parts[0] + "." + parts[1]))) return null
        val payload = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        return payload.str("sub").takeIf { payload.get("exp").asLong > System.currentTimeMillis() / 1000 }
    }

    private fun sign(body: String): ByteArray = Mac.getInstance("HmacSHA256")
        .apply { init(SecretKeySpec("steadywork-meeting-service".toByteArray(), "HmacSHA256")) }.doFinal(body.toByteArray())

    /** Puts a person into the room (or updates their entry) and records the join. */
    fun enter(m: Meeting, p: Person, deviceId: String, mic: Boolean, cam: Boolean, name: String): JsonObject {
        val a = m.attendees.getOrPut(p.userId) { JsonObject().apply { addProperty("mUid", synchronized(this@Meetings) { ++nextMuid }) } }
        if (m.hostId.isEmpty() || m.hostId == p.userId || p.userId == m.originalHostId && m.inRoom().none { it.str("userId") == m.hostId }) m.hostId = p.userId
        val host = m.hostId == p.userId
        val mayTalk = host || !m.room.get("mutedAll").asBoolean
        a.addProperty("userId", p.userId); a.addProperty("sub", p.sub); a.addProperty("appId", "")
        a.addProperty("name", name.ifEmpty { p.name }); a.addProperty("avatar", p.avatar); a.addProperty("deviceId", deviceId)
        a.addProperty("mic", mic && mayTalk); a.addProperty("cam", cam && (host || m.room.get("canOpenCamera").asBoolean))
        a.addProperty("unmute", mayTalk || m.room.get("canUnMuted").asBoolean); a.addProperty("status", 1)
        a.addProperty("isCall", 0); a.addProperty("isOccupied", false); a.addProperty("isHost", host)
        m.invited.putIfAbsent(p.sub, p)
        ImMessages.groups[m.imGroupId]?.members?.let { if (p.imUserId !in it) it += p.imUserId }
        m.dropped.remove(p.userId)
        m.waiting.remove(p.userId)
        if (m.status == 0) { m.status = 1; m.startTime = time() }
        ringing.remove(p.sub)
        m.event(1, p.userId, p.sub, a)
        return a
    }

    /** The REST join's answer (MeetingCreateBean). */
    fun joined(m: Meeting, a: JsonObject) = mapOf("meetingId" to m.id, "number" to m.number, "agoraToken" to "rtc-${m.id}-${a.int("mUid")}",
        "mUid" to a.int("mUid"), "imGroupId" to m.imGroupId)

    /** Takes a person out of the room; with no one left the meeting ends. */
    fun leave(m: Meeting, userId: String) {
        val a = m.attendees[userId] ?: return
        if (a.int("status") != 1) return
        a.addProperty("status", 0); a.addProperty("mic", false); a.addProperty("cam", false)
        m.micApply.remove(userId)
        if (m.screenShareId == userId) stopShare(m, userId, 2)
        m.event(2, userId, a.str("sub"))
        if (m.hostId == userId) m.inRoom().firstOrNull()?.let { next -> setHost(m, next.str("userId"), userId, false) }
        if (m.inRoom().isEmpty()) end(m)
    }

    fun setHost(m: Meeting, target: String, by: String, revoke: Boolean) {
        val old = m.hostId
        m.hostId = target
        m.attendees[old]?.addProperty("isHost", false)
        m.attendees[target]?.addProperty("isHost", true)
        m.micApply.remove(target)
        m.event(7, by, m.attendees[by]?.str("sub").orEmpty(), mapOf("targetUserId" to target, "oldHostId" to old, "revoke" to revoke))
    }

    fun stopShare(m: Meeting, userId: String, operation: Int) {
        val type = m.shareType
        m.shareType = 0; m.screenShareId = ""; m.screenShareMuid = 0; m.whiteboardRoomUuid = ""
        m.event(5, userId, m.attendees[userId]?.str("sub").orEmpty(), mapOf("operation" to operation, "screenShareMuid" to 0, "shareType" to type))
    }

    fun end(m: Meeting) {
        if (m.status == 2) return
        m.status = 2
        m.endTime = time()
        m.event(8, m.hostId, m.attendees[m.hostId]?.str("sub").orEmpty())
        m.attendees.values.forEach { it.addProperty("status", 0) }
        for ((sub, id) in ringing) if (id == m.id) { ringing.remove(sub); call(m, m.creator, listOfNotNull(m.invited[sub]), 35) }
    }

    /**
     * Rings people over IM: a system message (type 6) in the meeting's group with the notice type
     * (34 a call into the meeting, 35 its end) and the callees as its users, as the IM socket
     * reads it; its content names the meeting's id and number. A callee not in the room joins its
     * list of attendees as not joined, being called.
     */
    fun call(m: Meeting, from: Person, callees: List<Person>, noticeType: Int = 34) {
        val users = JsonArray().apply { callees.forEach { add(gson.toJsonTree(mapOf("userId" to it.imUserId, "nickName" to it.name))) } }
        for (p in callees) {
            if (noticeType == 34) {
                ringing[p.sub] = m.id
                // The callee stands in the room's list as not joined (status 0) and being called (isCall 1), and the room hears of it.
                val a = m.attendees.getOrPut(p.userId) { JsonObject().apply { addProperty("mUid", synchronized(this@Meetings) { ++nextMuid }) } }
                if (a.int("status") == 0) {
                    a.addProperty("userId", p.userId); a.addProperty("sub", p.sub); a.addProperty("appId", ""); a.addProperty("name", p.name)
                    a.addProperty("avatar", p.avatar); a.addProperty("status", 0); a.addProperty("mic", false); a.addProperty("cam", false)
                    a.addProperty("isCall", 1); a.addProperty("isOccupied", false); a.addProperty("isHost", false)
                    m.event(1, p.userId, p.sub, a)
                }
            }
            val notice = mapOf("noticeType" to noticeType, "userInfos" to users, "fromId" to from.imUserId,
                "messageContent" to gson.toJson(mapOf("meetingId" to m.id, "meetingNo" to m.number)),
                "extendValue" to mapOf("operatorNickName" to from.name, "groupName" to m.name))
            val bean = mapOf("messageType" to 6, "groupId" to m.imGroupId, "fromId" to from.imUserId, "receiver" to p.imUserId,
                "messageId" to State.newId(), "timeStamp" to System.currentTimeMillis(), "message" to gson.toJson(notice),
                "extendValue" to mapOf("receiver" to p.imUserId))
            ImSocket.push(p.imUserId, mapOf("cmd" to 0, "data" to listOf(bean), "extendValue" to mapOf("userid" to p.imUserId)))
        }
    }
}
