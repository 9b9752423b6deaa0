/*
 * Lists and extracts the entries of ZIP, RAR, 7z and TAR mail attachments for preview, picking the
 * reader by the file's extension, with "ez" handled as ZIP. entries gives normalized paths under a
 * count cap, and extract copies one entry into a cache folder keyed by a SHA-256 of the archive
 * path, its length and the entry path. Extraction writes to a ".part" file that is renamed only on
 * success. hasEncryptedEntries and verifyPassword let a caller decide whether to ask for a
 * password and test it before extracting. ZIP entry names are decoded with the charset whose names
 * score lowest.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.github.junrar.Archive

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.FileHeader

import org.apache.commons.compress.archivers.sevenz.SevenZFile
import org.apache.commons.compress.archivers.sevenz.SevenZMethod
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale

object MailAttachmentArchive {
    /**
     * Listing fails with IllegalStateException once more than 10,000 entries are seen. For ZIP at
     * most 10,001 headers are mapped, which is enough to detect the overflow.
     */
    private const val MAX_ENTRIES = 10_000
    /**
     * 100 MiB, that is 104,857,600 bytes; this is checked against both the declared entry size and
     * the bytes actually copied.
     */
    private const val MAX_PREVIEW_BYTES = 100L * 1024L * 1024L

    /**
     * Only the extension is checked, case-insensitively, so "A.ZIP" passes whatever its contents
     * are.
     */
    fun canBrowse(file: File): Boolean = file.extension.lowercase(Locale.ROOT) in setOf(
        "zip", "rar", "7z", "tar", "ez"
    )

    /**
     * Backslashes become slashes, and blank or macOS metadata paths are dropped only after the cap
     * check, so they still count toward it. Only ZIP and RAR pass an encrypted flag.
     */
    fun entries(file: File, password: String? = null): List<MailArchiveEntry> = when (file.extension.lowercase(Locale.ROOT)) {
        "zip", "ez" -> openZip(file, password).use { zip ->
            zip.fileHeaders.take(MAX_ENTRIES + 1).map {
                MailArchiveEntry(it.fileName.replace('\\', '/'), it.uncompressedSize, it.isDirectory, it.isEncrypted)
            }.also { entries -> check(entries.size <= MAX_ENTRIES) }
        }
        "rar" -> openRar(file, password).use { archive ->
            buildList {
                while (true) {
                    val header = archive.nextFileHeader() ?: break
                    add(MailArchiveEntry(header.fileNameString.replace('\\', '/'), header.fullUnpackSize, header.isDirectory, header.isEncrypted))
                    // The check runs after add, so the 10,001st entry is what triggers the
                    // failure.
                    check(size <= MAX_ENTRIES)
                }
            }
        }
        "7z" -> openSevenZ(file, password).use { sevenZ ->
            buildList {
                while (true) {
                    val entry = sevenZ.nextEntry ?: break
                    add(MailArchiveEntry(entry.name.replace('\\', '/'), entry.size, entry.isDirectory))
                    check(size <= MAX_ENTRIES)
                }
            }
        }
        "tar" -> TarArchiveInputStream(
            BufferedInputStream(FileInputStream(file), 8_192)
        ).use { tar ->
            buildList {
                while (true) {
                    val entry = tar.nextEntry ?: break
                    add(MailArchiveEntry(entry.name.replace('\\', '/'), entry.size, entry.isDirectory))
                    check(size <= MAX_ENTRIES)
                }
            }
        }
        else -> error("Unsupported archive")
    }.filter { it.path.isNotBlank() && !it.path.isMetadataEntry() }

    /**
     * Throws IllegalArgumentException for directories and for declared sizes above the limit. A
     * negative size means unknown and is allowed, leaving the byte-count checks to stop oversized
     * data.
     */
    fun extract(file: File, entry: MailArchiveEntry, cacheRoot: File, password: String? = null): File {
        require(!entry.directory && (entry.size < 0L || entry.size <= MAX_PREVIEW_BYTES))
        // The key changes when the archive moves or its length changes. For example,
        // "/data/a.zip:2048:docs/x.pdf" hashes to a 64-character hex folder name.
        val target = File(cacheRoot, "email/attachment_preview/${"${file.absolutePath}:${file.length()}:${entry.path}".digest()}")
        // Keeps only the last path segment and replaces reserved and control characters, so
        // "dir/a:b.txt" becomes "a_b.txt" and a blank result becomes "file".
        val fileName = entry.path.substringAfterLast('/').replace(Regex("""[\\/:*?"<>|\x00-\x1F]"""), "_").ifBlank { "file" }
        val output = File(target, fileName)
        // Fails if the cache folder is missing and cannot be created.
        if (output.parentFile?.isDirectory != true) check(output.parentFile?.mkdirs() == true)
        // Encrypted entries skip the cache and are extracted again on every call. When the size is
        // unknown, any existing file is reused.
        if (!entry.encrypted && output.isFile && (entry.size < 0 || output.length() == entry.size)) return output
        val temp = File(output.parentFile, "${output.name}.part")
        // RAR, 7z and TAR are read in order: a file of the same name in another folder is taken
        // only when no entry has the exact path, as findZipHeader prefers it.
        val exactPathListed by lazy { entries(file, password).any { !it.directory && sameEntryPath(it.path, entry.path) } }
        try {
            when (file.extension.lowercase(Locale.ROOT)) {
                "zip", "ez" -> openZip(file, password).use { zip ->
                    val header = findZipHeader(zip, entry.path) ?: error("Archive entry missing")
                    // writeLimited aborts if the decompressed data exceeds the preview limit.
                    zip.getInputStream(header).use { input -> input.writeLimited(temp) }
                }
                "rar" -> openRar(file, password).use { archive ->
                    while (true) {
                        // Reaching the end without a match throws, and the finally block removes
                        // any temp file.
                        val header = archive.nextFileHeader() ?: error("Archive entry missing")
                        if (header.isDirectory) continue
                        // && binds tighter than ||. If the entry is "b/x.txt" and "a/x.txt" comes
                        // first, the name matches but exactPathListed is true, so extraction waits
                        // for "b/x.txt". Unlike findZipHeader, the first name match in order is
                        // taken even if others exist.
                        val match = sameEntryPath(header.fileNameString, entry.path) || sameEntryName(header.fileNameString, entry.path) && !exactPathListed
                        if (match) { FileOutputStream(temp).use { stream -> archive.extractFile(header, stream) }; break }
                    }
                }
                "7z" -> openSevenZ(file, password).use { sevenZ ->
                    while (true) {
                        val next = sevenZ.nextEntry ?: error("Archive entry missing")
                        if (next.isDirectory) continue
                        val match = sameEntryPath(next.name, entry.path) || sameEntryName(next.name, entry.path) && !exactPathListed
                        if (match) {
                            // SevenZFile.read returns data of the current entry only, so the copy
                            // loop stays inside the matched entry.
                            FileOutputStream(temp).use { stream ->
                                val buffer = ByteArray(8_192)
                                var total = 0L
                                while (true) {
                                    val read = sevenZ.read(buffer)
                                    if (read < 0) break
                                    total += read
                                    // Checked before writing, so a chunk that crosses the limit is
                                    // never written.
                                    check(total <= MAX_PREVIEW_BYTES)
                                    stream.write(buffer, 0, read)
                                }
                            }
                            break
                        }
                    }
                }
                "tar" -> TarArchiveInputStream(BufferedInputStream(FileInputStream(file), 8_192)).use { tar ->
                    while (true) {
                        val next = tar.nextEntry ?: error("Archive entry missing")
                        if (next.isDirectory) continue
                        val match = sameEntryPath(next.name, entry.path) || sameEntryName(next.name, entry.path) && !exactPathListed
                        // The TAR stream reads only the current entry's data, so writeLimited
                        // stops at its end.
                        if (match) { tar.writeLimited(temp); break }
                    }
                }
                else -> error("Unsupported archive")
            }
            // A failed rename throws. After success the temp file no longer exists, so the delete
            // below removes nothing.
            check(temp.renameTo(output))
        } finally {
            temp.delete()
        }
        return output
    }

    /**
     * ZIP and 7z failures whose messages mention a password count as encrypted, and other failures
     * are rethrown. TAR and unknown extensions return false.
     */
    fun hasEncryptedEntries(file: File): Boolean = when (file.extension.lowercase(Locale.ROOT)) {
        "zip", "ez" -> runCatching {
            openZip(file).use { zip -> zip.fileHeaders.any { it.isEncrypted } }
        }.getOrElse { error -> if (error.isPasswordError()) true else throw error }
        "rar" -> Archive(file).use { archive -> archive.isEncrypted || archive.fileHeaders.any { it.isEncrypted } }
        "7z" -> runCatching {
            var encrypted = false
            SevenZFile(file).use { sevenZ ->
                while (true) {
                    val entry = sevenZ.nextEntry ?: break
                    // AES256SHA256 in an entry's method chain marks encryption; the scan stops at
                    // the first such entry.
                    if (entry.contentMethods.any { it.method == SevenZMethod.AES256SHA256 }) { encrypted = true; break }
                }
            }
            encrypted
        }.getOrElse { error -> if (error.isPasswordError()) true else throw error }
        else -> false
    }

    /**
     * Fully decodes the first encrypted non-directory entry and discards its bytes. Success means
     * returning normally, and any exception from decoding propagates to the caller.
     */
    fun verifyPassword(file: File, password: String) {
        when (file.extension.lowercase(Locale.ROOT)) {
            "zip", "ez" -> openZip(file, password).use { zip ->
                val header = zip.fileHeaders.firstOrNull { it.isEncrypted && !it.isDirectory } ?: error("Encrypted entry missing")
                zip.getInputStream(header).use { input -> input.drain() }
            }
            "rar" -> Archive(file, password).use { archive ->
                val header = archive.fileHeaders.firstOrNull { it.isEncrypted && !it.isDirectory } ?: error("Encrypted entry missing")
                // Decompressed bytes are thrown away; only the decoding matters here.
                archive.extractFile(header, NullOutputStream)
            }
            "7z" -> SevenZFile(file, password.toCharArray()).use { sevenZ ->
                while (true) {
                    val entry = sevenZ.nextEntry ?: error("Encrypted entry missing")
                    if (!entry.isDirectory && entry.contentMethods.any { it.method == SevenZMethod.AES256SHA256 }) {
                        val buffer = ByteArray(8_192)
                        // Reading the entry to its end forces decryption of all of its data.
                        while (sevenZ.read(buffer) >= 0) Unit
                        break
                    }
                }
            }
            else -> error("Unsupported encrypted archive")
        }
    }

    /**
     * Kotlin's toByteArray uses UTF-8, and each byte becomes two lowercase hex digits, giving 64
     * characters.
     */
    private fun String.digest(): String = MessageDigest.getInstance("SHA-256")
        .digest(toByteArray()).joinToString("") { "%02x".format(it) }

    private fun InputStream.drain() {
        val buffer = ByteArray(8_192)
        // Reads to end of stream, keeping nothing.
        while (read(buffer) >= 0) Unit
    }

    // Prefers an exact path match and falls back to a unique file-name match.
    private fun findZipHeader(zip: ZipFile, path: String): FileHeader? =
        zip.fileHeaders.firstOrNull { !it.isDirectory && sameEntryPath(it.fileName, path) }
            ?: zip.fileHeaders.filter { !it.isDirectory && sameEntryName(it.fileName, path) }.singleOrNull()

    private fun String.isMetadataEntry(): Boolean {
        val name = replace('\\', '/').trimStart('/')
        // Matches "__MACOSX", anything under it, and any segment named ".DS_Store" or starting
        // with "._", such as "docs/._report.pdf".
        return name == "__MACOSX" || name.startsWith("__MACOSX/") || name.split('/').any { it == ".DS_Store" || it.startsWith("._") }
    }

    // Counts characters that typically appear when names are decoded with the wrong charset.
    private fun nameScore(name: String): Int = name.count {
        // Each character is counted once even where the ranges overlap. The ranges are the
        // replacement character, NUL, C1 controls, box drawing, Greek and Coptic, and block and
        // shape symbols.
        it == '\uFFFD' || it == '\u0000' || it in '\u0080' until '\u00A0' ||
            it in '\u2500' until '\u2580' || it in '\u0370' until '\u0400' || it in '\u2500' until '\u25A0'
    }

    /**
     * Unlike openZip with a password, an empty string is treated as no password here.
     */
    private fun openRar(file: File, password: String?): Archive =
        if (!password.isNullOrEmpty()) Archive(file, password) else Archive(file)

    /**
     * Same empty-password rule as openRar.
     */
    private fun openSevenZ(file: File, password: String?): SevenZFile =
        if (!password.isNullOrEmpty()) SevenZFile(file, password.toCharArray()) else SevenZFile(file)

    /**
     * Any non-null password is set, including an empty one.
     */
    private fun openZip(file: File, password: String?): ZipFile = openZip(file).apply {
        if (password != null) setPassword(password.toCharArray())
    }

    // Opens the ZIP with the candidate charset whose entry names score lowest.
    private fun openZip(file: File): ZipFile {
        // Each candidate opens the ZIP once, and candidates that throw are dropped. If the scores
        // are UTF-8 5, GBK 0 and Big5 2, GBK is chosen. minByOrNull keeps the first on ties, so
        // UTF-8 wins them.
        val charset = listOf<Charset>(
            StandardCharsets.UTF_8,
            Charset.forName("GBK"),
            Charset.forName("Big5")
        ).mapNotNull { candidate ->
            runCatching {
                ZipFile(file.absolutePath).apply { setCharset(candidate) }.use { zip ->
                    candidate to zip.fileHeaders.sumOf { nameScore(it.fileName) }
                }
            }.getOrNull()
        }.minByOrNull { it.second }?.first
        // A fresh ZipFile is returned, and callers close it with use. If every candidate failed,
        // the library's default charset stays.
        val zip = ZipFile(file.absolutePath)
        if (charset != null) zip.setCharset(charset)
        return zip
    }

    /**
     * Compares only the last segments and ignores case, so "A/Readme.TXT" matches "b/readme.txt".
     */
    private fun sameEntryName(name: String, path: String): Boolean =
        name.replace('\\', '/').substringAfterLast('/')
            .equals(path.replace('\\', '/').substringAfterLast('/'), ignoreCase = true)

    /**
     * Case-sensitive, but separators are unified and leading slashes ignored, so "/a/b.txt" equals
     * "a\\b.txt".
     */
    private fun sameEntryPath(name: String, path: String): Boolean =
        name.replace('\\', '/').trimStart('/') == path.replace('\\', '/').trimStart('/')

    /**
     * Discards everything written; verifyPassword uses it as the target when only decoding
     * matters.
     */
    object NullOutputStream : OutputStream() {
        override fun write(b: Int) = Unit
        override fun write(buffer: ByteArray, off: Int, len: Int) = Unit
    }

    /**
     * Creates or truncates the file, and throws once the running total passes the limit. The
     * partial file is left for the caller's finally block to delete.
     */
    private fun InputStream.writeLimited(file: File) {
        FileOutputStream(file).use { output ->
            val buffer = ByteArray(8_192)
            var total = 0L
            while (true) {
                val read = read(buffer)
                if (read < 0) break
                total += read
                check(total <= MAX_PREVIEW_BYTES)
                output.write(buffer, 0, read)
            }
        }
    }

    /**
     * Walks the cause chain and matches lowercase message text, so a wrapped "Wrong Password"
     * error still counts.
     */
    private fun Throwable.isPasswordError(): Boolean {
        var current: Throwable? = this
        while (current != null) {
            val message = current.message.orEmpty().lowercase(Locale.ROOT)
            if ("password" in message || "encrypted" in message || "aes decryption" in message) return true
            current = current.cause
        }
        return false
    }
}
