/*
 * Finds or creates a help site directory that holds index.html. A downloaded site under
 * UNZIP_PATH/helpsite is checked first, then filesDir/st/help. Failing both, help.zip from assets
 * or filesDir is extracted into filesDir/st, and the result must contain st/help/index.html.
 * Extraction tries UTF-8 entry names and then GBK, each time with a fresh stream. Entries that
 * would land outside the target are skipped. `prepare` is synchronized on the object, so two
 * callers never extract at once. `findManual` searches the same roots, plus UNZIP_PATH, for a PDF
 * per language.
 */
package com.android.steadywork.app.help

import android.content.Context
import app.support.AppLog
import com.android.steadywork.app.config.AppConfig
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * 帮助中心离线资源管理：优先使用下载版站点，其次使用内置站点 filesDir/st/help/，
 * 都没有时把 help.zip 解压到 filesDir/st/。
 *
 * 找不到 help.zip 时 [prepare] 返回 null，调用方应走远程帮助中心。
 *
 * 中文编码：[prepare] 先按 UTF-8 解压，失败再按 GBK，兼容两种文件名编码。
 */
object HelpResourceManager {

    private const val TAG = "HelpResourceManager"
    const val HELP_ZIP = "help.zip"
    private const val INDEX_HTML = "index.html"
    private const val HELP_DIR = "help"
    private const val ST_DIR = "st"
    private const val BUFFER_SIZE = 16 * 1024

    /** 内置帮助资源目录：filesDir/st/help */
    private fun bundledSite(context: Context): File = File(stDir(context), HELP_DIR)

    /** H5 解压目录根目录：AppConfig.UNZIP_PATH。 */
    private fun unzipRoot(): File = File(AppConfig.UNZIP_PATH)

    /** 下载版帮助站点目录。 */
    private fun downloadedSite(): File = File(unzipRoot(), "helpsite")

    private fun stDir(context: Context): File = File(context.filesDir, ST_DIR)

    /**
     * 返回含 index.html 的帮助站点目录：优先下载版，其次内置版；
     * 都没有时从 help.zip 解压到内置目录。
     * 失败返回 null。同步方法，允许后台线程调用。
     */
    @Synchronized
    fun prepare(context: Context): File? {
        val downloadedRoot = downloadedSite()
        if (File(downloadedRoot, INDEX_HTML).isFile) return downloadedRoot

        val localRoot = bundledSite(context)
        if (File(localRoot, INDEX_HTML).isFile) return localRoot

        val st = stDir(context)
        // If filesDir/st is missing and cannot be created, there is nowhere to extract to, so null
        // is returned.
        if (!st.exists() && !st.mkdirs()) {
            AppLog.e2(TAG, "prepare: cannot create st dir ${st.absolutePath}")
            return null
        }
        // The factory returns a new stream on each call, because every charset attempt must read
        // the zip from its start.
        val help = helpZipFactory(context) ?: run {
            AppLog.d2(TAG, "prepare: help.zip not found, local help resource unavailable")
            return null
        }
        // 先按 UTF-8 解压，失败再试 GBK
        val charsets = listOf(Charsets.UTF_8, runCatching { Charset.forName("GBK") }.getOrNull())
        // GBK may be unavailable on the platform, in which case its slot is null and skipped by
        // the next line.
        for (charset in charsets) {
            charset ?: continue
            val stream = help()
            try {
                unzip(stream, st, charset)
                // Only an exception moves on to GBK. An extraction that completes but yields no
                // st/help/index.html returns null at once.
                if (File(localRoot, INDEX_HTML).isFile) return localRoot
                AppLog.e2(TAG, "prepare: index.html still missing after unzip")
                return null
            } catch (e: Exception) {
                AppLog.e2(TAG, "prepare: unzip with $charset failed: ${e.message}")
            } finally {
                // The stream may already be closed by unzip's use block; runCatching absorbs any
                // error from closing it again.
                runCatching { stream.close() }
            }
        }
        AppLog.e2(TAG, "prepare: unzip help.zip failed")
        return null
    }

    /** 本地帮助资源里查找指定语言目录下的 PDF；找不到返回 null。 */
    fun findManual(context: Context, language: String): File? {
        // Roots are searched in order: downloaded site, bundled site, then the unzip root. The
        // first directory with a usable PDF wins.
        for (root in listOf(downloadedSite(), bundledSite(context), unzipRoot())) {
            val dir = File(root, "resource/download/$language")
            // listFiles returns null for a missing directory, which the safe call turns into no
            // match. Among matches, the lexicographically smallest name is chosen, so "a.pdf"
            // beats "b.pdf".
            val pdf = dir.listFiles { f ->
                f.extension.equals("pdf", ignoreCase = true) && f.isFile && f.canRead() && f.length() > 0
            }?.minByOrNull { it.name }
            if (pdf != null) return pdf
        }
        return null
    }

    /** help.zip 位于 assets/，或放到 filesDir。 */
    private fun helpZipFactory(context: Context): (() -> InputStream)? {
        // 优先 assets/help.zip
        try {
            // Opening and immediately closing the asset only probes that it exists. A missing
            // asset throws and falls through to the filesDir copy.
            context.assets.open(HELP_ZIP).use { }
            return { context.assets.open(HELP_ZIP) }
        } catch (e: Exception) {
            // assets 中没有 help.zip
        }
        // filesDir/help.zip（备用）
        val alt = File(context.filesDir, HELP_ZIP)
        return if (alt.isFile) ({ FileInputStream(alt) }) else null
    }

    private fun unzip(stream: InputStream, dest: File, charset: Charset) {
        ZipInputStream(BufferedInputStream(stream), charset).use { zis ->
            val buf = ByteArray(BUFFER_SIZE)
            var entry: ZipEntry? = zis.nextEntry
            while (entry != null) {
                try {
                    if (entry.isDirectory) {
                        // An unsafe directory entry resolves to null and is silently ignored.
                        safeResolve(dest, entry.name)?.mkdirs()
                    } else {
                        val outFile = safeResolve(dest, entry.name)
                        if (outFile != null) {
                            val parent = outFile.parentFile
                            // Zips may list files without their directory entries, so parents are
                            // created on demand.
                            if (parent != null && !parent.exists()) parent.mkdirs()
                            FileOutputStream(outFile).use { out ->
                                var n: Int
                                // read returns -1 at the end of the current entry, which ends the
                                // copy.
                                while (zis.read(buf).also { n = it } > 0) out.write(buf, 0, n)
                            }
                        }
                    }
                } finally {
                    // Runs even when writing throws, so the entry is closed before the exception
                    // leaves the loop.
                    zis.closeEntry()
                }
                entry = zis.nextEntry
            }
        }
    }

    /**
     * 安全解析 zip entry 相对 [dest] 的真实路径。拒绝绝对路径及 zip-slip
     * (`../` 跳出目标目录)，任一不安全返回 null，调用方应跳过该条目。
     */
    private fun safeResolve(dest: File, entryName: String): File? {
        val destCanonical = dest.canonicalFile
        // Backslashes become '/' and leading slashes are stripped, so "/a/b" is treated as "a/b"
        // under dest.
        val cleaned = entryName.replace('\\', '/').trimStart('/')
        val target = File(destCanonical, cleaned).canonicalFile
        // Appending the separator stops a sibling such as ".../st2" from passing as inside
        // ".../st". A name like "../x" canonicalizes outside dest and is rejected.
        if (target != destCanonical && !target.path.startsWith(destCanonical.path + File.separator)) {
            AppLog.e2(TAG, "safeResolve: rejected unsafe zip entry: $entryName")
            return null
        }
        return target
    }

}
