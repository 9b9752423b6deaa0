// Stand-in for the notices API (rest/api/systemmessage/...): publishing, drafts and editing,
// the lists by tab and title, reading with read marks, withdrawal and deletion. A notice reaches
// the members its targets name (users, or departments with their sub-departments).
package hosts.workplace

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore
import hosts.core.State
import hosts.core.bool
import hosts.core.fail
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.util.concurrent.CopyOnWriteArrayList

object Notices : Area {
    const val DRAFT = 1
    const val PUBLISHED = 2
    const val WITHDRAWN = 3
    const val DELETED = 4
    const val CONTENT_DELETED = 5

    /** What a notice's list tab (Type) shows: all, published, drafts, unread, withdrawn. */
    const val TAB_ALL = 0
    const val TAB_PUBLISHED = 1
    const val TAB_DRAFT = 2
    const val TAB_UNREAD = 3
    const val TAB_RECALLED = 4

    class Notice(val id: Long, val tenantId: Int, val publisherId: Long) {
        var title = ""; var content = ""; var abstract = ""; var author = ""
        var status = DRAFT
        var publishDate: String? = null; var revokedDate: String? = null; var updatedDate: String? = null
        var publishedAt = 0L
        var attachments = listOf<Map<String, Any?>>()
        var targets = JsonArray()
        var languageContents: JsonArray? = null
        val readBy = mutableSetOf<Long>()
    }

    val notices = CopyOnWriteArrayList<Notice>()

    override fun register() {
        notices.clear()
        // The seed's notices; publishedHoursAgo dates a published one.
        State.area("workplace").getAsJsonArray("notices")?.map { it.asJsonObject }?.forEach { seed ->
            notices += Notice(seed.long("id"), seed.get("tenantId").asInt, seed.long("publisherId")).apply {
                fill(this, seed, null)
                publishedAt = System.currentTimeMillis() - seed.long("publishedHoursAgo") * 3600_000L
                publishDate = if (status == DRAFT) null else isoStamp(publishedAt)
                seed.getAsJsonArray("readBy")?.forEach { readBy += it.asLong }
            }
        }
        val h = Hosts.account
        h.post("rest/api/systemmessage/create") { call ->
            member(call) { _, me ->
                if (!me.bool("isNotice")) return@member fail(136, "No right to publish notices")
                val n = Notice(State.newId(), me.tenant, me.userId)
                fill(n, call.obj, call.obj.getAsJsonArray("attachment")?.map { file(it.asJsonObject, "fileName") })
                notices += n
                ok(null)
            }
        }
        h.post("rest/api/systemmessage/update") { call ->
            member(call) { _, me ->
                val n = notices.firstOrNull { it.id == call.obj.long("id") && it.publisherId == me.userId && it.status in listOf(DRAFT, WITHDRAWN) }
                    ?: return@member fail(136, "No such draft")
                fill(n, call.obj, call.obj.getAsJsonArray("attachment")?.map { file(it.asJsonObject, "name") })
                n.updatedDate = isoStamp()
                ok(null)
            }
        }
        h.get("rest/api/systemmessage/getmysent") { call ->
            member(call) { s, _ ->
                val query = call.arg("QueryTenantId")?.toIntOrNull() ?: 0
                val tenants = State.memberships(s.steadyWorkId).map { it.get("tenantId").asInt }.filter { query == 0 || it == query }
                val title = call.arg("Title").orEmpty().trim()
                val rows = tenants.flatMap { t ->
                    val me = State.member(s.steadyWorkId, t)!!
                    notices.filter { it.tenantId == t && shown(it, me.userId, call.arg("Type")?.toIntOrNull() ?: TAB_ALL) }
                }.filter { title.isEmpty() || it.title.contains(title, true) }.sortedByDescending { it.publishedAt.takeIf { p -> p > 0 } ?: it.id }
                val page = rows.page(call.arg("PageIndex")?.toIntOrNull() ?: 1, call.arg("Limit")?.toIntOrNull() ?: 20)
                ok(mapOf("total" to rows.size, "data" to page.map { row(it) }.ifEmpty { null }))
            }
        }
        h.get("rest/api/systemmessage/detail") { call ->
            member(call) { _, me ->
                val n = notices.firstOrNull { it.id == call.arg("systemMessageId")?.toLongOrNull() && it.tenantId == me.tenant }
                    ?: return@member fail(171, "The notice was deleted")
                val mine = n.publisherId == me.userId
                when {
                    n.status == DELETED || n.status == CONTENT_DELETED -> fail(171, "The notice was deleted")
                    !mine && n.status == WITHDRAWN -> fail(281, "The notice was withdrawn")
                    !mine && (n.status != PUBLISHED || me.userId !in recipients(n)) -> fail(136, "No right to read this notice")
                    else -> ok(detail(n, me.userId))
                }
            }
        }
        h.post("rest/api/systemmessage/readsystemmessage") { call ->
            AccountCore.signedIn(call) { s ->
                val n = notices.firstOrNull { it.id == call.obj.long("systemMessageId") } ?: return@signedIn fail(171, "The notice was deleted")
                val me = State.member(s.steadyWorkId, n.tenantId) ?: return@signedIn fail(136, "No right to read this notice")
                if (n.status == PUBLISHED && me.userId in recipients(n)) n.readBy += me.userId
                ok(null)
            }
        }
        h.post("rest/api/systemmessage/withdrawal/{id}") { call ->
            mine(call, PUBLISHED) { n -> n.status = WITHDRAWN; n.revokedDate = isoStamp() }
        }
        h.delete("rest/api/systemmessage/delete/{id}") { call -> mine(call, null) { n -> n.status = DELETED } }
        h.post("rest/api/systemmessage/updatecontent/{id}") { call ->
            mine(call, PUBLISHED) { n -> n.status = CONTENT_DELETED; n.content = ""; n.attachments = emptyList() }
        }
    }

    /** Runs [change] on a notice of the caller's in one of its states (any when null). */
    private fun mine(call: hosts.core.Call, status: Int?, change: (Notice) -> Unit) = member(call) { _, me ->
        val n = notices.firstOrNull { it.id == call.params["id"]?.toLongOrNull() && it.publisherId == me.userId && it.status < DELETED }
            ?: return@member fail(171, "The notice was deleted")
        if (status != null && n.status != status) return@member fail(136, "The notice can't be changed now")
        change(n)
        ok(null)
    }

    private fun shown(n: Notice, userId: Long, tab: Int): Boolean {
        val mine = n.publisherId == userId
        val received = n.status == PUBLISHED && userId in recipients(n)
        return when (tab) {
            TAB_PUBLISHED -> mine && n.status == PUBLISHED
            TAB_DRAFT -> mine && n.status == DRAFT
            TAB_UNREAD -> received && userId !in n.readBy
            TAB_RECALLED -> mine && n.status == WITHDRAWN
            else -> (mine && n.status <= WITHDRAWN) || received
        }
    }

    private fun fill(n: Notice, req: JsonObject, files: List<Map<String, Any?>>?) {
        n.title = req.str("title"); n.content = req.str("content"); n.abstract = req.str("abstract"); n.author = req.str("author")
        n.targets = req.get("detail")?.let { d -> if (d.isJsonArray) d.asJsonArray else runCatching { JsonParser.parseString(d.asString).asJsonArray }.getOrNull() } ?: JsonArray()
        n.languageContents = req.getAsJsonArray("languageContents")
        n.attachments = files.orEmpty()
        val status = req.get("status")?.asInt ?: PUBLISHED
        if (status == PUBLISHED && n.status != PUBLISHED) { n.publishedAt = System.currentTimeMillis(); n.publishDate = isoStamp(n.publishedAt) }
        n.status = status
    }

    /** An uploaded file (UploadFileResp, or an edit's AttachmentItem) as a notice's attachment. */
    private fun file(f: JsonObject, nameKey: String) = mapOf("fileName" to f.str(nameKey), "localFileName" to f.str("fileUrl"), "fileSize" to f.long("fileSize"))

    /** The user ids a notice reaches. */
    fun recipients(n: Notice): Set<Long> = n.targets.map { it.asJsonObject }.flatMap { t ->
        when {
            t.long("userId") > 0 -> listOf(t.long("userId"))
            t.long("orgId") > 0 -> membersOfOrg(n.tenantId, t.long("orgId")).map { it.userId }
            else -> emptyList()
        }
    }.toSet()

    private fun names(ids: Collection<Long>) = ids.mapNotNull { State.memberByUserId(it)?.name }

    private fun row(n: Notice): Map<String, Any?> {
        val to = recipients(n); val read = to.filter { it in n.readBy }; val unread = to - read.toSet()
        return mapOf("systemAnnouncementId" to n.id, "tenantId" to n.tenantId, "title" to n.title, "abstract" to n.abstract,
            "author" to n.author, "content" to n.content, "status" to n.status, "sysMsgType" to 0, "publishDate" to n.publishDate,
            "readingSituation" to read.size, "readingStatusUnread" to unread.size, "withDrawHour" to 24, "revokedDate" to n.revokedDate,
            "updatedDate" to n.updatedDate, "publisher" to State.memberByUserId(n.publisherId)?.name, "attachmentList" to n.attachments,
            "tagList" to tags(n), "readingSituationName" to names(read), "readingStatusUnreadName" to names(unread), "languageContents" to n.languageContents)
    }

    private fun tags(n: Notice) = n.targets.map { it.asJsonObject }.map { t ->
        val user = State.memberByUserId(t.long("userId"))
        mapOf("id" to 0, "orgId" to t.long("orgId"), "tagId" to t.get("tagId")?.takeIf { !it.isJsonNull }?.asString, "userId" to t.long("userId"),
            "systemAnnouncementId" to n.id, "hasRead" to if (t.long("userId") in n.readBy) 1 else 0,
            "userName" to (user?.name ?: State.department(t.long("orgId"))?.str("orgName").orEmpty()),
            "jobnumber" to user?.str("jobnumber").orEmpty(), "imUserId" to user?.str("imUserId").orEmpty())
    }

    /** The detail's publish date in the server's format (stamp), as the detail page reads it; the list pages read it as ISO. */
    private fun detail(n: Notice, viewer: Long): Map<String, Any?> {
        val to = recipients(n)
        fun people(ids: Collection<Long>) = ids.map { mapOf("name" to State.memberByUserId(it)?.name.orEmpty(), "userId" to it, "userTenantId" to n.tenantId) }
        return mapOf("id" to n.id, "tenantId" to n.tenantId, "title" to n.title, "content" to n.content, "author" to n.author,
            "abstract" to n.abstract, "publishDate" to if (n.publishDate == null) "" else stamp(n.publishedAt), "status" to n.status, "hasRead" to if (viewer in n.readBy) 1 else 0,
            "readCount" to to.count { it in n.readBy }, "attachmentList" to n.attachments, "readingSituation" to people(to.filter { it in n.readBy }),
            "readingStatusUnread" to people(to.filter { it !in n.readBy }), "tagList" to tags(n), "languageContents" to n.languageContents)
    }
}
