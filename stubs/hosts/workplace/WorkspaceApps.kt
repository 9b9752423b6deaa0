// Stand-in for the workspace's REST calls: the badge counts that the workspace polls (the approvals
// that wait for the member, and performance to-dos, kept per member in the seed as the performance
// web app would report them), enabling enterprise apps and their visible ranges (creators and
// managers), an approval's PDF export, and the enterprise invoices that chat notices link to.
package hosts.workplace

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore
import hosts.account.Enterprises
import hosts.core.Reply
import hosts.core.State
import hosts.core.bool
import hosts.core.fail
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers the workspace's REST calls on the account host, keeping app statuses and visible ranges
 * in two in-memory maps keyed by (tenant, app type) that each register empties. Polling fills only
 * the counts whose kinds (1, 4, 6) the JSON array body lists, leaving the rest null. An app
 * without a stored status reads as enabled (1), and one without a stored range as visible to the
 * tenant's departments with parentId 0. Only members of userType 2 or 3 may change either. The PDF
 * export writes its xref offsets as character counts, which match the bytes because ISO-8859-1
 * encodes one byte per character.
 */
object WorkspaceApps : Area {
    /** An app's status by (tenant, type): 1 enabled, 2 disabled (EnterpriseApplicationStatusBean). */
    val status = ConcurrentHashMap<Pair<Int, Int>, Int>()

    /** An app's visible range by (tenant, type): the departments and users who see it. */
    val ranges = ConcurrentHashMap<Pair<Int, Int>, List<JsonObject>>()

    override fun register() {
        status.clear(); ranges.clear()
        val h = Hosts.account
        h.post("rest/api/common/polling") { call ->
            AccountCore.signedIn(call) { s ->
                val tenant = call.arg("tenantId")?.toIntOrNull()?.takeIf { it > 0 } ?: s.tenantId
                val me = State.member(s.steadyWorkId, tenant)
                val kinds = call.json.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
                val counts = State.area("workplace").getAsJsonObject("badges")?.getAsJsonObject(me?.userId?.toString() ?: "") ?: JsonObject()
                ok(mapOf("IsLock" to 0, "WaitToApproveCount" to Approvals.pending(listOfNotNull(me?.str("imUserId"))).size.takeIf { 1 in kinds },
                    "PerformanceTodoCount" to counts.int("performance").takeIf { 4 in kinds }, "CorpInvite" to Enterprises.corpInvites(s.steadyWorkId).takeIf { 6 in kinds }))
            }
        }
        h.get("rest/api/flowinstance/flowinstancecountwithwait") { call ->
            member(call) { _, me -> ok(Approvals.pending(listOf(me.str("imUserId"))).size) }
        }
        val e = "rest/api/enterpriseapplication/"
        h.get(e + "getallapplicationstatus/{tenantId}") { call ->
            member(call) { _, me -> ok(apps().map { mapOf("status" to statusOf(me.tenant, it), "applicationType" to it) }) }
        }
        h.get(e + "getapplicationstatus/{applicationType}/{tenantId}") { call ->
            member(call) { _, me -> ok(call.params["applicationType"]!!.toInt().let { mapOf("status" to statusOf(me.tenant, it), "applicationType" to it) }) }
        }
        h.post(e + "applicationenable") { call ->
            manager(call) { me ->
                val type = call.obj.int("applicationType")
                if (type !in apps()) return@manager fail(136, "No such app")
                status[me.tenant to type] = if (call.obj.bool("status")) 1 else 2
                ok(null)
            }
        }
        h.get(e + "visiblerange/{applicationType}/{tenantId}") { call ->
            member(call) { _, me ->
                val type = call.params["applicationType"]!!.toInt()
                ok(rangeOf(me.tenant, type).map { r ->
                    val user = State.memberByUserId(r.long("userId"))
                    mapOf("id" to 0, "orgId" to r.long("orgId"), "tagId" to 0, "userId" to r.long("userId"), "applicationType" to type,
                        "name" to (user?.name ?: State.department(r.long("orgId"))?.str("orgName")), "jobnumber" to user?.str("jobnumber"),
                        "orgType" to if (r.long("orgId") > 0) (if (State.department(r.long("orgId"))?.long("parentId") == 0L) 2 else 3) else 0)
                })
            }
        }
        h.post(e + "updatevisiblerange") { call ->
            manager(call) { me ->
                val list = call.obj.getAsJsonArray("list")?.map { it.asJsonObject }.orEmpty()
                if (list.isEmpty()) return@manager fail(136, "Keep at least one")
                ranges[me.tenant to call.obj.int("applicationType")] = list
                ok(null)
            }
        }
        h.get("rest/api/flowinstance/topdf") { call ->
            member(call) { _, me ->
                val text = "Approval ${call.arg("instanceId")} of ${State.enterprise(me.tenant)?.str("name")}"
                Reply(200, pdf(text), "application/pdf")
            }
        }
        h.get("rest/api/enterpriseinvoice/detail") { call ->
            member(call) { _, me ->
                val invoice = State.area("workplace").getAsJsonArray("invoices")?.map { it.asJsonObject }
                    ?.firstOrNull { it.int("id") == call.arg("id")?.toIntOrNull() && it.int("tenantId") == me.tenant }
                    ?: return@member fail(173, "The invoice was deleted")
                ok(invoice.deepCopy().apply { remove("id"); remove("tenantId") })
            }
        }
    }

    private fun apps(): List<Int> = State.seed.getAsJsonArray("enterpriseApps").map { it.asInt }

    fun statusOf(tenant: Int, type: Int): Int = status[tenant to type] ?: 1

    /** A new app is visible to the whole enterprise: its top department. */
    private fun rangeOf(tenant: Int, type: Int): List<JsonObject> = ranges[tenant to type]
        ?: State.seed.getAsJsonArray("departments").map { it.asJsonObject }.filter { it.int("tenantId") == tenant && it.long("parentId") == 0L }
            .map { JsonObject().apply { addProperty("orgId", it.long("orgId")) } }

    private fun manager(call: hosts.core.Call, route: (JsonObject) -> Reply) = member(call) { _, me ->
        if (me.int("userType") !in listOf(2, 3)) fail(136, "Only creators and managers manage apps") else route(me)
    }

    /** A one-page PDF that shows [text]. */
    private fun pdf(text: String): ByteArray {
        val stream = "BT /F1 14 Tf 56 780 Td (${text.replace("(", "[").replace(")", "]")}) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
