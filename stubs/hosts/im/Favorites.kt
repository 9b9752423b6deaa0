// Stand-in for the IM HTTP API's saved messages (im host, {imUserId}/favoritesmessages): each IM
// user's collection, newest first, paged; a message added from a chat; one removed. Seeded from
// the "contacts" key of hosts/seed.json.
package hosts.im

import com.google.gson.JsonObject
import hosts.Area
import hosts.contacts.Contacts
import hosts.core.State
import hosts.core.int
import hosts.core.long
import hosts.core.str
import hosts.im.ImCore.imFail
import hosts.im.ImCore.imOk
import hosts.im.ImCore.signedIn
import java.util.concurrent.CopyOnWriteArrayList

object Favorites : Area {
    /** Saved messages (CollectMessageBean) with their owner ("owner": an IM user id), oldest first. */
    val saved = CopyOnWriteArrayList<JsonObject>()

    override fun register() {
        saved.clear()
        State.area("contacts").getAsJsonArray("favorites")?.forEach { saved += it.asJsonObject.apply { addProperty("messageStatus", 2)
            val name = State.memberByImUserId(str("fromId"))?.str("nickName").orEmpty()
            add("extendValue", JsonObject().apply { addProperty("nickName", name) }) } }
        ImCore.get("{im}/favoritesmessages/{page}/{count}") { call ->
            signedIn(call) { s ->
                val im = call.params["im"]!!
                if (im !in s.imUserIds) return@signedIn imFail(403, "not your collection")
                val count = call.params["count"]!!.toIntOrNull()?.takeIf { it > 0 } ?: 100
                val page = (call.params["page"]!!.toIntOrNull() ?: 1).coerceAtLeast(1)
                imOk(saved.filter { it.str("owner") == im }.sortedByDescending { it.long("creationTime") }.drop((page - 1) * count).take(count).map { fav ->
                    fav.deepCopy().apply { remove("owner"); remove("creationTime") }
                })
            }
        }
        ImCore.post("{im}/favoritesmessages") { call ->
            signedIn(call) { s ->
                val im = call.params["im"]!!
                if (im !in s.imUserIds) return@signedIn imFail(403, "not your collection")
                val groupId = call.arg("groupId").orEmpty(); val messageId = call.arg("messageId")?.toLongOrNull() ?: 0
                // The saved copy keeps the chat message's type, sender, time and extendValue (the sender's name), as the app sends only its id and content.
                val original = ImMessages.groups[groupId]?.find(messageId)
                saved.removeIf { it.str("owner") == im && it.str("groupId") == groupId && it.long("messageId") == messageId }
                saved += JsonObject().apply {
                    addProperty("owner", im); addProperty("groupId", groupId); addProperty("messageId", messageId)
                    addProperty("message", call.arg("message").orEmpty()); addProperty("messageType", call.arg("messageType")?.toIntOrNull() ?: original?.int("messageType") ?: 0)
                    addProperty("fromId", call.arg("fromId") ?: original?.str("fromId") ?: im); addProperty("timeStamp", original?.long("timeStamp") ?: System.currentTimeMillis())
                    addProperty("messageStatus", 2); addProperty("creationDate", Contacts.now()); addProperty("creationTime", System.currentTimeMillis())
                    add("extendValue", call.obj.get("extendValue")?.takeIf { it.isJsonObject } ?: original?.get("extendValue")?.takeIf { it.isJsonObject }?.deepCopy() ?: JsonObject())
                }
                imOk(null)
            }
        }
        ImCore.delete("{im}/favoritesmessages/{groupId}/{messageId}") { call ->
            signedIn(call) { s ->
                val im = call.params["im"]!!
                if (im !in s.imUserIds) return@signedIn imFail(403, "not your collection")
                val gone = saved.removeIf { it.str("owner") == im && it.str("groupId") == call.params["groupId"] && it.long("messageId").toString() == call.params["messageId"] }
                if (gone) imOk(null) else imFail(404, "not saved")
            }
        }
    }
}
