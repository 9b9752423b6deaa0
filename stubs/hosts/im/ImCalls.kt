// Stand-in for the IM HTTP API's call routes (im host): starting, answering, joining, inviting to
// and leaving a voice or video call, and each call's member statuses (usercallstatus). A call's
// channel is its chat's group id. A 1:1 call rings the other member with a call signal (a type 99
// message, not stored); a group call with notices 13 (started), 15 (invited) and 14 (ended).
// No media flows: the Agora stand-in joins no channel, so presence is what these statuses say.
package hosts.im

import com.google.gson.JsonObject
import hosts.Area
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.int
import hosts.core.str
import hosts.im.ImCore.imFail
import hosts.im.ImCore.imOk
import java.util.concurrent.ConcurrentHashMap

object ImCalls : Area {
    /** Already in another call. */
    const val BUSY = 50
    /** The call is over. */
    const val CALL_OVER = 47

    const val RINGING = 1
    const val CONNECTED = 2
    const val LEFT = 3
    const val DECLINED = 4

    class Member(val imUserId: String, @Volatile var status: Int, val ext: JsonObject) {
        val joinTime = System.currentTimeMillis()
        @Volatile var latestConnectionTime = joinTime
    }

    /** A call in a chat: 0 voice, 2 video (1:1); 1 voice, 3 video (group). */
    class VoiceCall(val channelName: String, val groupId: String, val channelType: Int, val caller: String) {
        val members = ConcurrentHashMap<String, Member>()
        val single: Boolean get() = channelType == 0 || channelType == 2
        val active: Boolean get() = members.values.any { it.status == RINGING || it.status == CONNECTED }
    }

    val calls = ConcurrentHashMap<String, VoiceCall>()

    fun inCall(imUserId: String, except: String = ""): Boolean =
        calls.values.any { c -> c.channelName != except && c.members[imUserId]?.status == CONNECTED }

    private fun ext(imUserId: String, given: JsonObject?): JsonObject {
        val card = State.memberByImUserId(imUserId)
        return JsonObject().apply {
            addProperty("avatar", given?.str("avatar")?.ifEmpty { null } ?: card?.str("avatar").orEmpty())
            addProperty("imUserId", imUserId)
            addProperty("isOpenMic", given?.str("isOpenMic")?.toIntOrNull() ?: 0)
            addProperty("isOpenVideo", given?.str("isOpenVideo")?.toIntOrNull() ?: 0)
            addProperty("nickName", given?.str("nickName")?.ifEmpty { null } ?: card?.str("nickName").orEmpty())
            addProperty("steadyWorkUserId", card?.str("steadyWorkId")?.toIntOrNull() ?: 0)
            addProperty("tenantId", card?.int("tenantId") ?: 0)
            addProperty("isOccupied", 0)
        }
    }

    private fun status(c: VoiceCall) = c.members.values.map { m ->
        mapOf("userId" to m.imUserId, "status" to m.status, "latestConnectionTime" to m.latestConnectionTime, "joinTime" to m.joinTime,
            "groupId" to c.groupId, "channelType" to c.channelType, "extendValue" to m.ext)
    }

    /** The 1:1 call signal (type 99) of kind [type] (0 invite, 1 end, 2 busy), sent from [from] to [to]. */
    private fun signal(c: VoiceCall, from: String, to: String, type: Int) {
        val g = ImMessages.groups[c.groupId] ?: return
        val custom = JsonObject().apply {
            addProperty("businessID", if (c.channelType == 2) "message_videocall" else "steady_message_voicecall")
            addProperty("type", type); addProperty("channelName", c.channelName); addProperty("channelType", c.channelType)
            addProperty("friendUserId", if (from == c.caller) to else from)
        }
        val card = State.memberByImUserId(from)
        val bean = JsonObject().apply {
            addProperty("messageId", System.currentTimeMillis()); addProperty("groupId", g.groupId); addProperty("fromId", from)
            addProperty("messageType", 99); addProperty("message", JsonObject().apply { addProperty("customContent", custom.toString()) }.toString())
            addProperty("timeStamp", System.currentTimeMillis()); addProperty("messageStatus", 2)
            addProperty("nickName", card?.str("nickName").orEmpty()); addProperty("faceUrl", card?.str("avatar").orEmpty())
            add("extendValue", JsonObject().apply { addProperty("nickName", card?.str("nickName").orEmpty()); addProperty("deviceid", "") })
        }
        ImMessages.push(g, bean, listOf(to))
    }

    /** A group call notice (13 started, 15 invited, 14 ended) naming [users], and the one who sent it. */
    private fun groupNotice(c: VoiceCall, from: String, noticeType: Int, users: List<String>) {
        val g = ImMessages.groups[c.groupId] ?: return
        ImMessages.notice(g, from, noticeType, JsonObject().apply {
            addProperty("messageId", 0)
            add("userInfos", ImMessages.users(users))
            addProperty("messageContent", JsonObject().apply { addProperty("channelName", c.channelName); addProperty("channelType", c.channelType) }.toString())
            add("extendValue", JsonObject().apply {
                addProperty("channelType", c.channelType); addProperty("groupName", g.groupName)
                addProperty("operatorNickName", State.memberByImUserId(from)?.str("nickName").orEmpty())
            })
        })
    }

    /** Ends a call for everyone still in it, telling them as its kind does. */
    private fun end(c: VoiceCall, by: String, busy: Boolean = false) {
        val others = c.members.values.filter { it.imUserId != by && (it.status == RINGING || it.status == CONNECTED) }.map { it.imUserId }
        c.members.values.forEach { if (it.status == RINGING || it.status == CONNECTED) it.status = LEFT }
        if (c.single) others.forEach { signal(c, by, it, if (busy) 2 else 1) } else groupNotice(c, by, 14, others)
        calls.remove(c.channelName)
    }

    private fun me(call: Call, s: ImCore.Session): String? = call.params["im"]?.takeIf { it in s.imUserIds }

    override fun register() {
        calls.clear()
        ImCore.post("{im}/groupchatmessage/startgroupvoice") { call ->
            ImCore.signedIn(call) { s ->
                val me = me(call, s) ?: return@signedIn Reply.status(401)
                val b = call.obj
                val g = ImMessages.groups[b.str("groupId")]?.takeIf { me in it.members } ?: return@signedIn imFail(ImMessages.NOT_IN_GROUP, "You are not in this chat")
                if (inCall(me)) return@signedIn imFail(BUSY, "You are in another call")
                val channel = b.str("channelName").ifEmpty { g.groupId }
                calls[channel]?.takeIf { it.active }?.let { return@signedIn imFail(BUSY, "A call is going on in this chat") }
                val c = VoiceCall(channel, g.groupId, b.int("channelType"), me)
                c.members[me] = Member(me, CONNECTED, ext(me, null))
                val invited = b.getAsJsonArray("receiverInfo")?.map { it.asJsonObject }.orEmpty().filter { it.str("imUserId") in g.members && it.str("imUserId") != me }
                invited.forEach { r -> c.members[r.str("imUserId")] = Member(r.str("imUserId"), RINGING, ext(r.str("imUserId"), r.getAsJsonObject("extendValue"))) }
                calls[channel] = c
                if (c.single) invited.forEach { signal(c, me, it.str("imUserId"), 0) } else groupNotice(c, me, 13, invited.map { it.str("imUserId") })
                imOk(true)
            }
        }
        ImCore.post("{im}/groupchatmessage/answergroupvoice") { call ->
            ImCore.signedIn(call) { s ->
                val me = me(call, s) ?: return@signedIn Reply.status(401)
                val c = calls[call.arg("channelName").orEmpty()] ?: return@signedIn imFail(CALL_OVER, "The call is over")
                val m = c.members[me] ?: return@signedIn imFail(CALL_OVER, "You were not called")
                m.status = CONNECTED; m.latestConnectionTime = System.currentTimeMillis()
                imOk(true)
            }
        }
        ImCore.post("{im}/groupchatmessage/joingroupvoice") { call ->
            ImCore.signedIn(call) { s ->
                val me = me(call, s) ?: return@signedIn Reply.status(401)
                val c = calls[call.arg("channelName").orEmpty()] ?: return@signedIn imFail(CALL_OVER, "The call is over")
                if (me !in (ImMessages.groups[c.groupId]?.members ?: emptyList<String>())) return@signedIn imFail(ImMessages.NOT_IN_GROUP, "You are not in this chat")
                if (inCall(me, c.channelName)) return@signedIn imFail(BUSY, "You are in another call")
                c.members.getOrPut(me) { Member(me, CONNECTED, ext(me, null)) }.apply { status = CONNECTED; latestConnectionTime = System.currentTimeMillis() }
                imOk(true)
            }
        }
        ImCore.post("{im}/groupchatmessage/invitationgroupvoice") { call ->
            ImCore.signedIn(call) { s ->
                val me = me(call, s) ?: return@signedIn Reply.status(401)
                val b = call.obj
                val c = calls[b.str("channelName").ifEmpty { b.str("groupId") }] ?: return@signedIn imFail(CALL_OVER, "The call is over")
                val g = ImMessages.groups[c.groupId]!!
                val added = b.getAsJsonArray("receiverInfo")?.map { it.asJsonObject }.orEmpty()
                    .filter { r -> r.str("imUserId") in g.members && c.members[r.str("imUserId")]?.status.let { it == null || it == LEFT || it == DECLINED } }
                added.forEach { r -> c.members[r.str("imUserId")] = Member(r.str("imUserId"), RINGING, ext(r.str("imUserId"), r.getAsJsonObject("extendValue"))) }
                if (added.isNotEmpty()) groupNotice(c, me, 15, added.map { it.str("imUserId") })
                imOk(true)
            }
        }
        ImCore.post("{im}/groupchatmessage/exitgroupvoice") { call ->
            ImCore.signedIn(call) { s ->
                val me = me(call, s) ?: return@signedIn Reply.status(401)
                val c = calls[call.arg("channelName").orEmpty()] ?: return@signedIn imOk(true)
                c.members[me]?.status = LEFT
                if (c.single || c.members.values.count { it.status == CONNECTED } == 0) end(c, me)
                imOk(true)
            }
        }
        ImCore.get("{im}/usercallstatus/{channel}") { call ->
            ImCore.signedIn(call) { s ->
                val me = me(call, s) ?: return@signedIn Reply.status(401)
                val c = calls[call.params["channel"].orEmpty()] ?: return@signedIn imFail(CALL_OVER, "The call is over")
                c.members[me]?.takeIf { it.status == CONNECTED }?.latestConnectionTime = System.currentTimeMillis()
                imOk(status(c))
            }
        }
        // A callee that is busy (hangupType 2), can't take the call (1) or turns it down tells the call here.
        ImCore.post("{im}/usercallstatus") { call ->
            ImCore.signedIn(call) { s ->
                val me = me(call, s) ?: return@signedIn Reply.status(401)
                val c = calls[call.arg("channelName").orEmpty()] ?: return@signedIn imOk(true)
                val m = c.members[me] ?: return@signedIn imFail(CALL_OVER, "You were not called")
                m.status = call.arg("status")?.toIntOrNull() ?: LEFT
                if (c.single || c.members.values.none { it.status == RINGING || (it.status == CONNECTED && it.imUserId != c.caller) }) end(c, me, call.arg("hangupType") == "2")
                imOk(true)
            }
        }
    }
}
