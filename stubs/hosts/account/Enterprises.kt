// Stand-in for the REST API's enterprise registration (account host): countries that can register,
// creating an enterprise (awaiting review), its documents, searching enterprises and applying to
// join, the applications a user made, the invitations a user has (seeded under "account"), and each
// user's own order and style of the enterprises in its lists.
package hosts.account

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.State
import hosts.core.gson
import hosts.core.fail
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Enterprises : Area {
    /** Invitations to join (CompanyInvitationBean, with the invited steadyWorkId). */
    val invitations = CopyOnWriteArrayList<JsonObject>()

    /** Applications to join (JoinEnterpriseApplyBean, with the applicant's steadyWorkId). */
    val applications = CopyOnWriteArrayList<JsonObject>()

    /** Documents uploaded for an enterprise under review (DocUploadEnterpriseReq), by tenant. */
    val documents = HashMap<Int, JsonObject>()

    /** Each account's own order and style of its enterprises (sort, shortName, color), by tenant. */
    val settings = ConcurrentHashMap<String, ConcurrentHashMap<Int, JsonObject>>()

    private const val TO_BE_INVITED = 1
    private const val JOINED = 2

    /** The app's UserType: the creator of an enterprise, an ordinary employee. */
    private const val CREATOR = 2
    private const val EMPLOYEE = 4

    override fun register() {
        invitations.clear(); applications.clear(); documents.clear(); settings.clear()
        State.area("account").getAsJsonArray("invitations")?.forEach { invitations += it.asJsonObject }
        val h = Hosts.account
        h.get("rest/api/country/getcountrylist") {
            ok(State.seed.getAsJsonArray("countries").map { c -> c.asJsonObject.let { mapOf("countryName" to it.str("enName"), "countryCode" to it.str("countryCode")) } })
        }
        h.post("rest/api/enterprise/createenterprise") { call ->
            signedIn(call) { s ->
                val name = call.arg("enterpriseName").orEmpty()
                if (name.isBlank()) return@signedIn fail(22, "The enterprise needs a name")
                val tenant = State.newId().toInt()
                State.enterprises += JsonObject().apply {
                    addProperty("tenantId", tenant); addProperty("enterpriseID", "E$tenant"); addProperty("name", name)
                    addProperty("shortName", name); addProperty("sort", State.enterprises.size + 1)
                    addProperty("enterpriseStatus", call.arg("status")?.toIntOrNull() ?: 0); addProperty("trialDays", call.arg("trialDays")?.toIntOrNull() ?: 0)
                    addProperty("countryCode", call.arg("countryCode").orEmpty()); addProperty("organizationCode", call.arg("organizationCode").orEmpty())
                    call.arg("trialDays")?.toLongOrNull()?.takeIf { it > 0 }?.let { addProperty("trialEnds", LocalDate.now().plusDays(it).toString()) }
                }
                join(s.steadyWorkId, tenant, userType = CREATOR)
                ok(null)
            }
        }
        h.get("rest/api/enterprise/getdocuploadenterprise/{tenantId}") { call ->
            signedIn(call) { ok(documents[call.params["tenantId"]!!.toInt()]) }
        }
        h.post("rest/api/enterprise/docuploadenterprise") { call ->
            signedIn(call) {
                val tenant = call.obj.int("tenantId")
                val enterprise = State.enterprise(tenant) ?: return@signedIn fail(5)
                documents[tenant] = call.obj
                enterprise.addProperty("docUploaded", true)
                ok(true)
            }
        }
        h.get("rest/api/enterprise/getall") { call ->
            signedIn(call) { s ->
                val key = call.arg("Name").orEmpty().trim()
                val found = if (key.isEmpty()) emptyList() else State.enterprises.filter { it.str("name").contains(key, true) || it.str("shortName").contains(key, true) }
                val mine = State.memberships(s.steadyWorkId).map { it.int("tenantId") }
                page(call.arg("PageIndex"), call.arg("Limit"), found.filter { it.int("tenantId") !in mine }.map { e ->
                    val applied = applications.lastOrNull { it.str("steadyWorkId") == s.steadyWorkId && it.int("tenantId") == e.int("tenantId") }
                    mapOf("id" to (applied?.int("id") ?: 0), "tenantId" to e.int("tenantId"), "name" to e.str("name"), "floatBallOrgLogo" to e.str("logoUrl"),
                        "inviteStatus" to (applied?.int("inviteStatus") ?: 0), "invitationSource" to 0)
                })
            }
        }
        h.get("rest/api/enterprise/getmyapply") { call ->
            signedIn(call) { s -> page(call.arg("PageIndex"), call.arg("Limit"), applications.filter { it.str("steadyWorkId") == s.steadyWorkId }.reversed()) }
        }
        h.post("rest/api/enterprise/handlemyapply") { call ->
            signedIn(call) { s ->
                val tenant = call.obj.int("handleTenantId"); val status = call.obj.int("inviteStatus")
                val existing = applications.firstOrNull { it.int("id") == call.obj.int("id") && it.str("steadyWorkId") == s.steadyWorkId }
                    ?: applications.lastOrNull { it.str("steadyWorkId") == s.steadyWorkId && it.int("tenantId") == tenant && it.int("inviteStatus") == TO_BE_INVITED }
                if (existing != null) {
                    existing.addProperty("inviteStatus", status); existing.addProperty("updatedDate", now())
                } else {
                    val e = State.enterprise(tenant) ?: return@signedIn fail(5)
                    applications += JsonObject().apply {
                        addProperty("id", State.newId().toInt()); addProperty("tenantId", tenant); addProperty("enterpriseName", e.str("name"))
                        addProperty("orgLogo", e.str("logoUrl")); addProperty("floatBallOrgLogo", e.str("logoUrl")); addProperty("creationDate", now())
                        addProperty("updatedDate", ""); addProperty("inviteStatus", status); addProperty("steadyWorkId", s.steadyWorkId)
                    }
                }
                ok(null)
            }
        }
        h.get("rest/api/enterprise/pendenterpriselist") { call ->
            signedIn(call) { s -> ok(invitations.filter { it.str("steadyWorkId") == s.steadyWorkId }) }
        }
        h.post("rest/api/enterprise/handleenterprise") { call ->
            signedIn(call) { s ->
                val invitation = invitations.firstOrNull { it.long("invitationId") == call.obj.long("invitationId") && it.str("steadyWorkId") == s.steadyWorkId }
                    ?: return@signedIn fail(22, "No such invitation")
                invitations.remove(invitation)
                if (call.obj.get("isJoin")?.asBoolean == true) join(s.steadyWorkId, invitation.int("tenantId"), userType = EMPLOYEE)
                ok(null)
            }
        }
        // The company list sheet: its rows' order (SaveCompanyOrderReq), then a row's style (the whole EnterpriseInfo).
        h.post("rest/api/enterpriseusersetting/save") { call ->
            signedIn(call) { s ->
                call.obj.getAsJsonArray("settingList")?.forEach { o -> setting(s.steadyWorkId, o.asJsonObject.int("tenantId")).addProperty("sort", o.asJsonObject.int("sort")) }
                ok(null)
            }
        }
        h.post("rest/api/enterpriseusersetting/savedetail") { call ->
            signedIn(call) { s ->
                setting(s.steadyWorkId, call.obj.int("tenantId")).apply { addProperty("shortName", call.obj.str("shortName")); addProperty("color", call.obj.str("color")) }
                ok(null)
            }
        }
    }

    /** Makes an account a member of an enterprise, with a user and an IM id of its own there. */
    fun join(steadyWorkId: String, tenantId: Int, userType: Int) {
        val tenants = State.user(steadyWorkId)?.getAsJsonArray("tenants") ?: return
        if (tenants.any { it.asJsonObject.int("tenantId") == tenantId }) return
        val userId = State.newId()
        val root = State.seed.getAsJsonArray("departments").map { it.asJsonObject }.firstOrNull { it.int("tenantId") == tenantId && it.long("parentId") == 0L }
        tenants.add(JsonObject().apply {
            addProperty("tenantId", tenantId); addProperty("userId", userId); addProperty("imUserId", "im$userId"); addProperty("userType", userType)
            add("orgIds", JsonArray().apply { root?.let { add(it.long("orgId")) } })
        })
        applications.filter { it.str("steadyWorkId") == steadyWorkId && it.int("tenantId") == tenantId && it.int("inviteStatus") == TO_BE_INVITED }
            .forEach { it.addProperty("inviteStatus", JOINED) }
    }

    /** The invitations an account has, as the polling answer's CorpInvite (CorpInviteBean JSON). */
    fun corpInvites(steadyWorkId: String): String = gson.toJson(invitations.filter { it.str("steadyWorkId") == steadyWorkId }
        .map { mapOf("tenantId" to it.int("tenantId"), "userId" to 0, "inviteStatus" to 0, "creationDate" to it.str("invitationDate")) })

    /** An account's enterprises with its own order and style laid over them, the highest sort first (the app's realSort order). */
    fun ownView(steadyWorkId: String, list: List<JsonObject>): List<JsonObject> =
        list.onEach { e -> settings[steadyWorkId]?.get(e.int("tenantId"))?.entrySet()?.forEach { (k, v) -> e.add(k, v) } }.sortedByDescending { it.int("sort") }

    private fun setting(steadyWorkId: String, tenantId: Int) = settings.getOrPut(steadyWorkId) { ConcurrentHashMap() }.getOrPut(tenantId) { JsonObject() }

    private fun page(index: String?, limit: String?, all: List<Any>) = ok(run {
        val size = limit?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val pageIndex = index?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        mapOf("count" to all.size, "page" to pageIndex, "list" to all.drop((pageIndex - 1) * size).take(size))
    })

    private fun now() = LocalDateTime.now().withNano(0).toString().replace('T', ' ')
}
