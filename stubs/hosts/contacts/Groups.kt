// Stand-in for the REST API's groups (account host): 1:1 chats, group chats and subscription
// channels with their members, QR seeds, names, announcements, types, avatars, dissolving dates and
// mute; joining (at once, or by a request the owner approves), leaving; the chat sessions with
// their stars; and reports of users, groups and channels.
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
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Groups : Area {
    class Member(val userId: Long, val imUserId: String, val tenantId: Int, val joined: String) {
        @Volatile var noDisturb = false
    }

    /** A chat: 1:1 (type 0), group (1) or channel (7, with channelType 1 public, 2 private). */
    class Group(val groupId: String, val groupType: Int, @Volatile var groupName: String, val tenantId: Int, val ownerImUserId: String) {
        val members = CopyOnWriteArrayList<Member>()
        val announcements = CopyOnWriteArrayList<Map<String, Any?>>()
        @Volatile var avatar = ""
        @Volatile var description = ""
        @Volatile var channelType = 0
        @Volatile var status = 1
        @Volatile var dissolutionDate = ""
        @Volatile var allowAutoJoin = true
        val created = now()
        fun member(imUserId: String) = members.firstOrNull { it.imUserId == imUserId }
    }

    /** A request to join a group that waits for its owner (InviteInfoBean). */
    class JoinRequest(val groupNo: String, val groupId: String, val by: Member, val members: List<Member>, val reason: String, val date: String) {
        @Volatile var status = 0
        @Volatile var processedBy = ""
    }

    val groups = ConcurrentHashMap<String, Group>()
    val joinRequests = CopyOnWriteArrayList<JoinRequest>()

    /** Starred chats: "imUserId groupId". */
    val stars = ConcurrentHashMap.newKeySet<String>()
    val reports = CopyOnWriteArrayList<JsonObject>()
    val avatars = ConcurrentHashMap<String, ByteArray>()

    override fun register() {
        groups.clear(); joinRequests.clear(); stars.clear(); reports.clear(); avatars.clear()
        Contacts.seed.getAsJsonArray("groups")?.forEach { e ->
            val o = e.asJsonObject
            val owner = State.memberByImUserId(o.str("owner"))!!
            val g = Group(o.str("groupId"), o.int("groupType"), o.str("groupName"), owner.int("tenantId"), owner.str("imUserId"))
            g.channelType = o.int("channelType"); g.allowAutoJoin = o.get("allowAutoJoin")?.asBoolean ?: true; g.description = o.str("description")
            (listOf(o.str("owner")) + o.getAsJsonArray("members").map { it.asString }).distinct().forEach { im -> join(g, State.memberByImUserId(im)!!) }
            o.getAsJsonArray("announcements")?.forEach { announce(g, it.asString, owner) }
            groups[g.groupId] = g
        }
        Contacts.qrKinds["steadywork:group"] = { s, content ->
            val g = groups[content.substringAfter("steadywork:group:")]
            if (g == null) fail(89, "This QR code is no longer valid")
            else ok(mapOf("type" to 3, "data" to hosts.core.gson.toJson(info(g, viewer(s, g) ?: me(s, s.tenantId)!!)), "thirdPartyClientName" to ""))
        }
        val h = Hosts.account

        h.get("rest/api/chatsession") { call ->
            signedIn(call) { s ->
                val withSingles = call.arg("isSingleChat") != "false"
                val mine = myCards(s)
                val sessions = groups.values.filter { g -> g.status != 3 && (withSingles || g.groupType != 0) }
                    .flatMap { g -> mine.filter { g.member(it.str("imUserId")) != null }.map { info(g, it) } }
                val starred = groups.values.flatMap { g -> mine.filter { "${it.str("imUserId")} ${g.groupId}" in stars }.map { mapOf("asteriskType" to 0, "imGroupId" to g.groupId, "tenantId" to it.int("tenantId")) } }
                ok(mapOf("topList" to emptyList<Any>(), "asteriskList" to starred, "sessionList" to sessions))
            }
        }
        h.get("rest/api/group/getallasterisk") { call ->
            signedIn(call) { s -> ok(myCards(s).flatMap { m -> groups.keys.filter { "${m.str("imUserId")} $it" in stars }.map { mapOf("imGroupId" to it, "tenantId" to m.int("tenantId")) } }) }
        }
        h.post("rest/api/chatsession/setsessionasterisk") { call ->
            signedIn(call) { s ->
                val on = call.arg("isAsterisk") == "1"
                call.obj.getAsJsonArray("asteriskGroups")?.forEach { e ->
                    val mine = me(s, e.asJsonObject.int("tenantId")) ?: return@forEach
                    val key = "${mine.str("imUserId")} ${e.asJsonObject.str("imGroupId")}"
                    if (on) stars += key else stars -= key
                }
                ok(true)
            }
        }
        h.post("rest/api/group/friendgroup") { call ->
            signedIn(call) { s ->
                val target = State.memberByUserId(call.arg("userId")?.toLongOrNull() ?: 0) ?: return@signedIn fail(5, "No such user")
                val mine = me(s, call.arg("tenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                if (mine.str("imUserId") == target.str("imUserId")) return@signedIn fail(5, "That is you")
                created(single(mine, target))
            }
        }
        h.post("rest/api/group") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.arg("tenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val g = Group("g" + State.newId(), call.arg("groupType")?.toIntOrNull() ?: 1, call.arg("groupName").orEmpty(), mine.int("tenantId"), mine.str("imUserId"))
                join(g, mine)
                members(call).forEach { join(g, it) }
                if (g.groupName.isEmpty()) g.groupName = g.members.mapNotNull { State.memberByImUserId(it.imUserId)?.str("nickName") }.joinToString(", ")
                groups[g.groupId] = g
                created(g)
            }
        }
        h.post("rest/api/group/channel") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.arg("tenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val name = call.arg("name").orEmpty().trim()
                if (name.isEmpty()) return@signedIn fail(5, "The channel needs a name")
                val g = Group("c" + State.newId(), 7, name, mine.int("tenantId"), mine.str("imUserId"))
                g.channelType = call.arg("type")?.toIntOrNull() ?: 1
                g.description = call.arg("description").orEmpty()
                call.parts.firstOrNull { it.fileName != null }?.let { g.avatar = "avatars/${g.groupId}/${it.fileName}"; avatars[g.avatar] = it.bytes }
                join(g, mine)
                groups[g.groupId] = g
                ok(mapOf("groupName" to g.groupName, "groupAvatar" to g.avatar, "channelId" to g.groupId, "announcement" to g.description,
                    "channelType" to g.channelType, "groupId" to g.groupId, "maxUserNumber" to 2000, "tenantId" to g.tenantId))
            }
        }
        h.post("rest/api/group/batch") { call ->
            signedIn(call) { s -> ok(ids(call).mapNotNull { groups[it] }.mapNotNull { g -> (viewer(s, g) ?: me(s, arg(call, s)))?.let { info(g, it) } }) }
        }
        h.post("rest/api/groupmember/batch") { call ->
            signedIn(call) { s ->
                ok(ids(call).mapNotNull { groups[it] }.flatMap { g ->
                    val mine = viewer(s, g)
                    g.members.mapNotNull { m ->
                        val card = State.memberByImUserId(m.imUserId) ?: return@mapNotNull null
                        mapOf("groupId" to g.groupId, "imUserId" to m.imUserId, "userId" to m.userId, "steadyWorkUserId" to card.str("steadyWorkId"),
                            "nickName" to card.str("nickName"), "avatar" to card.str("avatar"), "gender" to card.str("gender"),
                            "userAlias" to (mine?.let { Contacts.aliases["${it.long("userId")} ${m.userId}"] }.orEmpty()),
                            "tenantId" to m.tenantId, "tenantName" to card.str("enterpriseName"), "myTenantId" to (mine?.int("tenantId") ?: m.tenantId),
                            "memberType" to if (m.imUserId == g.ownerImUserId) 1 else 0, "memberStatus" to 0, "isNoDisturb" to m.noDisturb, "creationDate" to m.joined)
                    }
                })
            }
        }
        h.get("rest/api/group/generategroupseed/{groupId}") { call ->
            signedIn(call) { _ ->
                val g = groups[call.params["groupId"]] ?: return@signedIn fail(5, "No such group")
                val content = "steadywork:group:" + g.groupId
                ok(mapOf("qrCode" to content, "qrcodeContent" to content, "expirationDate" to ""))
            }
        }
        h.post("rest/api/group/join") { call ->
            signedIn(call) { s ->
                val g = groups[call.arg("groupId")] ?: return@signedIn fail(5, "No such group")
                val mine = me(s, call.arg("groupTenantId")?.toIntOrNull() ?: arg(call, s)) ?: me(s, s.tenantId)!!
                val joining = members(call).ifEmpty { listOf(mine) }.filter { g.member(it.str("imUserId")) == null }
                if (g.status != 1) return@signedIn fail(5, "The group is gone")
                if (g.groupType == 7 || g.allowAutoJoin || g.ownerImUserId == mine.str("imUserId")) joining.forEach { join(g, it) }
                else joinRequests += JoinRequest("j" + State.newId(), g.groupId, member(mine), joining.map { member(it) }, call.arg("applyReason").orEmpty(), now())
                ok(mapOf("singleSteadyIds" to emptyList<String>(), "blackSteadyIds" to emptyList<String>()))
            }
        }
        h.post("rest/api/group/exit") { call ->
            signedIn(call) { s ->
                val g = groups[call.arg("groupId")] ?: return@signedIn fail(5, "No such group")
                val mine = viewer(s, g) ?: return@signedIn fail(5, "Not in this group")
                if (call.arg("isDissolveGroup") == "true") {
                    if (mine.str("imUserId") != g.ownerImUserId) return@signedIn fail(5, "Only the owner may dissolve it")
                    g.status = 3
                } else {
                    val leaving = call.obj.getAsJsonArray("members")?.map { it.asJsonObject.str("imUserId") }.orEmpty().ifEmpty { listOf(mine.str("imUserId")) }
                    g.members.removeIf { it.imUserId in leaving }
                }
                ok(null)
            }
        }
        h.post("rest/api/group/updategroupname/{groupId}") { call -> owned(call) { g, _ -> g.groupName = call.arg("groupName").orEmpty() } }
        h.post("rest/api/group/updategroupannouncement/{groupId}") { call -> owned(call) { g, mine -> announce(g, call.arg("announcement").orEmpty(), mine) } }
        h.post("rest/api/group/updatedescription/{groupId}") { call -> owned(call) { g, _ -> g.description = call.arg("description").orEmpty() } }
        h.post("rest/api/group/updatechanneltype/{groupId}") { call -> owned(call) { g, _ -> g.channelType = call.arg("type")?.toIntOrNull() ?: g.channelType } }
        h.post("rest/api/group/updategroupallowautojoin/{groupId}") { call -> owned(call) { g, _ -> g.allowAutoJoin = call.arg("allowAutoJoin") == "true" } }
        h.post("rest/api/group/updategroupdissolution/{groupId}") { call -> owned(call) { g, _ -> g.dissolutionDate = call.arg("dissolutionTime").orEmpty() } }
        h.post("rest/api/group/updategroupavatar") { call ->
            signedIn(call) { s ->
                val g = groups[call.arg("groupId")] ?: return@signedIn fail(5, "No such group")
                if (viewer(s, g) == null) return@signedIn fail(5, "Not in this group")
                g.avatar = call.arg("groupAvatar").orEmpty()
                ok(true)
            }
        }
        h.post("rest/api/group/updategroupnodisturb/{groupId}") { call -> signedIn(call) { s -> mute(s, listOf(call.params["groupId"]!!), call) } }
        h.post("rest/api/group/updategroupnodisturb") { call ->
            signedIn(call) { s -> mute(s, call.obj.getAsJsonArray("imGroupIds")?.map { it.asString }.orEmpty(), call) }
        }
        h.get("rest/api/group/getgroupannouncement") { call ->
            signedIn(call) { _ ->
                val g = groups[call.arg("groupId")] ?: return@signedIn fail(5, "No such group")
                val size = call.arg("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = call.arg("pageIndex")?.toIntOrNull() ?: 1
                val all = g.announcements.reversed()
                ok(mapOf("count" to all.size, "page" to page, "list" to all.drop((page - 1).coerceAtLeast(0) * size).take(size)))
            }
        }

        // Requests to join a group, for its owner
        h.get("rest/api/group/getjoingrouplist") { call ->
            signedIn(call) { s ->
                val mine = myCards(s).map { it.str("imUserId") }
                val tenant = call.arg("tenantId")?.toIntOrNull() ?: 0
                val list = joinRequests.filter { r -> groups[r.groupId]?.let { it.ownerImUserId in mine && (tenant == 0 || it.tenantId == tenant) } == true }.reversed()
                val limit = call.arg("Limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = call.arg("PageIndex")?.toIntOrNull() ?: 0
                ok(mapOf("count" to list.size, "list" to list.drop(page * limit).take(limit).map { inviteInfo(it) }))
            }
        }
        h.get("rest/api/group/getallinitiatejoingroupcount") { call ->
            signedIn(call) { s -> val mine = myCards(s).map { it.str("imUserId") }; ok(joinRequests.count { r -> r.status == 0 && groups[r.groupId]?.ownerImUserId in mine }) }
        }
        h.get("rest/api/group/getjoingroupmembersdetail/{groupNo}") { call ->
            signedIn(call) { _ ->
                val r = joinRequests.firstOrNull { it.groupNo == call.params["groupNo"] } ?: return@signedIn fail(5, "No such request")
                ok(r.members.map { m ->
                    val card = State.memberByImUserId(m.imUserId)
                    mapOf("userId" to m.userId, "tenantId" to m.tenantId, "imUserId" to m.imUserId, "name" to card?.str("nickName"), "nickName" to card?.str("nickName"), "avatar" to card?.str("avatar"))
                })
            }
        }
        h.post("rest/api/group/agreejoingroupmember") { call -> decide(call, true) }
        h.post("rest/api/group/deletejoingroupmember") { call -> decide(call, false) }

        h.post("rest/api/userwhistleblowing") { call ->
            signedIn(call) { s ->
                if (call.arg("targetId").isNullOrEmpty() || call.arg("reportType") == null) return@signedIn fail(5, "Say whom and why")
                reports += call.obj.deepCopy().apply { addProperty("reporter", s.steadyWorkId); addProperty("tenantId", arg(call, s)) }
                ok(true)
            }
        }
    }

    /** The 1:1 chat of two identities, made when first asked for. */
    fun single(a: JsonObject, b: JsonObject): Group {
        val ids = listOf(a.str("imUserId"), b.str("imUserId")).sorted()
        return groups.getOrPut("s_" + ids.joinToString("_")) {
            Group("s_" + ids.joinToString("_"), 0, "", a.int("tenantId"), a.str("imUserId")).apply { join(this, a); join(this, b) }
        }
    }

    private fun member(card: JsonObject) = Member(card.long("userId"), card.str("imUserId"), card.int("tenantId"), now())

    private fun join(g: Group, card: JsonObject) {
        if (g.member(card.str("imUserId")) == null) g.members += member(card)
    }

    private fun announce(g: Group, text: String, by: JsonObject) {
        g.announcements += mapOf("groupAnnouncementId" to State.newId().toInt(), "announcement" to text, "announcementMessage" to text,
            "updatedDate" to now(), "updatedBy" to by.str("nickName"), "isTop" to 0)
    }

    /** My identity in a group, if I am in it. */
    private fun viewer(s: State.Session, g: Group): JsonObject? = myCards(s).firstOrNull { g.member(it.str("imUserId")) != null }

    private fun arg(call: Call, s: State.Session) = call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId

    private fun ids(call: Call) = call.obj.getAsJsonArray("groupIds")?.map { it.asString }.orEmpty()

    /** The members of a request body (MemberBean: userId, imUserId, tenantId), as cards. */
    private fun members(call: Call): List<JsonObject> =
        call.obj.getAsJsonArray("members")?.mapNotNull { State.memberByImUserId(it.asJsonObject.str("imUserId")) }.orEmpty()

    private fun created(g: Group) = ok(mapOf("groupId" to g.groupId, "groupName" to g.groupName, "groupAvatar" to g.avatar, "groupType" to g.groupType))

    /** A group as one of its viewers sees it (SGroupInfoBean). */
    fun info(g: Group, viewer: JsonObject): Map<String, Any?> {
        val me = g.member(viewer.str("imUserId"))
        val other = if (g.groupType == 0) g.members.firstOrNull { it.imUserId != viewer.str("imUserId") }?.let { State.memberByImUserId(it.imUserId) } else null
        return mapOf(
            "groupId" to g.groupId, "groupName" to (other?.str("nickName") ?: g.groupName), "groupAvatar" to (other?.str("avatar") ?: g.avatar),
            "groupMemberAvatar" to g.members.take(9).map { State.memberByImUserId(it.imUserId)?.str("avatar").orEmpty() },
            "announcement" to (g.announcements.lastOrNull()?.get("announcement") ?: g.description), "announcementMessage" to g.description,
            "groupType" to g.groupType, "maxUserNumber" to 2000, "currentUserNumber" to g.members.size, "imUserId" to g.ownerImUserId,
            "groupStatus" to g.status, "memberStatus" to if (me != null) 0 else 3, "isNoDisturb" to (me?.noDisturb ?: false),
            "creationDate" to g.created, "hasDissolution" to g.dissolutionDate.isNotEmpty(), "dissolutionDate" to g.dissolutionDate,
            "channelId" to g.groupId, "channelType" to g.channelType, "allowAutoJoin" to g.allowAutoJoin, "managerIds" to emptyList<String>(),
            "isTop" to false, "applicationType" to 0, "isExternalGroup" to g.members.any { it.tenantId != g.tenantId },
            "tenantId" to viewer.int("tenantId"), "leaderTenantId" to g.tenantId, "isDefaultName" to 0,
        )
    }

    /** A change that only the group's owner may make. */
    private fun owned(call: Call, change: (Group, JsonObject) -> Unit): Reply = signedIn(call) { s ->
        val g = groups[call.params["groupId"]] ?: return@signedIn fail(5, "No such group")
        val mine = viewer(s, g) ?: return@signedIn fail(5, "Not in this group")
        if (mine.str("imUserId") != g.ownerImUserId) return@signedIn fail(5, "Only the owner may change this")
        change(g, mine)
        ok(null)
    }

    private fun mute(s: State.Session, ids: List<String>, call: Call): Reply {
        val on = call.arg("isNoDisturb") == "true"
        val mine = myCards(s).map { it.str("imUserId") }
        ids.mapNotNull { groups[it] }.forEach { g -> g.members.filter { it.imUserId in mine }.forEach { it.noDisturb = on } }
        return ok(null)
    }

    private fun inviteInfo(r: JoinRequest): Map<String, Any?> {
        val g = groups[r.groupId]!!
        val by = State.memberByImUserId(r.by.imUserId)
        return mapOf("groupNo" to r.groupNo, "imGroupId" to g.groupId, "groupName" to g.groupName, "groupAvatar" to g.avatar, "tenantId" to g.tenantId,
            "createIMUserId" to r.by.imUserId, "createName" to by?.str("nickName"), "avatar" to by?.str("avatar").orEmpty(), "applyReason" to r.reason,
            "applyMemberTotalCnt" to r.members.size, "createDate" to r.date, "auditStatus" to r.status, "isProcess" to (r.status != 0),
            "processName" to (State.memberByImUserId(r.processedBy)?.str("nickName").orEmpty()), "processIMUserId" to r.processedBy)
    }

    /** The owner agrees to a join request (its members join) or declines it; a request already decided says who did. */
    private fun decide(call: Call, agree: Boolean): Reply = signedIn(call) { s ->
        val r = joinRequests.firstOrNull { it.groupNo == call.arg("groupNo") } ?: return@signedIn fail(5, "No such request")
        val g = groups[r.groupId] ?: return@signedIn fail(5, "The group is gone")
        val mine = myCards(s).firstOrNull { it.str("imUserId") == g.ownerImUserId } ?: return@signedIn fail(5, "Only the owner decides")
        val done = r.status != 0
        if (!done) {
            r.status = if (agree) 3 else 1
            r.processedBy = mine.str("imUserId")
            if (agree) r.members.forEach { m -> State.memberByImUserId(m.imUserId)?.let { join(g, it) } }
        }
        ok(mapOf("applicationProcessed" to done, "processStatus" to r.status, "processName" to (State.memberByImUserId(r.processedBy)?.str("nickName").orEmpty()), "processIMUserId" to r.processedBy))
    }
}
