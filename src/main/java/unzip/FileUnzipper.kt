/*
 * Runs each unpack on one background thread, so unpacks requested together run one after another
 * in the order they were asked for. Every listener call is posted to a main-looper handler.
 * onStart is posted before the work is queued and onFinish after the last progress post, so they
 * arrive in the order start, progress, finish.
 */
package unzip

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.Executors
import java.util.zip.ZipFile

/** Unpacks zip archives (the downloaded app resources) into a folder, off the main thread. */
object FileUnzipper {

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Unpacks [zipPath] into [destDir] (created when missing; existing files are overwritten).
     * Entries that would land outside [destDir] are skipped.
     */
    @JvmStatic
    fun unzip(zipPath: String, destDir: String, listener: UnzipListener?) {
        mainHandler.post { listener?.onStart() }
        executor.execute {
            // Any exception, whether opening the archive or writing a file, ends the run and
            // reports false. Files already written stay in place.
            val success = try {
                unzipNow(zipPath, destDir) { progress -> mainHandler.post { listener?.onProgress(progress) } }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            mainHandler.post { listener?.onFinish(success) }
        }
    }

    private fun unzipNow(zipPath: String, destDir: String, progress: (Int) -> Unit) {
        // The canonical path resolves ".." and symlinks, so the containment check below compares
        // real locations.
        val target = File(destDir).apply { mkdirs() }.canonicalFile
        ZipFile(zipPath).use { zip ->
            val entries = zip.entries().toList()
            entries.forEachIndexed { index, entry ->
                val out = File(target, entry.name).canonicalFile
                // The separator is appended so that a sibling such as "dest2" does not pass as
                // being inside "dest". An entry named "../x" resolves outside and is skipped, but
                // it still counts toward progress.
                if (out.path == target.path || out.path.startsWith(target.path + File.separator)) {
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                    }
                }
                // This is the percentage of entries handled so far. For example, entry index 2 of
                // 8 gives 3 * 100 / 8 = 37.
                progress((index + 1) * 100 / entries.size.coerceAtLeast(1))
            }
        }
    }
}
