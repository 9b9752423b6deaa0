// Stand-in for the REST API's contacts (account host): the org tree and its members from the seed,
// a member's card, friends across enterprises and friend requests (a request shows on the other
// user's list; an accepted one makes a friend), aliases, external contacts and their groups, who
// may talk outside the enterprise, company tags, and the contents of scanned QR codes.
package hosts.contacts

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Contacts : Area {
    /** Two people's identities (user ids, one per enterprise) that are friends. */
    class Friendship(val id: Int, val a: Long, val b: Long) {
        fun other(userId: Long) = if (a == userId) b else if (b == userId) a else null
    }

    class FriendRequest(val id: Long, val fromUserId: Long, val toUserId: Long, val message: String, val alias: String, val date: String) {
        /** 1 waiting, 2 accepted (FriendRequestStatusType). */
        @Volatile var status = 1
    }

    /** An account's group of external contacts (GroupItemNode); members are friendship ids. */
    class ExternalGroup(val groupId: Int, @Volatile var name: String, @Volatile var sort: Int) {
        val members = CopyOnWriteArrayList<Int>()
    }

    val friendships = CopyOnWriteArrayList<Friendship>()
    val requests = CopyOnWriteArrayList<FriendRequest>()

    /** "myUserId targetUserId" -> the alias I gave them. */
    val aliases = ConcurrentHashMap<String, String>()

    /** Each account's (steadyWorkId) groups of external contacts. */
    val externalGroups = ConcurrentHashMap<String, CopyOnWriteArrayList<ExternalGroup>>()

    /** Each enterprise's lists of who may add (1) and delete (2) external friends (ExternalCommunicationModel). */
    val communication = ConcurrentHashMap<Int, CopyOnWriteArrayList<JsonObject>>()

    /** Each QR content's kind (its prefix up to the second ':') -> what scanning it gives (ScanQRCodeResp). */
    val qrKinds = ConcurrentHashMap<String, (State.Session, String) -> Reply>()

    lateinit var seed: JsonObject

    override fun register() {
        seed = State.area("contacts")
        friendships.clear(); requests.clear(); aliases.clear(); externalGroups.clear(); communication.clear(); qrKinds.clear()
        seed.getAsJsonArray("friends")?.forEach { f -> friendships += Friendship(State.newId().toInt(), f.asJsonObject.long("a"), f.asJsonObject.long("b")) }
        seed.getAsJsonArray("externalCommunication")?.forEach { e ->
            communication.getOrPut(e.asJsonObject.int("tenantId")) { CopyOnWriteArrayList() } += e.asJsonObject
        }
        State.cardHooks += { card ->
            card.addProperty("qrcodeContent", "steadywork:user:" + card.str("imUserId"))
            card.add("externalCommunicationType", gson.toJsonTree(rights(card)))
            card.add("orgs", JsonArray().apply {
                card.getAsJsonArray("orgs")?.forEachIndexed { i, o ->
                    add(o.asJsonObject.deepCopy().apply { addProperty("orgTree", ancestors(o.asJsonObject.long("orgId")).reversed().joinToString(",")); addProperty("isMainOrg", if (i == 0) 1 else 0) })
                }
            })
        }
        qrKinds["steadywork:user"] = { s, content -> userQr(s, content.substringAfterLast(':')) }
        val h = Hosts.account

        h.get("rest/api/orguser/getallorguser") { call -> signedIn(call) { s -> ok(myTenants(s).map { orgResp(s, it) }) } }
        h.get("rest/api/orguser/getallorguserlist") { call ->
            signedIn(call) { s -> ok(myTenants(s).flatMap { t -> State.members(t).map { viewed(it, me(s, t)) } }) }
        }
        h.get("rest/api/orguser/getorgtree") { call ->
            signedIn(call) { s ->
                val t = call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId
                ok(departments(t).filter { it.long("parentId") == 0L }.map { tree(it) })
            }
        }
        h.get("rest/api/user/getuser") { call ->
            signedIn(call) { s ->
                val target = State.memberByUserId(call.arg("userId")?.toLongOrNull() ?: 0) ?: return@signedIn fail(5, "No such user")
                val myTenant = call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId
                ok(viewed(target, me(s, myTenant) ?: return@signedIn fail(5, "Not a member of this enterprise")))
            }
        }
        h.get("rest/api/enterprise/getalltaglist") { call ->
            signedIn(call) { s -> ok(myTenants(s).map { t -> mapOf("tenantId" to t, "tags" to seed.getAsJsonArray("tags")?.filter { it.asJsonObject.int("tenantId") == t }.orEmpty()) }) }
        }

        // Friends and friend requests
        h.get("rest/api/externalcontact/getexternalcontacts") { call ->
            signedIn(call) { s -> ok(myCards(s).flatMap { mine -> friendsOf(mine.long("userId")).mapNotNull { State.memberByUserId(it)?.let { f -> viewed(f, mine) } } }) }
        }
        h.post("rest/api/friend/initiatefriends") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.arg("tenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val target = State.memberByUserId(call.arg("userId")?.toLongOrNull() ?: 0) ?: return@signedIn fail(5, "No such user")
                val from = mine.long("userId"); val to = target.long("userId")
                if (target.str("steadyWorkId") == s.steadyWorkId) return@signedIn fail(5, "That is you")
                if (friendship(from, to) != null) return@signedIn ok(mapOf("isFriend" to true, "imGroupId" to Groups.single(mine, target).groupId, "tenantId" to mine.int("tenantId")))
                requests.removeIf { it.fromUserId == from && it.toUserId == to && it.status == 1 }
                val req = FriendRequest(State.newId(), from, to, call.arg("message").orEmpty(), call.arg("userAlias").orEmpty(), now())
                requests += req
                ok(mapOf("isFriend" to false, "imGroupId" to "", "friendRequestId" to req.id, "tenantId" to mine.int("tenantId")))
            }
        }
        h.get("rest/api/friend/getallinitiatefriends") { call ->
            signedIn(call) { s ->
                val mine = myCards(s).map { it.long("userId") }
                ok(requests.filter { it.toUserId in mine || it.fromUserId in mine }.reversed().mapNotNull { requestBean(it, it.fromUserId in mine) })
            }
        }
        h.get("rest/api/friend/getallinitiatefriendcount") { call -> signedIn(call) { s -> ok(requestsTo(s).count { it.status == 1 }) } }
        h.post("rest/api/friend/agreeinitiatefriends") { call ->
            signedIn(call) { s ->
                val req = requestsTo(s).firstOrNull { it.id == call.arg("friendRequestId")?.toLongOrNull() } ?: return@signedIn fail(229, "The request is gone")
                val from = State.memberByUserId(req.fromUserId) ?: return@signedIn fail(229, "The request is gone")
                if (friendship(req.fromUserId, req.toUserId) == null) friendships += Friendship(State.newId().toInt(), req.fromUserId, req.toUserId)
                if (req.alias.isNotEmpty()) aliases["${req.fromUserId} ${req.toUserId}"] = req.alias
                req.status = 2
                ok(viewed(from, State.memberByUserId(req.toUserId)!!))
            }
        }
        h.post("rest/api/friend/deletefriendrequest") { call ->
            signedIn(call) { s -> requests.removeAll(requestsTo(s).filter { it.id == call.arg("friendRequestId")?.toLongOrNull() }.toSet()); ok(null) }
        }
        h.post("rest/api/friend/deletefriend") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.arg("tenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val f = friendship(mine.long("userId"), call.arg("userId")?.toLongOrNull() ?: 0) ?: return@signedIn fail(5, "Not a friend")
                friendships.remove(f)
                externalGroups[s.steadyWorkId]?.forEach { it.members.remove(f.id) }
                ok(null)
            }
        }
        h.post("rest/api/friend/modifyfirendalias") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.arg("tenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                aliases["${mine.long("userId")} ${call.arg("userId")}"] = call.arg("alias").orEmpty()
                ok(null)
            }
        }

        // Groups of external contacts
        h.get("rest/api/externalcontact/getallexternalcontact") { call ->
            signedIn(call) { s ->
                val mine = myCards(s)
                ok(groupsOf(s).sortedBy { it.sort }.map { g ->
                    mapOf("id" to g.groupId, "groupId" to g.groupId, "name" to g.name, "sort" to g.sort, "members" to g.members.mapIndexedNotNull { i, fid ->
                        val f = friendships.firstOrNull { it.id == fid } ?: return@mapIndexedNotNull null
                        val my = mine.firstOrNull { f.other(it.long("userId")) != null } ?: return@mapIndexedNotNull null
                        val other = State.memberByUserId(f.other(my.long("userId"))!!) ?: return@mapIndexedNotNull null
                        mapOf("groupId" to g.groupId, "externalContactId" to fid, "imUserId" to other.str("imUserId"), "userId" to other.long("userId"),
                            "tenantId" to other.int("tenantId"), "myTenantId" to my.int("tenantId"), "sort" to i)
                    })
                })
            }
        }
        h.post("rest/api/externalcontact/newgroup") { call ->
            signedIn(call) { s ->
                val name = call.arg("name").orEmpty().trim()
                if (name.isEmpty()) return@signedIn fail(5, "The group needs a name")
                val g = ExternalGroup(State.newId().toInt(), name, call.arg("sort")?.toIntOrNull() ?: groupsOf(s).size)
                groupsOf(s) += g
                ok(mapOf("id" to g.groupId, "groupId" to g.groupId, "name" to g.name, "sort" to g.sort, "members" to emptyList<Any>()))
            }
        }
        h.post("rest/api/externalcontact/savegroupdetail") { call ->
            signedIn(call) { s -> group(s, call) { it.name = call.arg("name").orEmpty() } }
        }
        h.post("rest/api/externalcontact/deletegroup") { call ->
            signedIn(call) { s -> group(s, call) { groupsOf(s).remove(it) } }
        }
        h.post("rest/api/externalcontact/savegroups") { call ->
            signedIn(call) { s ->
                call.obj.getAsJsonArray("groups")?.forEach { e ->
                    val o = e.asJsonObject
                    groupsOf(s).firstOrNull { it.groupId == o.int("groupId") }?.let { it.name = o.str("name").ifEmpty { it.name }; it.sort = o.int("sort") }
                }
                ok(null)
            }
        }
        h.post("rest/api/externalcontact/addgroupmembers") { call ->
            signedIn(call) { s -> group(s, call, true) { g -> ids(call).filter { it !in g.members }.forEach { g.members += it } } }
        }
        h.post("rest/api/externalcontact/deletegroupmembers") { call ->
            signedIn(call) { s -> group(s, call, true) { g -> g.members.removeAll(ids(call).toSet()) } }
        }

        // Who may talk outside the enterprise
        h.get("rest/api/externalcommunication/getcommunicationlist/{tenantId}") { call ->
            signedIn(call) { _ ->
                val list = communication[call.params["tenantId"]!!.toInt()].orEmpty()
                ok(mapOf("externalContact" to list.filter { it.int("externalType") == 1 }, "deleteFriends" to list.filter { it.int("externalType") == 2 }))
            }
        }
        h.post("rest/api/externalcommunication/updatecommunicationlist") { call ->
            signedIn(call) { s ->
                val tenant = call.arg("tenantId")?.toIntOrNull() ?: 0
                val type = call.arg("externalType")?.toIntOrNull() ?: 0
                if (me(s, tenant) == null) return@signedIn fail(5, "Not a member of this enterprise")
                val list = communication.getOrPut(tenant) { CopyOnWriteArrayList() }
                list.removeIf { it.int("externalType") == type }
                call.obj.getAsJsonArray("list")?.forEach { e ->
                    list += e.asJsonObject.deepCopy().apply { addProperty("externalType", type); if (!has("tenantId") || get("tenantId").isJsonNull) addProperty("tenantId", tenant) }
                }
                ok(null)
            }
        }

        // Scanned QR codes
        h.post("rest/api/qrcode/getcontent") { call ->
            signedIn(call) { s ->
                val content = call.arg("qrcodeContent").orEmpty()
                val kind = qrKinds[content.split(':').take(2).joinToString(":")] ?: return@signedIn fail(88, "Unknown QR code")
                kind(s, content)
            }
        }
    }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date())

    fun myTenants(s: State.Session): List<Int> = State.memberships(s.steadyWorkId).map { it.int("tenantId") }

    fun myCards(s: State.Session): List<JsonObject> = myTenants(s).mapNotNull { me(s, it) }

    /** My card in an enterprise. */
    fun me(s: State.Session, tenantId: Int): JsonObject? = State.member(s.steadyWorkId, tenantId)

    fun friendship(a: Long, b: Long): Friendship? = friendships.firstOrNull { it.other(a) == b }

    fun friendsOf(userId: Long): List<Long> = friendships.mapNotNull { it.other(userId) }

    /** Someone's card as one of my identities sees it: my alias, our 1:1 chat, whether we are friends. */
    fun viewed(card: JsonObject, mine: JsonObject?): JsonObject = card.deepCopy().apply {
        if (mine == null) return@apply
        val f = friendship(mine.long("userId"), card.long("userId"))
        addProperty("myTenantId", mine.int("tenantId"))
        addProperty("myIMUserId", mine.str("imUserId"))
        addProperty("userAlias", aliases["${mine.long("userId")} ${card.long("userId")}"].orEmpty())
        addProperty("isFriend", f != null || card.int("tenantId") == mine.int("tenantId"))
        f?.let { addProperty("externalContactId", it.id) }
        if (card.str("imUserId") != mine.str("imUserId")) addProperty("imGroupId", Groups.single(mine, card).groupId)
    }

    private fun departments(tenantId: Int): List<JsonObject> =
        State.seed.getAsJsonArray("departments").map { it.asJsonObject }.filter { it.int("tenantId") == tenantId }

    /** One enterprise's org chart with its members (ContactOrgResp). */
    private fun orgResp(s: State.Session, tenantId: Int): Map<String, Any?> {
        val mine = me(s, tenantId)
        val keys = seed.getAsJsonArray("displayKeys")
        return mapOf(
            "tenantId" to tenantId,
            "organization" to departments(tenantId).mapIndexed { i, d ->
                mapOf("orgId" to d.int("orgId"), "orgName" to d.str("orgName"), "parentOrgId" to d.int("parentId"), "sort" to i, "isSearch" to true,
                    "tenantId" to tenantId, "user" to membersOf(d).map { viewed(it, mine) })
            },
            "orgOrUserPermission" to emptyList<Any>(), "externalPermission" to emptyList<Any>(),
            "allUserPermission" to emptyList<Any>(), "allUserSearchCenter" to emptyList<Any>(),
            "internallyUserBaseInfoDisplayKeys" to keys, "internallyNameDisplayKeys" to keys, "internallyPCInfoDisplayKeys" to keys,
            "externalDisplayKeys" to keys, "userBaseInfoModifyDisplayKeys" to keys, "showEmployees" to true,
        )
    }

    private fun membersOf(d: JsonObject): List<JsonObject> =
        State.members(d.int("tenantId")).filter { m -> m.getAsJsonArray("orgIds")?.any { it.asInt == d.int("orgId") } == true }

    /** A department and those under it (ContactTreeOrgBean). */
    private fun tree(d: JsonObject): Map<String, Any?> = mapOf(
        "id" to d.int("orgId"), "orgName" to d.str("orgName"), "parentOrgId" to d.int("parentId"), "tenantId" to d.int("tenantId"),
        "orgTree" to d.str("orgId"), "isSearch" to true, "isShow" to true,
        "children" to departments(d.int("tenantId")).filter { it.long("parentId") == d.long("orgId") }.map { tree(it) },
        "user" to membersOf(d).map { m ->
            mapOf("userId" to m.long("userId"), "nickName" to m.str("nickName"), "englishName" to m.str("englishName"), "avatar" to m.str("avatar"),
                "jobnumber" to m.str("jobnumber"), "postName" to m.str("postName"), "email" to m.str("email"), "tenantId" to m.int("tenantId"), "isSearch" to true, "isShow" to true)
        },
    )

    /** The rights (ExternalCommunicationType) that an enterprise's lists give a member: by user, department or tag. */
    private fun rights(card: JsonObject): List<Int> {
        val orgs = card.getAsJsonArray("orgIds")?.map { it.asLong }.orEmpty().flatMap { ancestors(it) }
        val tags = seed.getAsJsonArray("tags")?.map { it.asJsonObject }.orEmpty().filter { t ->
            t.getAsJsonArray("tagDetails")?.any { it.asJsonObject.long("userId") == card.long("userId") } == true
        }.map { it.long("tagId") }
        return communication[card.int("tenantId")].orEmpty().filter { e ->
            e.long("userId") == card.long("userId") || (e.long("userId") == 0L && (e.long("orgId") in orgs || (e.long("tagId") != 0L && e.long("tagId") in tags)))
        }.map { it.int("externalType") }.distinct()
    }

    private fun ancestors(orgId: Long): List<Long> =
        listOf(orgId) + (State.department(orgId)?.long("parentId")?.takeIf { it != 0L }?.let { ancestors(it) } ?: emptyList())

    private fun requestsTo(s: State.Session): List<FriendRequest> {
        val mine = myCards(s).map { it.long("userId") }
        return requests.filter { it.toUserId in mine }
    }

    /** A request as one side sees it (FriendRequestBean): the other person, and who applied. */
    private fun requestBean(r: FriendRequest, sent: Boolean): Map<String, Any?>? {
        val other = State.memberByUserId(if (sent) r.toUserId else r.fromUserId) ?: return null
        return mapOf("id" to r.id, "friendRequestId" to r.id, "applyUserId" to r.fromUserId, "userId" to other.long("userId"), "imUserId" to other.str("imUserId"),
            "nickName" to other.str("nickName"), "avatar" to other.str("avatar"), "gender" to other.str("gender"), "orgName" to other.str("enterpriseName"),
            "tenantId" to other.int("tenantId"), "myTenantId" to State.memberByUserId(if (sent) r.fromUserId else r.toUserId)?.int("tenantId"), "status" to r.status,
            "creationDate" to r.date, "message" to r.message)
    }

    private fun groupsOf(s: State.Session) = externalGroups.getOrPut(s.steadyWorkId) { CopyOnWriteArrayList() }

    /** Changes one of my groups; the member changes answer true, the others nothing, as their callers read them. */
    private fun group(s: State.Session, call: Call, answer: Boolean? = null, change: (ExternalGroup) -> Unit): Reply {
        val g = groupsOf(s).firstOrNull { it.groupId == call.arg("groupId")?.toIntOrNull() } ?: return fail(5, "No such group")
        change(g)
        return ok(answer)
    }

    private fun ids(call: Call): List<Int> = (call.obj.get("externalContactIds") as? JsonArray)?.map { it.asInt }.orEmpty()

    /** A user's QR (QRCodeResultBean): a colleague or a friend opens their page, anyone else the friend request. */
    private fun userQr(s: State.Session, imUserId: String): Reply {
        val target = State.memberByImUserId(imUserId) ?: return fail(89, "This QR code is no longer valid")
        val mine = me(s, s.tenantId)
        val colleague = mine != null && mine.int("tenantId") == target.int("tenantId")
        val friend = myCards(s).any { friendship(it.long("userId"), target.long("userId")) != null }
        val displays = listOf(1 to target.str("avatar"), 2 to target.str("nickName"), 5 to target.str("gender"), 7 to target.str("enterpriseName"))
            .map { mapOf("displayKey" to it.first, "displayValue" to it.second) }
        val data = mapOf("imUserId" to imUserId, "userId" to target.long("userId"), "tenantId" to target.int("tenantId"),
            "isEnterprise" to if (colleague) 1 else 0, "isFriend" to if (friend) 1 else 0, "displays" to displays)
        return ok(mapOf("type" to 1, "data" to gson.toJson(data), "thirdPartyClientName" to ""))
    }
}
