// Stand-in for the company mail API's directory (rest/wmail/v1 on the mail host): the tenant's
// mailbox users and mail groups, each user's personal contacts, the mailbox's starred contacts, and
// which groups a mailbox may write to.
package hosts.mail

import com.google.gson.JsonObject
import hosts.core.Call
import hosts.core.Host
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.time.LocalDateTime

/**
 * Serves a tenant's mail directory from in-memory maps that register() clears: personal contacts
 * keyed by the signed-in account's steadyWorkId, and stars keyed by the starring mailbox's
 * tenantEmailId as (contactSource, id) pairs. The tree route filters mailbox users, mail groups
 * and own contacts by a case-insensitive keyword on name or address, and an empty keyword matches
 * all. A contact's address is refused with CONTACT_EXISTS when it matches, ignoring case, a
 * mailbox of the X-Api-TenantId tenant or another of the user's own contacts. Deleting a contact
 * drops its source-2 star from every mailbox, and a star whose card no longer resolves is left out
 * of the tree.
 */
object MailDirectory {
    /** The address is already a company mailbox or one of the user's contacts. */
    const val CONTACT_EXISTS = 14

    /** Personal contacts, by the owner's steadyWorkId. */
    val contacts = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()

    /** Starred contacts (contactSource to contactUserId), by the starring mailbox. */
    val stars = mutableMapOf<Long, MutableSet<Pair<Int, Long>>>()

    fun register(h: Host) {
        contacts.clear(); stars.clear()
        val api = MailHost.API
        h.post(api + "orguser/orguser/tree") { call ->
            MailHost.mailbox(call) { box ->
                val keyword = call.arg("keyword")?.trim().orEmpty()
                val match = { a: String, b: String -> keyword.isEmpty() || a.contains(keyword, true) || b.contains(keyword, true) }
                ok(mapOf(
                    "emailUsers" to MailHost.mailboxes.filter { it.tenantId == box.tenantId }.map(::user).filter { match(it["name"] as String, it["email"] as String) },
                    "mailGroups" to MailGate.groups(box.tenantId).filter { match(it.str("groupName"), it.str("groupAddress")) }.map(::group),
                    "customContacts" to own(call).filter { match(it["name"] as String, it["email"] as String) }
                        .map { it.filterKeys { k -> k in listOf("id", "name", "email") } + mapOf("firstLetter" to letter(it["name"] as String), "contactSource" to 2) },
                    "starredContacts" to stars[box.tenantEmailId].orEmpty().mapNotNull { (source, id) -> starred(call, source, id) },
                    "orgTree" to emptyList<Any>(),
                ))
            }
        }
        h.get(api + "contact/getcontact/{id}") { call ->
            signedIn(call) { own(call).firstOrNull { it["id"] == call.params["id"]?.toLongOrNull() }?.let { ok(it) } ?: fail(404, "No such contact") }
        }
        h.post(api + "contact/addcontact") { call ->
            signedIn(call) {
                val email = call.arg("email")?.trim().orEmpty()
                if (exists(call, email, null)) return@signedIn fail(CONTACT_EXISTS, "The address is already a contact")
                val now = LocalDateTime.now().toString()
                own(call) += mutableMapOf("id" to State.newId(), "userId" to owner(call)?.long("userId"), "tenantId" to tenant(call), "name" to call.arg("name"),
                    "namePinyinInitials" to letter(call.arg("name").orEmpty()), "email" to email, "remark" to call.arg("remark"), "status" to 1,
                    "creationDate" to now, "updatedDate" to now)
                ok(null)
            }
        }
        h.post(api + "contact/updatecontact") { call ->
            signedIn(call) {
                val id = call.arg("id")?.toLongOrNull()
                val c = own(call).firstOrNull { it["id"] == id } ?: return@signedIn fail(404, "No such contact")
                val email = call.arg("email")?.trim() ?: c["email"] as String
                if (exists(call, email, id)) return@signedIn fail(CONTACT_EXISTS, "The address is already a contact")
                c["name"] = call.arg("name") ?: c["name"]; c["email"] = email; c["remark"] = call.arg("remark")
                c["updatedDate"] = LocalDateTime.now().toString()
                ok(null)
            }
        }
        h.post(api + "contact/deletecontact/{id}") { call ->
            signedIn(call) {
                val id = call.params["id"]?.toLongOrNull()
                if (!own(call).removeIf { it["id"] == id }) return@signedIn fail(404, "No such contact")
                stars.values.forEach { it.remove(2 to id) }
                ok(null)
            }
        }
        for (action in listOf("add", "remove")) h.post(api + "starredcontact/starred-contact/$action") { call ->
            MailHost.mailbox(call) { box ->
                val star = call.arg("contactSource")!!.toInt() to call.arg("contactUserId")!!.toLong()
                if (starred(call, star.first, star.second) == null) return@mailbox fail(404, "No such contact")
                stars.getOrPut(box.tenantEmailId) { linkedSetOf() }.let { if (action == "add") it += star else it -= star }
                ok(null)
            }
        }
        h.post(api + "mailgroupvisibility/mail-group/visibility") { call ->
            MailHost.mailbox(call) { box ->
                ok(call.obj.getAsJsonArray("addressGroups").map { pair ->
                    val (mailbox, address) = pair.asJsonArray.map { it.asString }
                    val group = MailGate.groups(box.tenantId).firstOrNull { it.str("groupAddress").equals(address, true) }
                    mapOf("addresses" to listOf(mapOf("address" to address, "type" to if (group == null) "mailbox" else "group")),
                        "results" to listOf(mapOf("mailbox" to mailbox, "group" to address,
                            "isVisible" to (group != null && mailbox.equals(box.email, true) && MailGate.visible(mailbox, group)))))
                })
            }
        }
    }

    private fun signedIn(call: Call, route: (State.Session) -> Reply) = MailHost.signedIn(call, route)

    private fun tenant(call: Call): Int = call.header("X-Api-TenantId")?.toIntOrNull() ?: 0

    private fun owner(call: Call): JsonObject? = State.session(call)?.let { State.member(it.steadyWorkId, tenant(call)) }

    /** The signed-in user's personal contacts. */
    private fun own(call: Call) = contacts.getOrPut(State.session(call)?.steadyWorkId.orEmpty()) { mutableListOf() }

    private fun exists(call: Call, email: String, except: Long?): Boolean =
        MailHost.mailboxes.any { it.tenantId == tenant(call) && it.email.equals(email, true) } ||
            own(call).any { it["id"] != except && (it["email"] as String).equals(email, true) }

    private fun letter(name: String) = name.trim().take(1).uppercase()

    private fun user(box: MailHost.Mailbox): Map<String, Any?> {
        val m = State.member(box.steadyWorkId, box.tenantId)
        val name = m?.str("nickName") ?: box.email
        return mapOf("tenantEmailId" to box.tenantEmailId, "steadyWorkUserId" to box.steadyWorkId.toLong(), "userId" to (m?.long("userId") ?: 0L),
            "name" to name, "email" to box.email, "firstLetter" to letter(name), "namePinyinInitials" to letter(name), "contactSource" to 1,
            "tenantId" to box.tenantId.toLong(), "mailboxAliases" to box.seed.getAsJsonArray("aliases")?.mapIndexed { i, a ->
                mapOf("id" to i + 1, "aliasAddress" to a.asString, "normalizedAliasAddress" to a.asString.lowercase(), "contactSource" to 1)
            }.orEmpty())
    }

    private fun group(g: JsonObject) = mapOf("id" to g.long("id"), "groupName" to g.str("groupName"), "usageScope" to 1,
        "groupAddress" to g.str("groupAddress"), "normalizedGroupAddress" to g.str("groupAddress").lowercase(), "contactSource" to 3, "tenantId" to g.int("tenantId"))

    /** A starred contact's card: a mailbox user (1), a personal contact (2) or a mail group (3). */
    private fun starred(call: Call, source: Int, id: Long): Map<String, Any?>? {
        val card: Map<String, Any?> = when (source) {
            1 -> MailHost.mailboxes.firstOrNull { it.tenantEmailId == id }?.let { box ->
                user(box) + mapOf("tenantName" to State.enterprise(box.tenantId)?.str("name"), "position" to State.member(box.steadyWorkId, box.tenantId)?.str("postName"))
            }
            2 -> own(call).firstOrNull { it["id"] == id }?.let { it + mapOf("firstLetter" to letter(it["name"] as String)) }
            3 -> MailGate.groups(tenant(call)).firstOrNull { it.long("id") == id }?.let { mapOf("name" to it.str("groupName"), "email" to it.str("groupAddress")) }
            else -> null
        } ?: return null
        return card.filterKeys { it in listOf("tenantId", "tenantName", "name", "email", "picture", "position", "firstLetter") } +
            mapOf("contactUserId" to id, "contactSource" to source)
    }
}
