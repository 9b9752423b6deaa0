// Stand-in for the REST API's group and channel routes (account host) over the IM host's chats
// (hosts.im.ImMessages): creating a group chat or a subscription channel (with its avatar file),
// QR seeds, names, announcements, descriptions, channel types, avatars, dissolving dates and mute;
// managers, who may speak (all muted, or one member muted or let speak) and a new owner (each told in the chat);
// joining (at once, or by a request the owner approves; the chat is told, notice 2) and leaving; and reports of users, groups
// and channels. What a channel adds to a chat (type, announcements, dates) is kept here, and the
// IM host's chat cards (group/batch, chatsession) carry it through ImRest.cardHooks, its member lists
// (groupmember/batch) a member's role and mute through ImRest.memberHooks.
package hosts.contacts

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.contacts.Contacts.me
import hosts.contacts.Contacts.myCards
import hosts.contacts.Contacts.now
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import hosts.im.ImMessages
import hosts.im.ImRest
import hosts.upload.UploadRoutes
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Groups : Area {
    /** What a group or channel keeps beside its chat. */
    class Extra {
        val announcements = CopyOnWriteArrayList<Map<String, Any?>>()
        val muted: MutableSet<String> = ConcurrentHashMap.newKeySet()
        @Volatile var description = ""
        @Volatile var channelType = 0
        @Volatile var dissolutionDate = ""
        /** The owner named it (a channel is named when it is made). */
        @Volatile var renamed = false
        @Volatile var allowAutoJoin = true
        val created = now()
        /** Managers (memberType 2); all muted (groupStatus 4); a member's own state (memberStatus 1 may speak, 2 muted). */
        val managers: MutableSet<String> = ConcurrentHashMap.newKeySet()
        @Volatile var muteAll = false
        val memberStatus = ConcurrentHashMap<String, Int>()
    }

    /** A request to join a group that waits for its owner (InviteInfoBean): who asked, for whom. */
    class JoinRequest(val groupNo: String, val groupId: String, val by: String, val members: List<String>, val reason: String, val date: String) {
        /** 0 waiting, 3 agreed, 1 declined (GroupJoinMemberstatusEnum). */
        @Volatile var status = 0
        @Volatile var processedBy = ""
    }

    val extras = ConcurrentHashMap<String, Extra>()
    val joinRequests = CopyOnWriteArrayList<JoinRequest>()
    val reports = CopyOnWriteArrayList<JsonObject>()

    fun extra(groupId: String): Extra = extras.getOrPut(groupId) { Extra() }

    override fun register() {
        extras.clear(); joinRequests.clear(); reports.clear()
        Contacts.seed.getAsJsonArray("groups")?.forEach { e ->
            val o = e.asJsonObject
            val owner = State.memberByImUserId(o.str("owner"))!!
            val g = ImMessages.Group(o.str("groupId"), o.str("groupName"), o.int("groupType"), owner.int("tenantId"), owner.str("imUserId"),
                (listOf(o.str("owner")) + o.getAsJsonArray("members").map { it.asString }).distinct().toMutableList())
            ImMessages.groups[g.groupId] = g
            extra(g.groupId).apply {
                channelType = o.int("channelType"); description = o.str("description"); allowAutoJoin = o.get("allowAutoJoin")?.asBoolean ?: true
            }
            o.getAsJsonArray("announcements")?.forEach { announce(g, it.asString, owner) }
        }
        ImRest.cardHooks += { g, me, card -> card.putAll(channelCard(g, me)) }
        ImRest.memberHooks += { g, m, row ->
            val x = extra(g.groupId)
            if (m in x.managers) row["memberType"] = 2
            row["memberStatus"] = x.memberStatus[m] ?: 0
        }
        Contacts.qrKinds["steadywork:group"] = { s, content ->
            val g = ImMessages.groups[content.substringAfter("steadywork:group:")]
            val mine = g?.let { viewer(s, it) } ?: me(s, s.tenantId)
            if (g == null || mine == null) fail(89, "This QR code is no longer valid")
            else ok(mapOf("type" to 3, "data" to gson.toJson(info(g, mine)), "thirdPartyClientName" to ""))
        }
        val h = Hosts.account

        h.post("rest/api/group") { call ->
            signedIn(call) { s ->
                val mine = me(s, tenant(call, s)) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val members = (listOf(mine.str("imUserId")) + members(call)).distinct()
                val name = call.arg("groupName").orEmpty().ifEmpty { members.mapNotNull { State.memberByImUserId(it)?.str("nickName") }.joinToString(", ") }
                val g = ImMessages.Group(State.newChatId(), name, call.arg("groupType")?.toIntOrNull() ?: 1, mine.int("tenantId"), mine.str("imUserId"), members.toMutableList())
                ImMessages.groups[g.groupId] = g
                ok(mapOf("groupId" to g.groupId, "groupName" to g.groupName, "groupAvatar" to g.avatar, "groupType" to g.groupType,
                    "maxUserNumber" to 2000, "currentUserNumber" to g.members.size))
            }
        }
        h.post("rest/api/group/channel") { call ->
            signedIn(call) { s ->
                val mine = me(s, tenant(call, s)) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val name = call.arg("name").orEmpty().trim()
                if (name.isEmpty()) return@signedIn fail(5, "The channel needs a name")
                val g = ImMessages.Group(State.newChatId(), name, 7, mine.int("tenantId"), mine.str("imUserId"), mutableListOf(mine.str("imUserId")))
                call.parts.firstOrNull { it.fileName != null }?.let { g.avatar = UploadRoutes.store(it.fileName!!, it.bytes, "f" + State.newId())["fileUrl"] as String }
                ImMessages.groups[g.groupId] = g
                val x = extra(g.groupId).apply { channelType = call.arg("type")?.toIntOrNull() ?: 1; description = call.arg("description").orEmpty() }
                ok(mapOf("groupName" to g.groupName, "groupAvatar" to g.avatar, "channelId" to g.groupId, "announcement" to x.description,
                    "channelType" to x.channelType, "groupId" to g.groupId, "maxUserNumber" to 2000, "tenantId" to g.tenantId))
            }
        }
        h.get("rest/api/group/generategroupseed/{groupId}") { call ->
            signedIn(call) { s ->
                val g = ImMessages.groups[call.params["groupId"]]?.takeIf { viewer(s, it) != null } ?: return@signedIn fail(5, "No such group")
                val content = "steadywork:group:" + g.groupId
                // A group's QR code is valid for seven days from when it is shown.
                ok(mapOf("qrCode" to content, "qrcodeContent" to content, "expirationDate" to java.time.LocalDate.now().plusDays(7).toString()))
            }
        }
        h.post("rest/api/group/join") { call ->
            signedIn(call) { s ->
                val g = ImMessages.groups[call.arg("groupId")]?.takeIf { !it.dissolved } ?: return@signedIn fail(5, "No such group")
                val mine = me(s, call.arg("groupTenantId")?.toIntOrNull() ?: tenant(call, s)) ?: me(s, s.tenantId) ?: return@signedIn fail(5, "Not a member of an enterprise")
                val joining = members(call).ifEmpty { listOf(mine.str("imUserId")) }.filter { it !in g.members }
                // One who joins himself (a scanned code) joins at once: the app reads the answer as joined. The chat reads
                // notice 2 as "operator invited members", members without the operator: the owner, who lets him in, tells it.
                val self = members(call).all { it == mine.str("imUserId") }
                if (g.groupType == 7 || self || extra(g.groupId).allowAutoJoin || g.leader == mine.str("imUserId")) join(g, if (self) g.leader else mine.str("imUserId"), joining)
                else joinRequests += JoinRequest("j" + State.newId(), g.groupId, mine.str("imUserId"), joining, call.arg("applyReason").orEmpty(), now())
                ok(mapOf("singleSteadyIds" to emptyList<String>(), "blackSteadyIds" to emptyList<String>()))
            }
        }
        h.post("rest/api/group/exit") { call ->
            signedIn(call) { s ->
                val g = ImMessages.groups[call.arg("groupId")] ?: return@signedIn fail(5, "No such group")
                val mine = viewer(s, g) ?: return@signedIn fail(5, "Not in this group")
                if (call.arg("isDissolveGroup") == "true") {
                    if (mine.str("imUserId") != g.leader) return@signedIn fail(5, "Only the owner may dissolve it")
                    g.dissolved = true
                } else {
                    val leaving = call.obj.getAsJsonArray("members")?.map { it.asJsonObject.str("imUserId") }.orEmpty().ifEmpty { listOf(mine.str("imUserId")) }
                    g.members.removeAll(leaving.toSet())
                }
                ok(null)
            }
        }
        h.post("rest/api/group/updategroupname/{groupId}") { call -> owned(call) { g, _ -> g.groupName = call.arg("groupName").orEmpty(); extra(g.groupId).renamed = true } }
        h.post("rest/api/group/updategroupannouncement/{groupId}") { call -> owned(call) { g, mine -> announce(g, call.arg("announcement").orEmpty(), mine) } }
        h.post("rest/api/group/updatedescription/{groupId}") { call -> owned(call) { g, _ -> extra(g.groupId).description = call.arg("description").orEmpty() } }
        h.post("rest/api/group/updatechanneltype/{groupId}") { call -> owned(call) { g, _ -> call.arg("type")?.toIntOrNull()?.let { extra(g.groupId).channelType = it } } }
        h.post("rest/api/group/updategroupallowautojoin/{groupId}") { call -> owned(call) { g, _ -> extra(g.groupId).allowAutoJoin = call.arg("allowAutoJoin") == "true" } }
        h.post("rest/api/group/updategroupdissolution/{groupId}") { call -> owned(call) { g, _ -> extra(g.groupId).dissolutionDate = call.arg("dissolutionTime").orEmpty() } }
        h.post("rest/api/group/setgroupmanager/{groupId}") { call ->
            owned(call) { g, mine ->
                val ids = members(call).filter { it in g.members && it != g.leader }.ifEmpty { return@owned }
                val set = call.arg("isSet") == "true"
                if (set) extra(g.groupId).managers += ids else extra(g.groupId).managers -= ids.toSet()
                tell(g, mine, if (set) 24 else 25, ids)
            }
        }
        h.post("rest/api/group/setgroupmutestatus/{groupId}") { call ->
            owned(call, managersToo = true) { g, mine ->
                extra(g.groupId).muteAll = call.arg("muteAll") == "true"
                tell(g, mine, if (extra(g.groupId).muteAll) 26 else 27, emptyList())
            }
        }
        h.post("rest/api/group/setgroupmembermutestatus/{groupId}") { call ->
            owned(call, managersToo = true) { g, mine ->
                val x = extra(g.groupId)
                val status = call.arg("memberStatus")?.toIntOrNull() ?: 0
                val ids = members(call, "setGroupMembers").filter { it in g.members }.ifEmpty { return@owned }
                ids.forEach { x.memberStatus[it] = status }
                // 9 tells those who may no longer speak, 10 those who may.
                tell(g, mine, if (status == 2 || status == 0 && x.muteAll) 9 else 10, ids)
            }
        }
        h.post("rest/api/group/setgrouplead/{groupId}") { call ->
            val to = call.arg("imUserId").orEmpty()
            if (ImMessages.groups[call.params["groupId"]]?.members?.contains(to) != true) fail(5, "Not in this group")
            else owned(call) { g, mine ->
                g.leader = to
                extra(g.groupId).managers -= to
                tell(g, mine, 5, listOf(to))
            }
        }
        h.post("rest/api/group/updategroupavatar") { call ->
            signedIn(call) { s ->
                val g = ImMessages.groups[call.arg("groupId")]?.takeIf { viewer(s, it) != null } ?: return@signedIn fail(5, "No such group")
                g.avatar = call.arg("groupAvatar").orEmpty()
                ok(true)
            }
        }
        h.post("rest/api/group/updategroupnodisturb/{groupId}") { call -> signedIn(call) { s -> mute(s, listOf(call.params["groupId"]!!), call) } }
        h.post("rest/api/group/updategroupnodisturb") { call ->
            signedIn(call) { s -> mute(s, call.obj.getAsJsonArray("imGroupIds")?.map { it.asString }.orEmpty(), call) }
        }
        h.get("rest/api/group/getgroupannouncement") { call ->
            signedIn(call) { s ->
                val g = ImMessages.groups[call.arg("groupId")]?.takeIf { viewer(s, it) != null } ?: return@signedIn fail(5, "No such group")
                val size = call.arg("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = (call.arg("pageIndex")?.toIntOrNull() ?: 1).coerceAtLeast(1)
                val all = extra(g.groupId).announcements.reversed()
                ok(mapOf("count" to all.size, "page" to page, "list" to all.drop((page - 1) * size).take(size)))
            }
        }

        // Requests to join a group, for its owner
        h.get("rest/api/group/getjoingrouplist") { call ->
            signedIn(call) { s ->
                val tenant = call.arg("tenantId")?.toIntOrNull() ?: 0
                val list = ownersRequests(s).filter { r -> tenant == 0 || ImMessages.groups[r.groupId]?.tenantId == tenant }.reversed()
                val limit = call.arg("Limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = call.arg("PageIndex")?.toIntOrNull() ?: 0
                ok(mapOf("count" to list.size, "list" to list.drop(page * limit).take(limit).map { inviteInfo(it) }))
            }
        }
        h.get("rest/api/group/getallinitiatejoingroupcount") { call -> signedIn(call) { s -> ok(ownersRequests(s).count { it.status == 0 }) } }
        h.get("rest/api/group/getjoingroupmembersdetail/{groupNo}") { call ->
            signedIn(call) { s ->
                val r = ownersRequests(s).firstOrNull { it.groupNo == call.params["groupNo"] } ?: return@signedIn fail(5, "No such request")
                ok(r.members.mapNotNull { State.memberByImUserId(it) }.map { m ->
                    mapOf("userId" to m.long("userId"), "tenantId" to m.int("tenantId"), "imUserId" to m.str("imUserId"), "name" to m.str("nickName"),
                        "nickName" to m.str("nickName"), "avatar" to m.str("avatar"))
                })
            }
        }
        h.post("rest/api/group/agreejoingroupmember") { call -> decide(call, true) }
        h.post("rest/api/group/deletejoingroupmember") { call -> decide(call, false) }

        h.post("rest/api/userwhistleblowing") { call ->
            signedIn(call) { s ->
                if (call.arg("targetId").isNullOrEmpty() || call.arg("reportType") == null) return@signedIn fail(5, "Say whom and why")
                reports += call.obj.deepCopy().apply { addProperty("reporter", s.steadyWorkId); addProperty("tenantId", tenant(call, s)) }
                // A success with no data, as the report page reads it (it toasts and closes on that).
                ok(null)
            }
        }
    }

    /** [ids] join the group, and its members, the new ones too, are told by [by] (notice 2): the app lists a chat it did not know from that notice. */
    private fun join(g: ImMessages.Group, by: String, ids: List<String>) {
        val new = ids.filter { it !in g.members }.ifEmpty { return }
        g.members += new
        ImMessages.notice(g, by, 2, JsonObject().apply { add("userInfos", ImMessages.users(new)); addProperty("leadId", g.leader) })
    }

    /** The chat is told by [by] of a change of roles or mute ([noticeType]) for [ids] (none: the whole group), with its owner and managers after it. */
    private fun tell(g: ImMessages.Group, by: JsonObject, noticeType: Int, ids: List<String>) {
        ImMessages.notice(g, by.str("imUserId"), noticeType, JsonObject().apply {
            add("userInfos", ImMessages.users(ids)); addProperty("leadId", g.leader); add("managerIds", gson.toJsonTree(extra(g.groupId).managers.toList()))
        })
    }

    /** The 1:1 chat of two identities (the IM host's). */
    fun single(a: JsonObject, b: JsonObject): ImMessages.Group = ImMessages.singleChat(a.str("imUserId"), b.str("imUserId"))

    private fun tenant(call: Call, s: State.Session) = call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId

    /** My identity in a group, if I am in it. */
    private fun viewer(s: State.Session, g: ImMessages.Group): JsonObject? = myCards(s).firstOrNull { it.str("imUserId") in g.members }

    /** The IM user ids of a request body's members (MemberBean: userId, imUserId, tenantId) that exist. */
    private fun members(call: Call, key: String = "members"): List<String> =
        call.obj.getAsJsonArray(key)?.mapNotNull { e -> e.asJsonObject.str("imUserId").takeIf { State.memberByImUserId(it) != null } }.orEmpty()

    private fun announce(g: ImMessages.Group, text: String, by: JsonObject) {
        extra(g.groupId).announcements += mapOf("groupAnnouncementId" to State.newId().toInt(), "announcement" to text,
            // The app's announcement body: its texts, pictures and files, in the order that sorted gives (0 a text).
            "announcementMessage" to if (text.startsWith("{")) text else gson.toJson(mapOf("texts" to listOf(text), "images" to emptyList<String>(), "files" to emptyList<Any>(), "sorted" to listOf(0))),
            "updatedDate" to now(), "updatedBy" to by.str("nickName"), "isTop" to 0)
    }

    /** What a group card (SGroupInfoBean) carries from here: state, who may speak, managers, channel type, announcement, dates, mute. */
    private fun channelCard(g: ImMessages.Group, me: String): Map<String, Any?> {
        val x = extra(g.groupId)
        return mapOf(
            "groupStatus" to if (g.dissolved) 3 else if (x.muteAll) 4 else 1, "memberStatus" to if (me in g.members) x.memberStatus[me] ?: 0 else 3,
            "isNoDisturb" to (me in x.muted), "managerIds" to x.managers.toList(),
            "announcement" to (x.announcements.lastOrNull()?.get("announcement") ?: x.description), "announcementMessage" to x.description,
            "channelId" to g.groupId, "channelType" to x.channelType, "allowAutoJoin" to x.allowAutoJoin, "creationDate" to x.created,
            "hasDissolution" to x.dissolutionDate.isNotEmpty(), "dissolutionDate" to x.dissolutionDate,
            "isDefaultName" to if (g.groupType == 7 || x.renamed) 1 else 0,
            "isExternalGroup" to g.members.any { State.memberByImUserId(it)?.int("tenantId") != g.tenantId },
        )
    }

    /** A group as one identity sees it (SGroupInfoBean), member or not (a scanned QR). */
    fun info(g: ImMessages.Group, viewer: JsonObject): Map<String, Any?> = mapOf(
        "groupId" to g.groupId, "groupName" to ImMessages.nameFor(g, viewer.str("imUserId")), "groupAvatar" to g.avatar,
        "groupMemberAvatar" to g.members.take(9).map { State.memberByImUserId(it)?.str("avatar").orEmpty() },
        "groupType" to g.groupType, "maxUserNumber" to 2000, "currentUserNumber" to g.members.size, "imUserId" to g.leader,
        "isTop" to false, "applicationType" to 0, "tenantId" to viewer.int("tenantId"),
        "leaderTenantId" to g.tenantId,
    ) + channelCard(g, viewer.str("imUserId"))

    /** A change that only the group's owner (or one of its managers, [managersToo]) may make. */
    private fun owned(call: Call, managersToo: Boolean = false, change: (ImMessages.Group, JsonObject) -> Unit): Reply = signedIn(call) { s ->
        val g = ImMessages.groups[call.params["groupId"]] ?: return@signedIn fail(5, "No such group")
        val mine = viewer(s, g) ?: return@signedIn fail(5, "Not in this group")
        if (mine.str("imUserId") != g.leader && !(managersToo && mine.str("imUserId") in extra(g.groupId).managers)) return@signedIn fail(5, "Only the owner may change this")
        change(g, mine)
        ok(null)
    }

    private fun mute(s: State.Session, ids: List<String>, call: Call): Reply {
        val on = call.arg("isNoDisturb") == "true"
        val mine = myCards(s).map { it.str("imUserId") }
        ids.mapNotNull { ImMessages.groups[it] }.forEach { g -> g.members.filter { it in mine }.forEach { m -> if (on) extra(g.groupId).muted += m else extra(g.groupId).muted -= m } }
        return ok(null)
    }

    private fun ownersRequests(s: State.Session): List<JoinRequest> {
        val mine = myCards(s).map { it.str("imUserId") }
        return joinRequests.filter { ImMessages.groups[it.groupId]?.leader in mine }
    }

    private fun inviteInfo(r: JoinRequest): Map<String, Any?> {
        val g = ImMessages.groups[r.groupId]!!
        val by = State.memberByImUserId(r.by)
        return mapOf("groupNo" to r.groupNo, "imGroupId" to g.groupId, "groupName" to g.groupName, "groupAvatar" to g.avatar, "tenantId" to g.tenantId,
            "createIMUserId" to r.by, "createName" to by?.str("nickName"), "avatar" to by?.str("avatar").orEmpty(), "applyReason" to r.reason,
            "applyMemberTotalCnt" to r.members.size, "createDate" to r.date, "auditStatus" to r.status, "isProcess" to (r.status != 0),
            "processName" to (State.memberByImUserId(r.processedBy)?.str("nickName").orEmpty()), "processIMUserId" to r.processedBy)
    }

    /** The owner agrees to a join request (its members join) or declines it; a request already decided answers 404 with who decided it and how. */
    private fun decide(call: Call, agree: Boolean): Reply = signedIn(call) { s ->
        val r = ownersRequests(s).firstOrNull { it.groupNo == call.arg("groupNo") } ?: return@signedIn fail(5, "No such request")
        val g = ImMessages.groups[r.groupId] ?: return@signedIn fail(5, "The group is gone")
        val done = r.status != 0
        if (!done) {
            r.status = if (agree) 3 else 1
            r.processedBy = g.leader
            if (agree) join(g, g.leader, r.members)
        }
        val answer = mapOf("applicationProcessed" to done, "processStatus" to r.status, "processName" to (State.memberByImUserId(r.processedBy)?.str("nickName").orEmpty()), "processIMUserId" to r.processedBy)
        if (done) fail(404, "Already decided", answer) else ok(answer)
    }
}
