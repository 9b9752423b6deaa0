// Stand-in for the IM HTTP API's chat routes (im host, under rest/v{version}/im/) and the IM
// WebSocket's chat frames: groups and 1:1 chats with their members, sending and editing messages,
// offline and history pages, unread sessions (and a session deleted from the list), recall,
// delete, clean, pins, read marks (cmd 2), sync relay (cmd 4) and the online query (cmd 5).
// Groups come from seed.json's "im" key, 1:1 chats are made on demand for two members of one
// enterprise; members are IM user ids of the seed's users. A sent message is stored and pushed
// (cmd 0) to every member's devices.
package hosts.im

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.Area
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.gson
import hosts.core.int
import hosts.core.long
import hosts.core.str
import hosts.im.ImCore.imFail
import hosts.im.ImCore.imOk
import java.util.concurrent.ConcurrentHashMap

object ImMessages : Area {
    /** The engine's error codes (IMErrorCode). */
    const val GROUP_DISSOLVED = 10001
    const val NOT_IN_GROUP = 10003
    const val ONLY_EDIT_OWN = 10008

    /** A chat: a group (type 1), a 1:1 chat (type 0) or another kind, with its members' IM ids. */
    class Group(val groupId: String, var groupName: String, val groupType: Int, val tenantId: Int, var leader: String, val members: MutableList<String>) {
        var avatar = ""
        var dissolved = false
        val messages = mutableListOf<JsonObject>()
        /** Each member's last read message id. */
        val read = ConcurrentHashMap<String, Long>()
        /** Pinned message ids with the time they were pinned. */
        val pinned = LinkedHashMap<Long, Long>()
        /** Messages a member deleted for themself, and up to where a member cleaned the chat. */
        val hidden = ConcurrentHashMap<String, MutableSet<Long>>()
        val cleanedTo = ConcurrentHashMap<String, Long>()
        /** Up to where a member deleted the chat from their list: it comes back with a newer message. */
        val sessionDeletedTo = ConcurrentHashMap<String, Long>()
        /** Notices that only one member's devices hear of (their own delete or clean). */
        val privateTo = ConcurrentHashMap<Long, String>()

        fun visible(imUserId: String): List<JsonObject> = synchronized(this) {
            val upTo = cleanedTo[imUserId] ?: 0L
            val gone = hidden[imUserId].orEmpty()
            messages.filter { val id = it.long("messageId"); id > upTo && id !in gone && (privateTo[id] ?: imUserId) == imUserId }
        }

        fun find(messageId: Long): JsonObject? = synchronized(this) { messages.firstOrNull { it.long("messageId") == messageId } }
    }

    val groups = ConcurrentHashMap<String, Group>()

    /** Each 1:1 chat's id by its two members (sorted): the seed's and those made on demand. */
    private val singles = ConcurrentHashMap<List<String>, String>()

    /** The 1:1 chat of two IM users, made when first asked for. */
    fun singleChat(a: String, b: String): Group {
        val pair = listOf(a, b).sorted()
        val id = singles.getOrPut(pair) { State.chatIdOf(pair.joinToString("x")) }
        return groups.getOrPut(id) {
            val tenant = State.memberByImUserId(a)?.int("tenantId") ?: 0
            Group(id, "", 0, tenant, b, pair.toMutableList())
        }
    }

    /** A chat's name as one member sees it: a 1:1 chat is named after the other member. */
    fun nameFor(g: Group, imUserId: String): String =
        if (g.groupType == 0) State.memberByImUserId(g.members.firstOrNull { it != imUserId } ?: imUserId)?.str("nickName").orEmpty() else g.groupName

    /** The chat's "userId" as the engine reads it: a 1:1 chat's other member, else its leader. */
    fun leadFor(g: Group, imUserId: String): String = if (g.groupType == 0) g.members.firstOrNull { it != imUserId } ?: imUserId else g.leader

    fun groupInfo(g: Group, imUserId: String) = mapOf(
        "groupId" to g.groupId, "groupName" to nameFor(g, imUserId), "groupAvatar" to g.avatar,
        "groupType" to g.groupType, "userId" to leadFor(g, imUserId),
    )

    /** Stores a message from a member and pushes it to every member; returns it as stored. */
    fun post(g: Group, fromId: String, messageType: Int, message: String, ext: JsonObject = JsonObject(), localId: String = "", deviceId: String = "", onlyTo: String? = null): JsonObject {
        val card = State.memberByImUserId(fromId)
        val bean = JsonObject()
        synchronized(g) {
            val id = (g.messages.lastOrNull()?.long("messageId") ?: 0L) + 1
            ext.addProperty("nickName", ext.str("nickName").ifEmpty { card?.str("nickName").orEmpty() })
            ext.addProperty("faceUrl", ext.str("faceUrl").ifEmpty { card?.str("avatar").orEmpty() })
            ext.addProperty("deviceid", deviceId)
            ext.addProperty("localmessageid", localId)
            if (!ext.has("platform")) ext.addProperty("platform", "1")
            bean.addProperty("messageId", id)
            bean.addProperty("groupId", g.groupId)
            bean.addProperty("fromId", fromId)
            bean.addProperty("messageType", messageType)
            bean.addProperty("message", message)
            bean.addProperty("timeStamp", System.currentTimeMillis())
            bean.addProperty("messageStatus", 2)
            bean.addProperty("readNumber", 0)
            bean.addProperty("nickName", ext.str("nickName"))
            bean.addProperty("faceUrl", ext.str("faceUrl"))
            bean.addProperty("localMessageId", localId)
            bean.add("extendValue", ext)
            g.messages += bean
            g.read[fromId] = maxOf(g.read[fromId] ?: 0L, id)
            onlyTo?.let { g.privateTo[id] = it }
        }
        push(g, bean, onlyTo?.let { listOf(it) } ?: g.members.toList())
        return bean
    }

    /** A system notice (type 6) from a member (to [onlyTo]'s devices alone, if given): its content names the notice type, its users and its operator. */
    fun notice(g: Group, fromId: String, noticeType: Int, content: JsonObject, deviceId: String = "", onlyTo: String? = null): JsonObject {
        content.addProperty("noticeType", noticeType)
        if (!content.has("userInfos")) content.add("userInfos", users(listOf(fromId)))
        if (!content.has("extendValue")) content.add("extendValue", JsonObject().apply {
            val card = State.memberByImUserId(fromId)
            addProperty("operatorNickName", card?.str("nickName").orEmpty()); addProperty("nikeName", card?.str("nickName").orEmpty())
            addProperty("faceUrl", card?.str("avatar").orEmpty())
        })
        return post(g, fromId, 6, content.toString(), deviceId = deviceId, onlyTo = onlyTo)
    }

    fun users(ids: List<String>): JsonArray = JsonArray().apply {
        ids.forEach { id -> add(JsonObject().apply { addProperty("userId", id); addProperty("nickName", State.memberByImUserId(id)?.str("nickName").orEmpty()) }) }
    }

    /** Sends a message (cmd 0) to every member's devices, one frame per member identity. */
    fun push(g: Group, bean: JsonObject, to: List<String> = g.members.toList()) {
        for (m in to) ImSocket.push(m, mapOf("cmd" to 0, "data" to listOf(bean), "extendValue" to mapOf("userid" to m)))
    }

    /** Runs a route for {im}, one of the signed-in device's identities, in chat {gid} or the body's groupId. */
    private fun inGroup(call: Call, route: (ImCore.Session, String, Group) -> Reply): Reply = ImCore.signedIn(call) { s ->
        val me = call.params["im"].orEmpty()
        if (me !in s.imUserIds) return@signedIn Reply.status(401)
        val g = groups[call.arg("gid") ?: call.arg("groupId").orEmpty()] ?: return@signedIn imFail(NOT_IN_GROUP, "No such chat")
        if (me !in g.members) return@signedIn imFail(NOT_IN_GROUP, "You are not in this chat")
        if (g.dissolved) return@signedIn imFail(GROUP_DISSOLVED, "The group was dissolved")
        route(s, me, g)
    }

    private fun ext(call: Call): JsonObject = call.obj.get("extendValue")?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: JsonObject()

    private fun ids(e: JsonElement?): List<Long> = when {
        e == null || e.isJsonNull -> emptyList()
        e.isJsonArray -> e.asJsonArray.map { it.asLong }
        else -> listOf(e.asLong)
    }

    override fun register() {
        groups.clear(); singles.clear()
        State.area("im").getAsJsonArray("groups")?.forEach { e ->
            val o = e.asJsonObject
            val g = Group(o.str("groupId"), o.str("groupName"), o.int("groupType"), o.int("tenantId"), o.str("leader"),
                o.getAsJsonArray("members").map { it.asString }.toMutableList())
            g.avatar = o.str("groupAvatar")
            groups[g.groupId] = g
            if (g.groupType == 0) singles[g.members.sorted()] = g.groupId
        }

        ImCore.get("{im}/group/{gid}") { call -> inGroup(call) { _, me, g -> imOk(groupInfo(g, me)) } }
        ImCore.post("{im}/group/batch") { call ->
            ImCore.signedIn(call) { _ ->
                val me = call.params["im"].orEmpty()
                imOk(call.obj.getAsJsonArray("groupIds")?.mapNotNull { groups[it.asString]?.takeIf { g -> me in g.members } }?.map { groupInfo(it, me) }.orEmpty())
            }
        }
        ImCore.get("{im}/group/getsinglechat/{peer}") { call ->
            ImCore.signedIn(call) { _ -> imOk(groupInfo(singleChat(call.params["im"].orEmpty(), call.params["peer"].orEmpty()), call.params["im"].orEmpty())) }
        }

        ImCore.post("{im}/groupchatmessage/sendmsg") { call ->
            inGroup(call) { s, me, g ->
                val body = call.obj
                if (body.str("reSend") == "true") g.visible(me).firstOrNull { it.str("localMessageId") == body.str("localMessageId") && it.str("fromId") == me }?.let { return@inGroup imOk(it) }
                imOk(post(g, me, body.int("messageType"), body.str("message"), ext(call), body.str("localMessageId"), s.deviceId))
            }
        }
        ImCore.post("{im}/groupchatmessage/edit") { call ->
            inGroup(call) { s, me, g ->
                val body = call.obj
                val target = g.find(body.long("messageId")) ?: return@inGroup imFail(10006, "No such message")
                if (target.str("fromId") != me) return@inGroup imFail(ONLY_EDIT_OWN, "Only your own messages can be edited")
                synchronized(g) {
                    target.addProperty("message", body.str("message"))
                    target.addProperty("messageType", body.int("messageType"))
                    target.addProperty("messageStatus", 2)
                    target.getAsJsonObject("extendValue").addProperty("editcount", (target.getAsJsonObject("extendValue").str("editcount").toIntOrNull() ?: 0) + 1)
                }
                notice(g, me, 32, JsonObject().apply {
                    addProperty("messageId", target.long("messageId"))
                    add("messageContentBean", JsonObject().apply { addProperty("message", body.str("message")); addProperty("messageType", body.int("messageType")) })
                }, s.deviceId)
                imOk(target)
            }
        }
        ImCore.get("{im}/groupchatmessage/getmessageidbylocalmessageid") { call ->
            inGroup(call) { _, me, g -> imOk(g.visible(me).firstOrNull { it.str("localMessageId") == call.arg("localMessageId") && it.str("fromId") == me } ?: 0) }
        }
        ImCore.get("{im}/groupchatmessage/offlinemsg") { call ->
            inGroup(call) { _, me, g ->
                val from = call.arg("latestMessageId")?.toLongOrNull() ?: 0L
                val size = call.arg("fetchSize")?.toIntOrNull() ?: 20
                val all = g.visible(me)
                imOk(mapOf("data" to all.filter { it.long("messageId") >= from }.take(size), "maxMessageId" to (all.lastOrNull()?.long("messageId") ?: 0L)))
            }
        }
        ImCore.get("{im}/groupchatmessage/history") { call ->
            inGroup(call) { _, me, g ->
                val before = call.arg("messageId")?.toLongOrNull() ?: 0L
                val size = call.arg("fetchSize")?.toIntOrNull() ?: 20
                imOk(g.visible(me).filter { before <= 0 || it.long("messageId") < before }.reversed().take(size))
            }
        }
        ImCore.post("{im}/groupchatmessage/batchfetchmsg") { call ->
            inGroup(call) { _, me, g -> val want = ids(call.obj.get("messageIds")).toSet(); imOk(g.visible(me).filter { it.long("messageId") in want }) }
        }
        ImCore.get("chatsession") { call ->
            ImCore.signedIn(call) { s ->
                imOk(groups.values.flatMap { g -> s.imUserIds.filter { it in g.members }.map { g to it } }.mapNotNull { (g, me) ->
                    val seen = g.visible(me)
                    val last = seen.lastOrNull()?.takeIf { it.long("messageId") > (g.sessionDeletedTo[me] ?: 0L) } ?: return@mapNotNull null
                    val read = g.read[me] ?: 0L
                    // As the engine counts: no notice (6), and a reaction (9) only on the reader's own message (isNoShowMsg).
                    mapOf("groupId" to g.groupId, "userId" to me, "chatSessionStatus" to 0, "message" to last,
                        "unReadNum" to seen.count { it.long("messageId") > read && it.str("fromId") != me && it.int("messageType") != 6 &&
                            (it.int("messageType") != 9 || (content(it)?.str("quoteMsgSender") ?: me) == me) })
                })
            }
        }
        ImCore.delete("{im}/chatsession/{gid}") { call ->
            inGroup(call) { _, me, g -> g.sessionDeletedTo[me] = g.messages.lastOrNull()?.long("messageId") ?: 0L; imOk(true) }
        }
        ImCore.post("{im}/groupchatmessage/cancel") { call ->
            inGroup(call) { s, me, g ->
                val id = call.obj.long("messageId")
                val target = g.find(id) ?: return@inGroup imFail(10006, "No such message")
                if (target.str("fromId") != me) return@inGroup imFail(10006, "Only your own messages can be recalled")
                synchronized(g) { target.addProperty("messageStatus", 6) }
                g.pinned.remove(id)
                imOk(notice(g, me, 12, JsonObject().apply { addProperty("messageId", id) }, s.deviceId))
            }
        }
        ImCore.post("{im}/groupchatmessage/delete") { call ->
            inGroup(call) { s, me, g ->
                val body = call.obj
                val gone = if (body.get("deleteAll")?.asBoolean == true) g.visible(me).map { it.long("messageId") } else ids(body.get("messageIds"))
                g.hidden.getOrPut(me) { ConcurrentHashMap.newKeySet() }.addAll(gone)
                // Only the member's own devices hear of it: the others keep their copies.
                imOk(notice(g, me, 21, JsonObject().apply { add("messageId", gson.toJsonTree(gone)) }, s.deviceId, onlyTo = me))
            }
        }
        ImCore.post("{im}/group/cleanmessage") { call ->
            inGroup(call) { s, me, g ->
                g.cleanedTo[me] = g.messages.lastOrNull()?.long("messageId") ?: 0L
                notice(g, me, 22, JsonObject().apply { addProperty("operatorNickName", call.arg("operatorNickName").orEmpty()) }, s.deviceId, onlyTo = me)
                imOk(true)
            }
        }
        ImCore.post("{im}/pinnedmessages") { call ->
            inGroup(call) { s, me, g ->
                val id = call.obj.long("messageId")
                g.find(id) ?: return@inGroup imFail(10006, "No such message")
                synchronized(g) { g.pinned[id] = System.currentTimeMillis() }
                notice(g, me, 37, JsonObject().apply { add("messageId", gson.toJsonTree(listOf(id))) }, s.deviceId)
                imOk(true)
            }
        }
        ImCore.delete("{im}/pinnedmessages/{gid}/{mid}") { call ->
            inGroup(call) { s, me, g ->
                val id = call.params["mid"]!!.toLong()
                synchronized(g) { g.pinned.remove(id) } ?: return@inGroup imFail(10006, "Not pinned")
                notice(g, me, 38, JsonObject().apply { add("messageId", gson.toJsonTree(listOf(id))) }, s.deviceId)
                imOk(true)
            }
        }
        ImCore.get("{im}/pinnedmessages/{gid}") { call ->
            inGroup(call) { _, me, g ->
                imOk(synchronized(g) { g.pinned.entries.toList() }.mapNotNull { (id, at) ->
                    val m = g.find(id)?.takeIf { it.int("messageStatus") == 2 && g.visible(me).contains(it) } ?: return@mapNotNull null
                    mapOf("groupId" to g.groupId, "messageId" to id, "pinnedDate" to java.time.Instant.ofEpochMilli(at).toString(), "pinnedTimestamp" to at,
                        "fromId" to m.str("fromId"), "messageType" to m.int("messageType"), "message" to m.str("message"),
                        "timeStamp" to m.long("timeStamp"), "extendValue" to m.get("extendValue"), "messageStatus" to 2)
                })
            }
        }

        // Read marks: the reader's mark moves up to endMessageId; each sender hears its messages' read counts.
        ImSocket.on(2) { _, frame ->
            val d = ImSocket.data(frame) as? JsonObject ?: return@on
            val reader = frame.getAsJsonObject("extendValue")?.str("userid").orEmpty()
            val g = groups[d.str("groupId")]?.takeIf { reader in it.members } ?: return@on
            val end = d.str("endMessageId").toLongOrNull() ?: return@on
            val before = g.read[reader] ?: 0L
            if (end <= before) return@on
            g.read[reader] = end
            synchronized(g) { g.messages.filter { it.long("messageId") in (before + 1)..end && it.str("fromId") != reader && it.int("messageType") != 6 } }.forEach { m ->
                val sender = m.str("fromId")
                // -1: every other member has read it (the all-read mark).
                val readNum = g.members.count { it != sender && (g.read[it] ?: 0L) >= m.long("messageId") }.takeIf { it < g.members.size - 1 } ?: -1
                synchronized(g) { m.addProperty("readNumber", readNum) }
                ImSocket.push(sender, mapOf("cmd" to 2, "data" to mapOf("groupId" to g.groupId, "messageId" to m.long("messageId"), "readNum" to readNum), "extendValue" to mapOf("userid" to sender)))
            }
        }
        // Sync: relayed to the account's other devices.
        ImSocket.on(4) { device, frame ->
            val text = gson.toJson(mapOf("cmd" to 4, "data" to ImSocket.data(frame)))
            ImSocket.devicesOf(device.session.imUserIds.firstOrNull().orEmpty()).filter { it.socket != device.socket }.forEach { runCatching { it.socket.send(text) } }
        }
        // Online query: how many devices each asked IM user has open.
        ImSocket.on(5) { device, frame ->
            val asked = (ImSocket.data(frame) as? JsonArray)?.map { it.asString }.orEmpty()
            device.socket.send(gson.toJson(mapOf("cmd" to 5, "data" to asked.associateWith { ImSocket.devicesOf(it).size })))
        }
    }

    /** Parses a stored message's content (a JSON string) when it is JSON. */
    fun content(bean: JsonObject): JsonObject? = runCatching { JsonParser.parseString(bean.str("message")).asJsonObject }.getOrNull()
}
