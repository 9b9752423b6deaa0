/*
 * Stores draft email attachments as files in a per-account drafts directory under a root, and
 * every operation runs on one lock shared by all instances. An import streams into a UUID-named
 * .tmp file, forces it to disk, sets its timestamp and renames it atomically to .blob, so lookups
 * by .blob name find only complete content. Reading, clearing and sweeping all go through
 * directory and child. Those two reject symbolic links, paths that leave the root and noncanonical
 * names before any file is touched. Unreferenced blobs older than a cutoff can be swept, and an
 * account's drafts directory can be removed.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.channels.Channels
import java.nio.channels.FileChannel
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.StandardCopyOption
import java.nio.file.StandardOpenOption
import java.nio.file.attribute.FileTime
import java.util.UUID

class EmailDraftAttachmentFiles(root: File) {
    private val root = root.canonicalFile

    companion object {
        /**
         * This lock lives in the companion, so instances with different roots still exclude each
         * other.
         */
        private val sharedLock = Any()
        /**
         * Matches the lowercase form that UUID.toString produces.
         */
        private val ID = Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")
    }

    fun <T> withLock(block: () -> T): T = synchronized(lock) { block() }
    val lock: Any
        get() = sharedLock

    fun clearAccount(accountKey: EmailAccountKey): Unit = withLock {
        val dir = directory(accountKey, create = false)
        val entries = entries(dir).map { child(dir, it.name) }
        // Every entry is checked before any is deleted, so a directory or link inside leaves all
        // files in place.
        check(entries.all { Files.isRegularFile(it.toPath(), LinkOption.NOFOLLOW_LINKS) }) { "Unexpected draft entry" }
        entries.forEach { Files.delete(it.toPath()) }
        // Removes only the drafts folder; the namespace directory above it stays.
        Files.deleteIfExists(dir.toPath())
    }

    fun import(
        accountKey: EmailAccountKey,
        source: InputStream,
        filename: String? = null,
        mimeType: String? = null,
        limitBytes: Long? = null,
        checkActive: () -> Unit = {}
    ): EmailDraftAttachmentFile = withLock {
        // A zero limit admits only an empty source.
        require(limitBytes == null || limitBytes >= 0) { "Negative storage limit" }
        checkActive()
        val dir = directory(accountKey, create = true)
        val id = UUID.randomUUID().toString()
        val temporary = child(dir, "$id.tmp")
        val final = child(dir, "$id.blob")
        var size = 0L
        try {
            // CREATE_NEW fails rather than reuse an existing temporary file.
            FileChannel.open(temporary.toPath(), StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE, LinkOption.NOFOLLOW_LINKS).use { channel ->
                val out = Channels.newOutputStream(channel)
                val buffer = ByteArray(8192)
                while (true) {
                    // checkActive runs both before and after each read, so a cancelled caller
                    // stops before the next write even when the read blocked.
                    checkActive()
                    val read = source.read(buffer)
                    checkActive()
                    if (read < 0) break
                    if (read == 0) continue
                    val blockSize = read.toLong()
                    // The first test guards against Long overflow, and the second compares without
                    // adding. With a limit of 10000 and 8192 bytes written, a second 8192-byte
                    // read exceeds the remaining 1808 and aborts.
                    if (size > Long.MAX_VALUE - blockSize || (limitBytes != null && blockSize > limitBytes - size)) throw IOException("Draft attachment exceeds storage limit")
                    out.write(buffer, 0, read)
                    size += blockSize
                }
                out.flush()
                // Data and metadata are forced to disk before the rename, so a crash cannot leave
                // a truncated .blob.
                channel.force(true)
            }
            val timestamp = System.currentTimeMillis()
            Files.setLastModifiedTime(temporary.toPath(), FileTime.fromMillis(timestamp))
            checkActive()
            // Re-validate both paths right before the atomic move.
            child(directory(accountKey, create = false), temporary.name)
            child(dir, final.name)
            val result = EmailDraftAttachmentFile(id, filename, mimeType, size, timestamp)
            // Until this rename the file is only a .tmp, which resolve and collectUnreferenced
            // never treat as an attachment.
            Files.move(temporary.toPath(), final.toPath(), StandardCopyOption.ATOMIC_MOVE)
            result
        } catch (error: Throwable) {
            // Any failure, including one from checkActive, deletes the partial file, and a cleanup
            // failure is attached to the original error.
            try { Files.deleteIfExists(temporary.toPath()) } catch (cleanup: Throwable) { error.addSuppressed(cleanup) }
            throw error
        }
    }

    fun open(accountKey: EmailAccountKey, id: String): InputStream? = withLock {
        resolve(accountKey, id)?.let { Files.newInputStream(it.toPath(), LinkOption.NOFOLLOW_LINKS) }
    }

    fun resolve(accountKey: EmailAccountKey, id: String): File? = withLock {
        requireId(id)
        val file = child(directory(accountKey, create = false), "$id.blob")
        // A missing blob yields null, but a directory or link at that name throws.
        if (!Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS)) return@withLock null
        check(Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS)) { "Not an attachment file" }
        file
    }

    fun collectUnreferenced(accountKey: EmailAccountKey, referencedIds: Set<String>, protectedIds: Set<String>, olderThanMillis: Long): Set<String> = withLock {
        val dir = directory(accountKey, create = false)
        entries(dir).mapNotNullTo(mutableSetOf()) { entry ->
            val id = entry.name.removeSuffix(".blob")
            // removeSuffix leaves other names unchanged, so a .tmp entry fails the equality test
            // and is skipped.
            if (entry.name != "$id.blob" || !ID.matches(id)) return@mapNotNullTo null
            val file = child(dir, entry.name)
            check(Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS)) { "Not an attachment file" }
            // Files modified at or after the cutoff survive, which keeps recent imports that
            // nothing references yet.
            if (id in referencedIds || id in protectedIds || Files.getLastModifiedTime(file.toPath(), LinkOption.NOFOLLOW_LINKS).toMillis() >= olderThanMillis) return@mapNotNullTo null
            Files.delete(file.toPath())
            id
        }
    }

    private fun directory(accountKey: EmailAccountKey, create: Boolean): File {
        validateAncestors(root)
        val namespace = child(root, EmailAccountStorageScopeFactory.create(accountKey).namespace)
        val drafts = child(namespace, "drafts")
        if (create) { Files.createDirectories(drafts.toPath()); validateAncestors(drafts) }
        // Each level may be absent, as when create is false, but any level that exists must be a
        // real directory.
        listOf(root, namespace, drafts).forEach { directory -> check(!Files.exists(directory.toPath(), LinkOption.NOFOLLOW_LINKS) || Files.isDirectory(directory.toPath(), LinkOption.NOFOLLOW_LINKS)) { "Not an attachment directory" } }
        return drafts
    }
    /**
     * A missing directory reads as empty, and a null result from listFiles becomes an IOException.
     */
    private fun entries(directory: File): List<File> = if (!Files.exists(directory.toPath(), LinkOption.NOFOLLOW_LINKS)) emptyList() else directory.listFiles()?.toList() ?: throw IOException("Cannot list draft attachments")
    /**
     * Comparing canonical parents rejects names that contain separators or dot segments.
     */
    private fun child(parent: File, name: String) = File(parent, name).also { validateAncestors(it); check(it.canonicalFile.parentFile == parent.canonicalFile) { "Attachment escapes directory" } }
    private fun requireId(id: String) { require(ID.matches(id)) { "Invalid draft attachment ID" } }
    /**
     * Walks from the path up to the root and refuses any symbolic link, then requires the
     * canonical form to equal the normalized absolute path.
     */
    private fun validateAncestors(file: File) { check(file.toPath().startsWith(root.toPath())) { "Attachment escapes root" }; var current: File? = file.absoluteFile; while (current != null) { check(!Files.isSymbolicLink(current.toPath())) { "Symbolic attachment path" }; if (current == root) break; current = current.parentFile }; check(file.canonicalFile == file.absoluteFile.toPath().normalize().toFile()) { "Noncanonical attachment path" } }
}
