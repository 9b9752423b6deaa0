// Stand-in for the customer service API (rest/api/customerservicesetting/..., .../customerserviceconsultgroup/...):
// the enterprises' customer services from the seed (their service IM account, staff and modules),
// and the consultations that customers open: waiting, taken by a staff member, moved to another
// module, closed or ended, and rated. Each consultation is an IM group of type 6 (hosts.im): the
// customer and the service's account, joined by the staff member who takes it. Its notices come
// into that chat: a take tells its members, a close asks the customer to end it, an end asks
// for a rating, and the rating is told.
package hosts.workplace

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore
import hosts.core.State
import hosts.core.fail
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import hosts.im.ImMessages
import java.util.concurrent.CopyOnWriteArrayList

object CustomerService : Area {
    const val PENDING = 1
    const val CONSULTING = 2
    const val ENDED = 3

    /** A consultation: its customer, the service, the module and staff member handling it. */
    class Consult(val id: Int, val imGroupId: String, val service: JsonObject, val customer: JsonObject) {
        var status = PENDING
        var staffId = 0L
        var moduleId = service.getAsJsonArray("modules")?.firstOrNull()?.asJsonObject?.int("moduleId") ?: 0
        var score = 0.0
        var endedAt = 0L
        /** When the customer asked, as the staff's waiting row shows it. */
        val startDate: String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(java.util.Date())
    }

    val services = mutableListOf<JsonObject>()
    val consults = CopyOnWriteArrayList<Consult>()

    override fun register() {
        services.clear(); consults.clear()
        services += State.area("workplace").getAsJsonArray("customerServices")?.map { it.asJsonObject }.orEmpty()
        // A consultation's card, as its member sees it: in the member's own enterprise, with the consultation (staff are user type 1).
        hosts.im.ImRest.cardHooks += { g, me, card ->
            consult(g.groupId)?.let { c ->
                card["tenantId"] = State.memberByImUserId(me)?.tenant ?: c.customer.tenant
                card["customerService"] = mapOf("id" to c.id, "tenantId" to c.service.int("tenantId"), "customerName" to c.customer.name,
                    "customerIMUserId" to c.customer.str("imUserId"), "status" to c.status, "consultLink" to c.service.str("consultLink"),
                    "customerServiceUserType" to if (me == c.customer.str("imUserId")) 2 else 1)
            }
        }
        val h = Hosts.account
        h.get("rest/api/customerservicesetting/external") { call ->
            AccountCore.signedIn(call) { s ->
                val key = call.arg("KeyWords").orEmpty().trim()
                val rows = services.filter { key.isEmpty() || it.str("name").contains(key, true) }
                val page = rows.page(call.arg("PageIndex")?.toIntOrNull() ?: 1, call.arg("PageSize")?.toIntOrNull() ?: 20)
                ok(mapOf("total" to rows.size, "count" to rows.size, "page" to (call.arg("PageIndex")?.toIntOrNull() ?: 1), "list" to page.map { svc ->
                    val open = consults.lastOrNull { it.service === svc && it.customer.str("steadyWorkId") == s.steadyWorkId && it.status != ENDED }
                    mapOf("id" to svc.str("id"), "name" to svc.str("name"), "avatarUrl" to svc.str("avatar"),
                        "enterpriseName" to State.enterprise(svc.int("tenantId"))?.str("shortName").orEmpty(), "tenantId" to svc.int("tenantId"),
                        "groupId" to open?.imGroupId.orEmpty(), "imUserId" to svc.str("imUserId"), "consultLink" to svc.str("consultLink"))
                }))
            }
        }
        val g = "rest/api/customerserviceconsultgroup"
        h.post(g) { call ->
            member(call) { _, me ->
                val svc = services.firstOrNull { it.str("consultLink") == call.obj.str("consultLink") } ?: return@member fail(136, "No such customer service")
                val c = consults.lastOrNull { it.service === svc && it.customer.userId == me.userId && it.status != ENDED }
                    ?: Consult(State.newId().toInt(), State.newChatId(), svc, me).also { consults += it; chat(it) }
                ok(mapOf("id" to c.id, "imGroupId" to c.imGroupId, "serviceIMUserId" to svc.str("imUserId"), "name" to svc.str("name"),
                    "status" to c.status, "score" to c.score.toInt(), "userTenantId" to me.tenant))
            }
        }
        h.get("rest/api/customerservicesetting/staff/services") { call ->
            AccountCore.signedIn(call) { s -> ok(staffServices(s).map { (svc, _) ->
                mapOf("id" to svc.int("id"), "tenantId" to svc.int("tenantId"), "name" to svc.str("name"), "avatar" to svc.str("avatar"),
                    "imUserId" to svc.str("imUserId"), "consultLink" to svc.str("consultLink"), "createAt" to svc.str("createAt"))
            }) }
        }
        h.get("$g/staff/consult-users") { call ->
            staff(call) { me, svc ->
                val rows = consults.filter { it.service === svc && it.staffId == me.userId }.reversed()
                ok(pageOf(rows.page(call.arg("PageIndex")?.toIntOrNull() ?: 1, call.arg("PageSize")?.toIntOrNull() ?: 20).map {
                    mapOf("id" to it.id, "imGroupId" to it.imGroupId, "name" to it.customer.name, "uid" to it.customer.str("steadyWorkId"),
                        "tenantId" to svc.int("tenantId"), "status" to it.status, "avatar" to it.customer.str("avatar"))
                }, call.arg("PageIndex")))
            }
        }
        h.get("$g/staff/waitassign-users") { call ->
            staff(call) { _, svc ->
                ok(pageOf(consults.filter { it.service === svc && it.status == PENDING && it.staffId == 0L }.map {
                    mapOf("imGroupId" to it.imGroupId, "name" to it.customer.name, "uid" to it.customer.str("steadyWorkId"),
                        "tenantId" to svc.int("tenantId"), "status" to it.status, "avatar" to it.customer.str("avatar"), "startDate" to it.startDate)
                }, call.arg("PageIndex")))
            }
        }
        h.get("$g/staff/modules") { call ->
            staff(call) { _, svc ->
                val c = consults.firstOrNull { it.imGroupId == call.arg("IMGroupId") }
                ok(svc.getAsJsonArray("modules")?.map { it.asJsonObject }.orEmpty().map {
                    mapOf("moduleId" to it.int("moduleId"), "name" to it.str("name"), "description" to it.str("description"), "isCurrent" to (c?.moduleId == it.int("moduleId")))
                })
            }
        }
        h.post("$g/staff/assign-staff") { call ->
            consultOfStaff(call) { me, c ->
                if (c.staffId != 0L || c.status != PENDING) return@consultOfStaff fail(608, "Another staff member took this customer")
                c.staffId = me.userId; c.status = CONSULTING
                chat(c).members.let { if (me.str("imUserId") !in it) it += me.str("imUserId") }
                // The chat tells its members, the staff member who joined included, that the customer is now served.
                tip(c, 4, 0)
                ok(null)
            }
        }
        h.post("$g/staff/transfer-module") { call ->
            consultOfStaff(call) { _, c ->
                val module = call.obj.int("moduleId")
                if (c.service.getAsJsonArray("modules")?.none { it.asJsonObject.int("moduleId") == module } != false) return@consultOfStaff fail(136, "No such module")
                c.moduleId = module; c.staffId = 0; c.status = PENDING
                ok(null)
            }
        }
        h.post("$g/staff/request-close") { call ->
            // The consultation stays open: the customer ends it from the chat's notice (which asks for a rating).
            consultOfStaff(call) { _, c -> tip(c, 5, 0); ok(true) }
        }
        h.post("$g/end") { call ->
            AccountCore.signedIn(call) { s ->
                val c = consults.firstOrNull { it.id == call.obj.int("id") && it.customer.str("steadyWorkId") == s.steadyWorkId } ?: return@signedIn fail(136, "No such consultation")
                if (c.status != ENDED) { c.status = ENDED; c.endedAt = System.currentTimeMillis() }
                tip(c, 6, 1)
                ok(true)
            }
        }
        h.post("$g/rate") { call ->
            AccountCore.signedIn(call) { s ->
                val c = consults.firstOrNull { it.id == call.obj.int("id") && it.customer.str("steadyWorkId") == s.steadyWorkId } ?: return@signedIn fail(136, "No such consultation")
                if (c.status != ENDED) return@signedIn fail(136, "The consultation is still open")
                if (System.currentTimeMillis() - c.endedAt > 24 * 3600 * 1000L) return@signedIn fail(609, "Too late to rate")
                c.score = call.obj.get("score")?.asDouble ?: 0.0
                tip(c, 7, 1, hosts.core.gson.toJson(mapOf("score" to c.score)))
                ok(true)
            }
        }
    }

    /** The services the signed-in user is staff of, with the user's card in the service's enterprise. */
    private fun staffServices(s: State.Session) = services.mapNotNull { svc ->
        val me = State.member(s.steadyWorkId, svc.int("tenantId")) ?: return@mapNotNull null
        if (svc.getAsJsonArray("staff")?.any { it.asLong == me.userId } == true) svc to me else null
    }

    private fun staff(call: hosts.core.Call, route: (JsonObject, JsonObject) -> hosts.core.Reply) = AccountCore.signedIn(call) { s ->
        val id = call.arg("ServiceIMUserId").orEmpty()
        val (svc, me) = staffServices(s).firstOrNull { id.isEmpty() || it.first.str("imUserId") == id } ?: return@signedIn fail(136, "Not staff of this customer service")
        route(me, svc)
    }

    private fun consultOfStaff(call: hosts.core.Call, route: (JsonObject, Consult) -> hosts.core.Reply) = AccountCore.signedIn(call) { s ->
        val c = consults.firstOrNull { it.imGroupId == call.obj.str("imGroupId") } ?: return@signedIn fail(136, "No such consultation")
        val me = staffServices(s).firstOrNull { it.first === c.service }?.second ?: return@signedIn fail(136, "Not staff of this customer service")
        route(me, c)
    }

    private fun pageOf(list: List<Any>, page: String?) = mapOf("count" to list.size, "page" to (page?.toIntOrNull() ?: 1), "list" to list)

    /** A customer-service notice (IM message type 46) in the consultation's chat: 4 a staff member took it, 5 asks the customer to end it, 6 asks for a rating, 7 holds the rating. */
    private fun tip(c: Consult, noticeType: Int, endSource: Int, content: String = "") {
        val module = c.service.getAsJsonArray("modules")?.map { it.asJsonObject }?.firstOrNull { it.int("moduleId") == c.moduleId }
        ImMessages.post(chat(c), c.service.str("imUserId"), 46, hosts.core.gson.toJson(mapOf("noticeType" to noticeType, "messageContent" to content,
            "extendValue" to mapOf("consultGroupId" to c.id.toString(), "customerServiceId" to c.service.int("id"), "moduleName" to module?.str("name").orEmpty(),
                "tenantId" to c.service.int("tenantId").toString(), "customerServiceEndSource" to endSource))))
    }

    /** The consultation's IM chat, made when first asked for. */
    fun chat(c: Consult): ImMessages.Group = ImMessages.groups.getOrPut(c.imGroupId) {
        ImMessages.Group(c.imGroupId, c.service.str("name"), 6, c.service.int("tenantId"), c.service.str("imUserId"),
            mutableListOf(c.customer.str("imUserId"), c.service.str("imUserId")))
    }

    /** The consultation an IM group stands for, for the hosts that describe groups. */
    fun consult(imGroupId: String): Consult? = consults.firstOrNull { it.imGroupId == imGroupId }
}
