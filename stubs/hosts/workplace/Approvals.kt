// Stand-in for the approval app's flow instances as their approvers see them: the approvals that
// wait for a member (seeded under "workplace" "approvals"), each sent as its card (IM message type
// 17) into the approver's approval chat, the approval app's chat (group type 8) that the enterprise
// app list names as its imGroupID; the pending counts (flowinstancecount, and the workspace's badge
// through pending) and the card's Confirm (1) or Cancel (2) of its step (verification).
package hosts.workplace

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import hosts.im.ImMessages
import hosts.im.ImRest
import java.util.concurrent.CopyOnWriteArrayList

object Approvals : Area {
    /** The approval app (ApplicationType.FlowInstance). */
    const val FLOW_INSTANCE = 5

    /** InstanceStatus: running, then finished (agreed) or not agreed. */
    private const val RUNNING = 1; private const val FINISHED = 2; private const val NO_AGREE = 4

    /** Flow instances with their approver's step: flowInstanceId, tenantId, name, applicant, approver (IM ids), activityNodeId, actionType, datas, instanceResult. */
    val instances = CopyOnWriteArrayList<JsonObject>()

    /** A member's approval chat, where the approval app's cards reach them. */
    fun chatOf(imUserId: String): ImMessages.Group = State.chatIdOf("approvals $imUserId").let { id ->
        ImMessages.groups.getOrPut(id) { ImMessages.Group(id, "Approve", 8, State.memberByImUserId(imUserId)?.int("tenantId") ?: 0, imUserId, mutableListOf(imUserId)) }
    }

    /** The approvals that wait for these IM identities. */
    fun pending(imUserIds: Collection<String>) = instances.filter { it.str("approver") in imUserIds && it.int("instanceResult") == RUNNING }

    override fun register() {
        instances.clear()
        ImRest.cardHooks += { g, me, card -> if (g.groupType == 8 && g.groupId == chatOf(me).groupId) card["applicationType"] = FLOW_INSTANCE }
        State.area("workplace").getAsJsonArray("approvals")?.forEach { e ->
            val a = e.asJsonObject.apply { addProperty("instanceResult", RUNNING) }
            instances += a
            val applicant = State.memberByImUserId(a.str("applicant"))?.str("nickName").orEmpty()
            val content = gson.toJson(mapOf("isSigning" to false, "examineChecked" to false, "datas" to a.get("datas")))
            ImMessages.post(chatOf(a.str("approver")), a.str("applicant"), 17, gson.toJson(mapOf("recordId" to a.str("flowInstanceId"),
                "activityNodeId" to a.str("activityNodeId"), "title" to "$applicant submitted ${a.str("name")}", "content" to content, "receiverList" to listOf(a.str("approver")))))
        }
        val h = Hosts.account
        h.get("rest/api/flowinstance/flowinstancecount") { call ->
            AccountCore.signedIn(call) { s ->
                val mine = State.memberships(s.steadyWorkId).map { it.str("imUserId") }
                ok(pending(mine).count { it.int("actionType") == call.arg("actionType")?.toIntOrNull() && call.arg("status") == "$RUNNING" })
            }
        }
        h.post("rest/api/flowinstance/verification") { call ->
            member(call) { _, me ->
                val a = pending(listOf(me.str("imUserId"))).firstOrNull { it.str("flowInstanceId") == call.obj.str("flowInstanceId") && it.int("tenantId") == me.tenant }
                    ?: return@member fail(136, "This approval is not waiting for you")
                if (a.str("activityNodeId") != call.obj.str("activityNodeId")) return@member fail(136, "This step was already handled")
                a.addProperty("instanceResult", when (call.obj.str("verificationFinally")) { "1" -> FINISHED; "2" -> NO_AGREE; else -> return@member fail(136, "No such result") })
                ok(mapOf("instanceId" to a.str("flowInstanceId"), "instanceResult" to a.int("instanceResult")))
            }
        }
    }
}
