// Stand-in for the upload host (the config's uploadUrl, on the account host): single uploads of
// images, videos, files and avatars, big files in chunks (ask for an id, send the chunks, merge),
// the IM engine's pictures, and the stored files served back under files/ (the config's imageUrl,
// fileUrl and avatarUrl, and the IM login's fileDomain).
package hosts.upload

import hosts.Area
import hosts.Hosts
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.ok
import hosts.im.ImCore
import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

object UploadRoutes : Area {
    /** A stored file by its address under files/ ("id/name"). */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** A big file being sent: its name, chunk count and length, and the chunks that came. */
    class Pending(val fileName: String, val chunks: Int, val length: Long) {
        val parts = ConcurrentHashMap<Int, ByteArray>()
    }

    val pending = ConcurrentHashMap<String, Pending>()

    override fun register() {
        files.clear(); pending.clear()
        val h = Hosts.account
        for (kind in listOf("image", "video", "file")) h.post("api/file/$kind") { call -> signedIn(call) { single(call) { ok(it) } } }
        h.post("api/file/avatar") { call -> signedIn(call) { single(call) { ok(it["fileUrl"]) } } }
        h.post("api/file/requestuploadfile") { call ->
            refusal(call)?.let { return@post it }
            val chunks = call.arg("chunks")?.toIntOrNull() ?: 0
            if (chunks <= 0) return@post fail(400, "no chunks")
            val id = "f" + State.newId()
            pending[id] = Pending(call.arg("fileName").orEmpty(), chunks, call.arg("fileLength")?.toLongOrNull() ?: 0)
            ok(id)
        }
        h.post("api/file/chunkuploadfile") { call ->
            refusal(call)?.let { return@post it }
            val p = pending[call.arg("FileId").orEmpty()] ?: return@post fail(404, "unknown file id")
            val bytes = call.parts.firstOrNull { it.fileName != null }?.bytes ?: return@post fail(400, "no chunk")
            val md5 = call.arg("Md5")
            if (!md5.isNullOrEmpty() && !md5.equals(md5(bytes), true)) return@post fail(400, "chunk MD5 differs")
            p.parts[call.arg("ChunkId")?.toIntOrNull() ?: return@post fail(400, "no chunk id")] = bytes
            ok(null)
        }
        h.get("api/file/resumefile/{fileId}") { call ->
            val p = pending[call.params["fileId"]] ?: return@get fail(404, "unknown file id")
            ok(p.parts.keys.sorted())
        }
        h.post("api/file/filemerge") { call ->
            val id = call.arg("fileId").orEmpty()
            val p = pending[id] ?: return@post fail(404, "unknown file id")
            if (p.parts.size < p.chunks) return@post fail(400, "chunks missing: ${p.parts.size} of ${p.chunks}")
            val bytes = p.parts.keys.sorted().map { p.parts[it]!! }.fold(ByteArray(0)) { a, b -> a + b }
            val md5 = call.arg("md5")
            if (!md5.isNullOrEmpty() && !md5.equals(md5(bytes), true)) return@post fail(400, "file MD5 differs")
            pending.remove(id)
            ok(store(call.arg("fileName")?.ifEmpty { null } ?: p.fileName, bytes, id))
        }
        h.get("files/**") { call ->
            val key = URLDecoder.decode(call.params["rest"].orEmpty(), "UTF-8")
            val bytes = files[key] ?: return@get Reply.status(404)
            Reply(200, bytes, mime(key))
        }
        // The IM engine's pictures (multipart "image", Width, Height), kept here too: the IM login's fileDomain is files/.
        ImCore.post("file/uploadimage") { call ->
            ImCore.signedIn(call) {
                val part = call.parts.firstOrNull { it.fileName != null } ?: return@signedIn ImCore.imFail(400, "no image")
                val key = keep(part.fileName!!, part.bytes)
                ImCore.imOk(mapOf("sourcePath" to key, "thumbnailPath" to key, "mediumPath" to key, "fileName" to part.fileName, "size" to part.bytes.size))
            }
        }
        // Its files (multipart "file", a whole file) and videos: the video, or the VideoPath that file/uploadfile stored
        // it under, then its snapshot; the answer's sourcePath is the video, thumbnailPath the snapshot.
        ImCore.post("file/uploadfile") { call ->
            ImCore.signedIn(call) {
                val part = call.parts.firstOrNull { it.fileName != null } ?: return@signedIn ImCore.imFail(400, "no file")
                ImCore.imOk(mapOf("sourcePath" to keep(part.fileName!!, part.bytes), "fileName" to part.fileName, "size" to part.bytes.size))
            }
        }
        ImCore.post("file/uploadvideo") { call ->
            ImCore.signedIn(call) {
                val parts = call.parts.filter { it.fileName != null }
                val snapshot = parts.lastOrNull() ?: return@signedIn ImCore.imFail(400, "no snapshot")
                val video = call.arg("VideoPath")?.takeIf { files.containsKey(it) } ?: parts.dropLast(1).firstOrNull()
                    ?.let { keep(it.fileName!!, it.bytes) } ?: return@signedIn ImCore.imFail(400, "no video")
                val thumb = keep(snapshot.fileName!!, snapshot.bytes)
                ImCore.imOk(mapOf("sourcePath" to video, "thumbnailPath" to thumb, "mediumPath" to thumb, "fileName" to video.substringAfter('/'), "size" to files[video]!!.size))
            }
        }
    }

    /** The session of a request: the app's bearer token, or the H5 pages' token cookie. */
    fun session(call: Call): State.Session? = State.session(call)
        ?: call.header("Cookie").orEmpty().split(';').map { it.trim() }.firstOrNull { it.startsWith("steady_work_token=") }?.let { State.sessions[it.substringAfter('=')] }

    /** Why a request is refused: no session (401), or its enterprise's trial has ended (319); null when it may go on. */
    private fun refusal(call: Call): Reply? = session(call).let { s -> if (s == null) Reply.status(401) else State.trialEnded(s.tenantId) }

    private fun signedIn(call: Call, route: () -> Reply): Reply = refusal(call) ?: route()

    /** Stores the multipart "file" of a single upload and answers with what [reply] makes of it. */
    private fun single(call: Call, reply: (Map<String, Any?>) -> Reply): Reply {
        val part = call.parts.firstOrNull { it.fileName != null } ?: return fail(400, "no file")
        val md5 = call.arg("Md5")
        if (!md5.isNullOrEmpty() && !md5.equals(md5(part.bytes), true)) return fail(400, "file MD5 differs")
        return reply(store(call.arg("FileName")?.ifEmpty { null } ?: part.fileName!!, part.bytes, "f" + State.newId()))
    }

    /** Keeps a file under "id/name" and describes it as the app's UploadFileResp. */
    fun store(name: String, bytes: ByteArray, id: String): Map<String, Any?> {
        val key = "$id/$name"
        files[key] = bytes
        val type = mime(name)
        return mapOf("fileName" to name, "fileUrl" to key, "fileSize" to bytes.size.toLong(), "fileType" to type,
            "fileFormat" to name.substringAfterLast('.', ""), "thumbnailUrl" to if (type.startsWith("image/")) key else "",
            "fileId" to id, "identification" to null)
    }

    /** Keeps a file under a new id and answers its address under files/ ("id/name"). */
    fun keep(name: String, bytes: ByteArray): String = store(name, bytes, "f" + State.newId())["fileUrl"] as String

    /** The full address of a stored file on this host. */
    fun url(key: String): String = Hosts.account.url + "files/" + key

    private fun mime(name: String): String = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"

    private fun md5(bytes: ByteArray): String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
