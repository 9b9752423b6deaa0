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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileLoggerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun waitForFiles(count: Int): List<File> {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (System.nanoTime() < deadline) {
            val files = FileLogger.listLogFiles()
            if (files.size >= count && files.all { it.length() > 0 }) return files
            Thread.sleep(20)
        }
        return FileLogger.listLogFiles()
    }

    @Test
    fun linesGoToDatedFilesRotatedBySizeAndBelowMinLevelAreSkipped() {
        FileLogger.initWithConfig(
            context,
            FileLogger.Config(filePrefix = "test", maxFileSizeBytes = 200, logcatEnabled = false, minLevel = Log.INFO)
        )
        FileLogger.logDebug("Tag", "hidden")
        FileLogger.logInfo("Tag", "first\nline")
        FileLogger.logError("Tag", "x".repeat(250))
        FileLogger.logWarn("Tag", "after rotation")

        val files = waitForFiles(2)
        assertEquals(2, files.size)
        val text = files.joinToString("") { it.readText() }
        assertTrue(text.contains(" I/Tag ["))
        assertTrue(text.contains("first\\nline"))
        assertTrue(text.contains(" W/Tag [") && text.contains("after rotation"))
        assertFalse(text.contains("hidden"))
        assertTrue(files.all { Regex("test_\\d{8}(_\\d+)?\\.log").matches(it.name) })
    }

    @Test
    fun oldLogsAreDeletedByTheDateInTheirName() {
        FileLogger.initWithConfig(context, FileLogger.Config(filePrefix = "old", logcatEnabled = false))
        val dir = FileLogger.getLogDirectory()!!.apply { mkdirs() }
        val old = File(dir, "old_20000101.log").apply { writeText("a") }
        val oldNumbered = File(dir, "old_20000101_1.log").apply { writeText("b") }
        val other = File(dir, "other_20000101.log").apply { writeText("c") }

        assertEquals(2, FileLogger.deleteOldLogs())
        assertFalse(old.exists() || oldNumbered.exists())
        assertTrue(other.exists())
    }
}
