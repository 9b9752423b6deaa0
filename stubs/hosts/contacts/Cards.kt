// Stand-in for the REST API's electronic business cards (account host): a member's card from the
// seed's user and enterprise with the enterprise's card settings, its photo, its QR contents, and
// card exchanges (sent, listed for the receiver, marked read).
package hosts.contacts

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.contacts.Contacts.me
import hosts.contacts.Contacts.now
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Cards : Area {
    class Exchange(val id: Long, val senderUserId: Long, val receiverUserId: Long, val date: String) {
        @Volatile var read = false
    }

    /** A card's photo by its owner's user id, once changed. */
    val photos = ConcurrentHashMap<Long, String>()
    val exchanges = CopyOnWriteArrayList<Exchange>()

    override fun register() {
        photos.clear(); exchanges.clear()
        Contacts.qrKinds["steadywork:card"] = { _, content ->
            val card = State.memberByUserId(content.substringAfterLast(':').toLongOrNull() ?: 0)?.let { card(it) }
            if (card == null) fail(89, "This QR code is no longer valid") else ok(mapOf("type" to 8, "data" to gson.toJson(card), "thirdPartyClientName" to ""))
        }
        val h = Hosts.account
        h.get("rest/api/electronicbusinesscard/businesscardsettinginfo/{tenantId}/{userId}") { call ->
            signedIn(call) { _ ->
                val m = State.memberByUserId(call.params["userId"]!!.toLong())?.takeIf { it.int("tenantId") == call.params["tenantId"]!!.toInt() }
                if (m == null) fail(5, "No such card") else ok(card(m))
            }
        }
        h.post("rest/api/electronicbusinesscard/avatar/update") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.arg("TenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                photos[mine.long("userId")] = call.arg("avatarUrl").orEmpty()
                ok(true)
            }
        }
        h.post("rest/api/electronicbusinesscard/exchange/send") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.arg("TenantId")?.toIntOrNull() ?: s.tenantId) ?: return@signedIn fail(5, "Not a member of this enterprise")
                val to = State.memberByUserId(call.arg("receiverUserId")?.toLongOrNull() ?: 0) ?: return@signedIn fail(5, "No such user")
                if (to.str("steadyWorkId") == s.steadyWorkId) return@signedIn fail(5, "That is you")
                exchanges += Exchange(State.newId(), mine.long("userId"), to.long("userId"), now())
                ok(true)
            }
        }
        h.get("rest/api/electronicbusinesscard/exchange/list") { call ->
            signedIn(call) { s ->
                // TenantId 0 (a user of several enterprises who picked none) asks across all of the user's enterprises.
                val tenant = call.arg("TenantId")?.toIntOrNull() ?: s.tenantId
                val mine = (if (tenant == 0) Contacts.myCards(s) else listOfNotNull(me(s, tenant))).map { it.long("userId") }
                if (mine.isEmpty()) return@signedIn fail(5, "Not a member of this enterprise")
                val limit = call.arg("Limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = (call.arg("PageIndex")?.toIntOrNull() ?: 1).coerceAtLeast(1)
                val list = exchanges.filter { it.receiverUserId in mine }.reversed().drop((page - 1) * limit).take(limit).mapNotNull { exchange(it) }
                ok(mapOf("total" to list.size, "data" to list))
            }
        }
        h.get("rest/api/electronicbusinesscard/exchange/unread-count/{tenantId}") { call ->
            signedIn(call) { s ->
                val mine = me(s, call.params["tenantId"]!!.toInt())
                ok(exchanges.count { !it.read && it.receiverUserId == mine?.long("userId") })
            }
        }
        h.post("rest/api/electronicbusinesscard/exchange/read") { call ->
            signedIn(call) { s ->
                val mine = Contacts.myCards(s).map { it.long("userId") }
                val ids = call.obj.getAsJsonArray("ids")?.map { it.asLong }.orEmpty()
                exchanges.filter { it.id in ids && it.receiverUserId in mine }.forEach { it.read = true }
                ok(true)
            }
        }
    }

    /** The enterprise's card settings from the seed (theme, template, what the card shows, address, phone, web). */
    private fun settings(tenantId: Int): JsonObject =
        Contacts.seed.getAsJsonArray("cards")?.map { it.asJsonObject }?.firstOrNull { it.int("tenantId") == tenantId } ?: JsonObject()

    /** A member's card (BusinessSettingInfoBean). */
    fun card(m: JsonObject): Map<String, Any?> {
        val set = settings(m.int("tenantId"))
        val enterprise = State.enterprise(m.int("tenantId"))
        return mapOf(
            "themeColor" to set.str("themeColor").ifEmpty { enterprise?.str("color") }, "template" to set.int("template"),
            "electronicBusinessCardBasicInfoEnums" to (set.getAsJsonArray("show") ?: gson.toJsonTree((1..10).toList())),
            "companyName" to enterprise?.str("name"), "logoUrl" to enterprise?.str("logoUrl"), "floatBallOrgLogo" to enterprise?.str("logoUrl"),
            "pictureUrl" to (photos[m.long("userId")] ?: m.str("avatar")), "name" to m.str("nickName"), "postName" to m.str("postName"),
            "phoneNo" to m.str("phoneNo"), "areaCode" to m.str("areaCode"), "telephoneCode" to set.str("telephoneCode"), "telephone" to set.str("telephone"),
            "address" to set.str("address"), "qrCode" to true, "isLeaveOffice" to false,
            "qrcodeContent" to "steadywork:card:${m.int("tenantId")}:${m.long("userId")}", "tenantId" to m.int("tenantId"), "userId" to m.long("userId"),
            "imUserId" to m.str("imUserId"), "email" to m.str("email"), "companyWeb" to set.str("companyWeb"),
        )
    }

    private fun exchange(e: Exchange): Map<String, Any?>? {
        val from = State.memberByUserId(e.senderUserId) ?: return null
        val to = State.memberByUserId(e.receiverUserId) ?: return null
        return mapOf("id" to e.id, "senderName" to from.str("nickName"), "senderPicture" to (photos[from.long("userId")] ?: from.str("avatar")),
            "senderPostName" to from.str("postName"), "senderTenantId" to from.int("tenantId"), "senderUserId" to from.long("userId"),
            "senderCompanyName" to from.str("enterpriseName"), "receiverUserId" to to.long("userId"), "receiverTenantId" to to.int("tenantId"),
            "receiverCompanyName" to to.str("enterpriseName"), "isRead" to if (e.read) 1 else 0, "updatedDate" to e.date,
            "receiverThemeColor" to settings(to.int("tenantId")).str("themeColor"), "senderThemeColor" to settings(from.int("tenantId")).str("themeColor"))
    }
}
