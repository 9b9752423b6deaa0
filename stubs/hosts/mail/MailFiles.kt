// Stand-in for the mail file API and its downloads (on the mail host): a mailbox's large
// attachments, uploaded, deleted and fetched again by their file id.
package hosts.mail

import hosts.core.Host
import hosts.core.Part
import hosts.core.Reply
import hosts.core.fail
import hosts.core.ok
import java.util.UUID

object MailFiles {
    const val DOWNLOAD = "api/file/download"

    /** Uploaded files by file id, with the mailbox that owns each. */
    val files = mutableMapOf<String, Pair<Long, Part>>()

    fun register(h: Host) {
        files.clear()
        h.post("api/file/emailfile") { call ->
            MailHost.mailbox(call) { box ->
                val file = call.parts.firstOrNull { it.name == "File" && it.fileName != null } ?: return@mailbox fail(2, "No file")
                val id = UUID.randomUUID().toString()
                files[id] = box.tenantEmailId to file
                ok(mapOf("filePath" to id, "fileName" to file.fileName, "fileSize" to file.bytes.size, "contentType" to file.contentType,
                    "contentId" to id, "thumbnailUrl" to null))
            }
        }
        h.delete("api/file/file") { call ->
            MailHost.mailbox(call) { box ->
                val id = call.arg("fileId").orEmpty()
                if (files[id]?.first != box.tenantEmailId) return@mailbox fail(404, "No such file")
                files.remove(id)
                ok(true)
            }
        }
        // A download link goes out in mails, so anyone holding it may fetch the file.
        h.get(DOWNLOAD) { call ->
            val file = files[call.arg("fileId").orEmpty()]?.second ?: return@get Reply.status(404)
            Reply(200, file.bytes, file.contentType ?: "application/octet-stream")
        }
    }
}
