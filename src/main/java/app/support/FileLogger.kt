/*
 * Mirrors log entries to logcat and appends them to dated files in an app-specific directory,
 * writing on one background daemon thread. initWithConfig must run first: it stores the
 * application context and config, and creates the one-thread executor whose bounded queue counts
 * rejected tasks in droppedCount. write filters by minLevel, optionally prints to logcat, formats
 * one escaped line on the caller's thread, then queues writeLine. writeLine, through openWriter,
 * rolls to a new file when the day changes or the current file reaches maxFileSizeBytes. shutdown
 * queues a final closeWriter and stops the executor.
 */
package app.support

import android.content.Context
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object FileLogger {


    /**
     * Volatile so other threads see the value set in initWithConfig. While it is null,
     * getLogDirectory returns null and writeLine discards lines.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * writer, currentFile, currentDate and DATE_FORMAT are used only inside the synchronized
     * writeLine, closeWriter and flushWriter, since an old worker may still drain after re-init.
     */
    private var writer: BufferedWriter? = null
    private var currentFile: File? = null
    /**
     * Compared with today's yyyyMMdd in openWriter to detect a day change.
     */
    private var currentDate: String = ""

    /**
     * maxFileSizeBytes defaults to 4 MiB. minLevel uses the android.util.Log level constants.
     */
    data class Config @JvmOverloads constructor(
        val dirName: String = "logs",
        val filePrefix: String = "app",
        val maxFileSizeBytes: Long = 4L * 1024L * 1024L,
        val maxQueueSize: Int = 1000,
        val logcatEnabled: Boolean = true,
        val minLevel: Int = Log.VERBOSE
    )

    /**
     * Replaced whole and read once into a local by write, so one call sees a single consistent
     * config.
     */
    @Volatile
    private var config: Config = Config()

    private val lock = Any()

    @Volatile
    private var executor: ThreadPoolExecutor? = null

    /**
     * formatLine runs on any caller thread and SimpleDateFormat is not thread-safe, so each thread
     * gets its own instance.
     */
    private class TimestampFormat : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        }
    }

    private val timestampFormat: ThreadLocal<SimpleDateFormat> = TimestampFormat()

    private val DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)




    /**
     * Counts lines lost to a full queue, a failed submission or a failed write. It is never reset.
     */
    private val droppedCount = AtomicInteger(0)

    @JvmStatic
    fun init(context: Context) {
        initWithConfig(context, Config())
    }



    @JvmStatic
    fun initWithConfig(context: Context, config: Config = Config()) {
        // ArrayBlockingQueue rejects a capacity below 1, so 0 or negative sizes become 1.
        val safe = config.copy(
            maxQueueSize = config.maxQueueSize.coerceAtLeast(1)
        )
        synchronized(lock) {
            this.appContext = context.applicationContext
            this.config = safe

            val existing = this.executor
            // A running executor is kept, so a repeat call updates context and config but not the
            // queue capacity until after shutdown.
            if (existing == null || existing.isShutdown) {
                val queue = ArrayBlockingQueue<Runnable>(safe.maxQueueSize)
                // One core and one maximum thread make lines reach the file in submission order.
                // The rejection handler only counts the drop, so callers never block on a full
                // queue.
                this.executor = ThreadPoolExecutor(
                    1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    queue,
                    { r -> Thread(r, "file-logger").apply { isDaemon = true } },
                    { _, _ ->
                        droppedCount.incrementAndGet()
                    }
                )
            }
        }
    }



    @JvmStatic
    fun shutdown() {
        synchronized(lock) {
            // Nulling executor first makes later write and flush calls return early instead of
            // queuing.
            val exec = executor ?: return
            executor = null
            try {
                // Queued rather than called directly so the close runs after lines already
                // waiting. shutdown then lets those queued tasks finish.
                exec.execute { closeWriter() }
            } catch (_: Throwable) {
            }
            exec.shutdown()
        }
    }

    @JvmStatic
    fun getDroppedCount(): Int = droppedCount.get()

    @JvmStatic
    fun isEnabled(): Boolean {
        val exec = executor
        return exec != null && !exec.isShutdown && appContext != null
    }

    @JvmStatic
    fun getLogDirectory(): File? {
        val context = appContext ?: return null
        return resolveLogDir(context)
    }

    @JvmStatic
    fun listLogFiles(): List<File> {
        val dir = getLogDirectory() ?: return emptyList()
        val prefix = config.filePrefix
        // Matches prefix_ followed by anything and ending in .log, so rollover files such as
        // app_yyyyMMdd_1.log are listed too.
        val re = Regex("^" + Regex.escape(prefix) + "_.*\\.log$")
        return dir.listFiles { _, name -> re.matches(name) }?.sortedBy { it.name } ?: emptyList()
    }

    @JvmStatic
    fun deleteOldLogs(): Int {
        return deleteLogsOlderThan(days = 7)
    }

    @JvmStatic
    fun deleteLogsOlderThan(days: Int = 7): Int {
        val dir = getLogDirectory() ?: return 0
        val prefix = config.filePrefix
        // Group 1 is the eight-digit date. An optional _suffix admits rollover files, and names
        // that don't match are skipped.
        val re = Regex("^" + Regex.escape(prefix) + "_(\\d{8})(?:_.*)?\\.log$")
        // Uses a local formatter because this can run on any thread, unlike the shared
        // DATE_FORMAT.
        val df = SimpleDateFormat("yyyyMMdd", Locale.US)
        // Negative days count as 0. With days = 7 the cutoff is 604,800,000 ms before now, and a
        // file's date parses to local midnight of that day.
        val cutoff = System.currentTimeMillis() - days.coerceAtLeast(0) * 86_400_000L

        var deleted = 0
        for (f in dir.listFiles() ?: emptyArray()) {
            val name = f.name
            val datePart = re.find(name)?.groupValues?.getOrNull(1) ?: continue
            val fileDate = runCatching { df.parse(datePart) }.getOrNull() ?: continue
            if (fileDate.time < cutoff) {
                // A failed delete is not counted and does not stop the loop.
                val ok = runCatching { f.delete() }.getOrDefault(false)
                if (ok) deleted++
            }
        }
        return deleted
    }

    @JvmStatic
    fun flush() {
        val exec = executor ?: return
        try {
            // Runs on the worker after the lines already queued. It does nothing before init or
            // after shutdown.
            exec.execute { flushWriter() }
        } catch (_: Throwable) {
        }
    }

    @JvmStatic
    fun log(level: Int, tag: String, message: String) {
        write(level, tag, message)
    }

    @JvmStatic
    fun logVerbose(tag: String, msg: String) {
        write(Log.VERBOSE, tag, msg)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        write(Log.DEBUG, tag, msg)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        write(Log.INFO, tag, msg)
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String) {
        write(Log.WARN, tag, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        write(Log.ERROR, tag, msg)
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String, msg: String, tr: Throwable) {
        write(Log.ERROR, tag, msg, tr)
    }

    @JvmStatic
    fun write(level: Int, tag: String, message: String, tr: Throwable? = null) {
        try {
            val cfg = config
            // Filtering first means lines below minLevel reach neither logcat nor the file.
            if (level < cfg.minLevel) return

            if (cfg.logcatEnabled) {
                try {
                    // Logcat gets the raw multi-line text and stack trace, while the file gets the
                    // escaped form from formatLine.
                    android.util.Log.println(
                        level,
                        tag,
                        if (tr == null) message else message + "\n" + android.util.Log.getStackTraceString(tr)
                    )
                } catch (_: Throwable) {
                }
            }

            // Formatted on the caller's thread, so the timestamp and thread name belong to the
            // caller, not the worker.
            val line = formatLine(level, tag, message, tr)

            val exec = executor ?: return
            // If shutdown happens after this check, execute hands the task to the rejection
            // handler, which counts it.
            if (exec.isShutdown) return

            try {
                // 在队列线程内执行文件写入
                exec.execute { writeLine(line) }
            } catch (_: Throwable) {
                droppedCount.incrementAndGet()
            }
        } catch (_: Throwable) {
            // Catching everything here means a logging call never throws back to its caller.
            droppedCount.incrementAndGet()
        }
    }

    private fun formatLine(level: Int, tag: String, message: String, tr: Throwable?): String {
        val now = timestampFormat.get().format(Date())
        // Unknown levels are labelled D.
        val levelStr = when (level) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "D"
        }
        // Escaping keeps each entry on one file line; "a\nb" is written as a, backslash, n, b.
        val safeMessage = message.replace("\r", "\\r").replace("\n", "\\n")
        val tail = if (tr != null) {
            "\\n" + android.util.Log.getStackTraceString(tr).replace("\r", "\\r").replace("\n", "\\n")
        } else {
            ""
        }
        // Holds the calling thread's name, not a process id.
        val pid = Thread.currentThread().name
        return "$now $levelStr/$tag [$pid] $safeMessage${tail}\n"
    }

    @Synchronized
    private fun writeLine(line: String) {
        // Returns without counting a drop.
        val context = appContext ?: return
        val now = System.currentTimeMillis()
        val w: BufferedWriter?
        try {
            // 检查并可能切换 writer
            openWriter(context, now)
            w = writer
            if (w != null) {
                w.write(line)
                // Flushing every line means a crash loses at most the line in progress, at the
                // cost of one write per entry.
                w.flush()
            }
        } catch (_: Throwable) {
            // Any failure, including one inside openWriter, closes the writer so the next line
            // reopens a file. The line is counted as dropped.
            closeWriter()
            droppedCount.incrementAndGet()
        }
    }

    /**
     * Runs only from writeLine, under its monitor. The size check happens before writing, so a
     * file can pass the limit by one line. With the 4 MiB default, the first line after the file
     * reaches 4,194,304 bytes triggers the switch.
     */
    private fun openWriter(context: Context, now: Long) {
        val dateStr = DATE_FORMAT.format(Date(now))
        val file = currentFile

        val needNew =
            writer == null ||
                dateStr != currentDate ||
                (file != null && file.length() >= config.maxFileSizeBytes)

        if (!needNew) return

        closeWriter()

        // If no directory can be created, writer stays null and writeLine skips the line without
        // counting a drop; the next line retries.
        val dir = resolveLogDir(context) ?: return
        val newFile = nextLogFile(dir, dateStr)

        // Append mode lets a restart on the same day continue the existing file.
        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(newFile, true), Charsets.UTF_8))
        currentFile = newFile
        currentDate = dateStr
    }

    @Synchronized
    private fun closeWriter() {
        try {
            writer?.close()
        } catch (_: Exception) {
        } finally {
            writer = null
            currentFile = null
        }
    }

    @Synchronized
    private fun flushWriter() {
        try {
            writer?.flush()
        } catch (_: Throwable) {
        }
    }

    /** 优先使用外部应用私有目录 */
    private fun resolveLogDir(context: Context): File? {
        // listOfNotNull drops external storage when it is unavailable, leaving only filesDir.
        val base = listOfNotNull(
            getExternalDir(context),
            context.filesDir
        )

        for (root in base) {
            val dir = File(root, config.dirName)
            // An existing directory is reused. When mkdirs fails, the loop tries the next root.
            if (dir.isDirectory || dir.mkdirs()) {
                return dir
            }
        }
        return null
    }

    private fun getExternalDir(context: Context): File? {
        return try {
            // null -> Environment.DIRECTORY_PICTURES 等不需要；这里就是 app 私有根目录
            context.getExternalFilesDir(null)
        } catch (_: Exception) {
            null
        }
    }

    /** 生成不超过 maxFileSizeBytes 的文件，如需要则加序号：app_yyyyMMdd.log, app_yyyyMMdd_1.log ... */
    private fun nextLogFile(dir: File, date: String): File {
        // With a 4 MiB limit, if app_D.log is full and app_D_1.log holds 1 MiB, app_D_1.log is
        // returned for appending. After 1000 full candidates a millisecond timestamp replaces the
        // index.
        val prefix = config.filePrefix
        // 先尝试不带序号
        var idx = 0
        while (true) {
            val name = if (idx == 0) "${prefix}_${date}.log" else "${prefix}_${date}_$idx.log"
            val f = File(dir, name)
            if (!f.exists() || f.length() < config.maxFileSizeBytes) {
                return f
            }
            idx++
            if (idx >= 1000) {
                // 极端情况下的兜底
                return File(dir, "${prefix}_${date}_${System.currentTimeMillis()}.log")
            }
        }
    }
}
