/*
 * Checks FileLogger's file handling under Robolectric. The first test checks that lines go to a
 * numbered file once the dated file has reached the size limit, that lines below the minimum level
 * are dropped, and that newlines are escaped. The second checks that old logs are deleted
 * according to the date in their names, only for the configured prefix. Log output is read by
 * polling the file instead of reading it once after the calls.
 */
package app.support

import android.app.Application
import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileLoggerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Polls every 20 ms for up to 10 s until every part appears. At the deadline it returns
     * whatever text exists (empty if there is no file), so the assertions fail with that text
     * shown.
     */
    private fun waitForText(file: File, vararg parts: String): String {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (System.nanoTime() < deadline) {
            val text = if (file.exists()) file.readText() else ""
            if (parts.all { text.contains(it) }) return text
            Thread.sleep(20)
        }
        return if (file.exists()) file.readText() else ""
    }

    @Test
    fun linesGoToTheFirstDatedFileUnderTheSizeLimitAndBelowMinLevelAreSkipped() {
        FileLogger.initWithConfig(
            context,
            FileLogger.Config(filePrefix = "test", maxFileSizeBytes = 200, logcatEnabled = false, minLevel = Log.INFO)
        )
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val dir = FileLogger.getLogDirectory()!!
        // The dated file is filled to exactly maxFileSizeBytes (200), so new lines must go to
        // "_1". The length check later shows that nothing was appended to this file.
        val full = File(dir, "test_$date.log").apply { writeText("x".repeat(200)) }

        FileLogger.logDebug("Tag", "hidden")
        FileLogger.logInfo("Tag", "first\nline")
        FileLogger.logWarn("Tag", "last")

        val text = waitForText(File(dir, "test_${date}_1.log"), "last")
        // The embedded newline is expected as a literal backslash-n, which keeps each entry on one
        // line.
        assertTrue(text.contains(" I/Tag [") && text.contains("first\\nline"))
        assertTrue(text.contains(" W/Tag [") && text.contains("last"))
        assertFalse(text.contains("hidden"))
        assertEquals(200L, full.length())
        assertEquals(listOf(full.name, "test_${date}_1.log"), FileLogger.listLogFiles().map { it.name })
    }

    @Test
    fun oldLogsAreDeletedByTheDateInTheirName() {
        FileLogger.initWithConfig(context, FileLogger.Config(filePrefix = "old", logcatEnabled = false))
        val dir = FileLogger.getLogDirectory()!!.apply { mkdirs() }
        // The year-2000 date counts as old. Only the "old_" files, plain and numbered, should be
        // deleted, which gives a count of 2, while the other prefix survives.
        val old = File(dir, "old_20000101.log").apply { writeText("a") }
        val oldNumbered = File(dir, "old_20000101_1.log").apply { writeText("b") }
        val other = File(dir, "other_20000101.log").apply { writeText("c") }

        assertEquals(2, FileLogger.deleteOldLogs())
        assertFalse(old.exists() || oldNumbered.exists())
        assertTrue(other.exists())
    }
}
