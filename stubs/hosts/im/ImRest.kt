// Stand-in for the REST API's chat routes (account host, /rest/api/...), on the IM host's chats
// (ImMessages): a 1:1 chat with a colleague (group/friendgroup), chats' cards (group/batch), the
// chat sessions with their tops and stars (chatsession), who read a message (groupmessage/readlist,
// unreadlist) and the call channel's token (agora). Answers in the app's REST envelope.
package hosts.im

import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.Call
import hosts.core.State
import hosts.core.fail
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves the account host's chat routes from the chats kept by ImMessages, finding the caller's IM
 * id per enterprise through their memberships, so each route sees only chats that id belongs to.
 * Tops and stars are sets of chat ids kept under "steadyWorkId tenantId" keys, and the
 * chat-session list reads them back for every enterprise the user belongs to. Card and member rows
 * pass through hooks that other areas add, and register clears the sets and hooks before the
 * routes are added.
 */
object ImRest : Area {
    /** Chats a user set on top or starred, by "steadyWorkId tenantId". */
    val tops = ConcurrentHashMap<String, MutableSet<String>>()
    val stars = ConcurrentHashMap<String, MutableSet<String>>()

    /** The enterprise a request names (query tenantId), else the session's. */
    private fun tenant(call: Call, s: State.Session): Int = call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId

    private fun myIm(s: State.Session, tenantId: Int): String =
        State.memberships(s.steadyWorkId).firstOrNull { it.int("tenantId") == tenantId }?.str("imUserId").orEmpty()

    /** What other areas add to a chat's card (a channel's type, announcement, dates, ...). */
    val cardHooks = mutableListOf<(ImMessages.Group, String, MutableMap<String, Any?>) -> Unit>()

    /** What other areas add to a member's row in a chat's member list (a manager's type, a muted member's status). */
    val memberHooks = mutableListOf<(ImMessages.Group, String, MutableMap<String, Any?>) -> Unit>()

    /** A chat's card (SGroupInfoBean) as one member sees it. */
    private fun card(g: ImMessages.Group, me: String, key: String) = mutableMapOf<String, Any?>(
        "groupId" to g.groupId, "groupName" to ImMessages.nameFor(g, me), "groupAvatar" to g.avatar,
        "groupMemberAvatar" to g.members.take(9).map { State.memberByImUserId(it)?.str("avatar").orEmpty() },
        "groupType" to g.groupType, "maxUserNumber" to 500, "currentUserNumber" to g.members.size,
        "imUserId" to ImMessages.leadFor(g, me), "groupStatus" to if (g.dissolved) 1 else 0, "memberStatus" to 0,
        "managerIds" to emptyList<String>(), "tenantId" to g.tenantId, "leaderTenantId" to g.tenantId,
        "isTop" to (g.groupId in tops[key].orEmpty()), "isNoDisturb" to false, "isDefaultName" to 0,
        "creationTime" to (g.messages.firstOrNull()?.long("timeStamp") ?: 0L),
    ).also { card -> cardHooks.forEach { it(g, me, card) } }

    override fun register() {
        tops.clear(); stars.clear(); cardHooks.clear(); memberHooks.clear()
        val h = Hosts.account
        h.post("rest/api/group/friendgroup") { call ->
            signedIn(call) { s ->
                val tenantId = tenant(call, s)
                val me = myIm(s, tenantId)
                val peer = call.arg("imUserId").orEmpty()
                if (me.isEmpty() || State.memberByImUserId(peer) == null || peer == me) return@signedIn fail(5, "No such colleague")
                val g = ImMessages.singleChat(me, peer)
                ok(mapOf("groupId" to g.groupId, "groupName" to ImMessages.nameFor(g, me), "groupAvatar" to g.avatar, "groupType" to 0))
            }
        }
        h.post("rest/api/group/batch") { call ->
            signedIn(call) { s ->
                val tenantId = tenant(call, s)
                val me = myIm(s, tenantId)
                ok(call.obj.getAsJsonArray("groupIds")?.mapNotNull { ImMessages.groups[it.asString]?.takeIf { g -> me in g.members } }
                    ?.map { card(it, me, "${s.steadyWorkId} $tenantId") }.orEmpty())
            }
        }
        h.post("rest/api/groupmember/batch") { call ->
            signedIn(call) { s ->
                val tenantId = tenant(call, s)
                val me = myIm(s, tenantId)
                ok(call.obj.getAsJsonArray("groupIds")?.mapNotNull { ImMessages.groups[it.asString]?.takeIf { g -> me in g.members } }?.flatMap { g ->
                    g.members.mapNotNull { m -> State.memberByImUserId(m)?.let { c ->
                        mutableMapOf<String, Any?>("groupId" to g.groupId, "imUserId" to m, "userId" to c.long("userId"), "steadyWorkUserId" to c.str("steadyWorkId"),
                            "nickName" to c.str("nickName"), "userAlias" to "", "avatar" to c.str("avatar"), "gender" to c.str("gender"),
                            "tenantId" to c.int("tenantId"), "tenantName" to c.str("enterpriseName"), "myTenantId" to tenantId,
                            "memberType" to if (m == g.leader) 1 else 0, "memberStatus" to 0).also { row -> memberHooks.forEach { it(g, m, row) } }
                    } }
                }.orEmpty())
            }
        }
        h.get("rest/api/chatsession") { call ->
            signedIn(call) { s ->
                val all = State.memberships(s.steadyWorkId).map { it.int("tenantId") }
                val sessions = all.flatMap { t -> val me = myIm(s, t); ImMessages.groups.values.filter { me in it.members }.map { card(it, me, "${s.steadyWorkId} $t") } }
                ok(mapOf(
                    "topList" to all.flatMap { t -> tops["${s.steadyWorkId} $t"].orEmpty().map { mapOf("topType" to 0, "imGroupId" to it, "tenantId" to t) } },
                    "asteriskList" to all.flatMap { t -> stars["${s.steadyWorkId} $t"].orEmpty().map { mapOf("asteriskType" to 0, "imGroupId" to it, "tenantId" to t) } },
                    "sessionList" to sessions,
                ))
            }
        }
        for ((path, sets) in listOf("setsessiontop" to tops, "setsessionasterisk" to stars)) {
            h.post("rest/api/chatsession/$path") { call ->
                signedIn(call) { s ->
                    val on = call.arg("isTop") ?: call.arg("isAsterisk")
                    val list = call.obj.getAsJsonArray("sessionTops") ?: call.obj.getAsJsonArray("asteriskGroups")
                    list?.forEach { e ->
                        val o = e.asJsonObject
                        val set = sets.getOrPut("${s.steadyWorkId} ${o.int("tenantId").takeIf { it > 0 } ?: s.tenantId}") { ConcurrentHashMap.newKeySet() }
                        val id = o.str("imGroupId")
                        if (on == "1" || on == "true") set += id else set -= id
                    }
                    ok("")
                }
            }
        }
        for ((path, read) in listOf("readlist" to null, "unreadlist" to false)) {
            h.get("rest/api/groupmessage/$path") { call ->
                signedIn(call) { s ->
                    val me = myIm(s, tenant(call, s))
                    val g = ImMessages.groups[call.arg("groupId").orEmpty()]?.takeIf { me in it.members } ?: return@signedIn fail(5, "No such chat")
                    val id = call.arg("messageId")?.toLongOrNull() ?: 0L
                    val sender = g.find(id)?.str("fromId") ?: me
                    ok(g.members.filter { it != sender }.map { m ->
                        val card = State.memberByImUserId(m)
                        mapOf("imUserId" to m, "nickName" to card?.str("nickName"), "userAlias" to "", "avatar" to card?.str("avatar"), "isRead" to ((g.read[m] ?: 0L) >= id))
                    }.filter { read == null || it["isRead"] == read })
                }
            }
        }
        h.get("rest/api/agora") { call ->
            signedIn(call) { s ->
                val channel = call.arg("ChannelName").orEmpty()
                val me = myIm(s, tenant(call, s))
                if (ImMessages.groups[channel]?.members?.contains(me) != true) return@signedIn fail(5, "Not in this channel")
                ok("agora-$channel-$me-${System.currentTimeMillis()}")
            }
        }
    }
}
