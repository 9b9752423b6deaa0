/*
 * Checks DownloadManager2 against a local MockWebServer. A download reports progress that never
 * falls and ends at 1, and writes the body to the download directory. A partial file is
 * overwritten when the server sends the whole body, a 404 ends in onError, and prepareTask renames
 * a target that already exists. Recorder keeps the progress values and the task passed to
 * onComplete or onError. runUntil runs the main looper until a condition holds or ten seconds
 * pass.
 */
package download

import android.app.Application
import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManager2Test {
    private val server = MockWebServer()
    private lateinit var dir: File

    private class Recorder : DownloadManager2.Listener {
        val progress = mutableListOf<Float>()
        var completed: DownloadTask2? = null
        var failed: DownloadTask2? = null
        override fun onComplete(task: DownloadTask2) { completed = task }
        override fun onProgress(progress: Float) { this.progress += progress }
        override fun onNext(task: DownloadTask2) {}
        override fun onUpdate(task: DownloadTask2) {}
        override fun onError(task: DownloadTask2) { failed = task }
    }

    @Before
    fun start() {
        server.start()
        dir = RuntimeEnvironment.getApplication().cacheDir.resolve("downloads")
        DownloadManager2.setDownloadDir(dir.absolutePath + "/")
    }

    @After
    fun stop() = server.shutdown()

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!done() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last idle delivers callbacks queued in the round that met the condition or hit the
        // deadline.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadReportsProgressAndWritesTheFile() {
        // The bytes cycle through 0 to 250, so an offset or truncated copy fails the byte
        // comparison.
        val body = ByteArray(40_000) { (it % 251).toByte() }
        repeat(2) { server.enqueue(MockResponse().setBody(Buffer().write(body))) }
        val recorder = Recorder()

        DownloadManager2.getInstance().downloadWithListener(server.url("/files/report.bin").toString(), recorder)
        runUntil { recorder.completed != null || recorder.failed != null }

        val task = recorder.completed!!
        assertEquals(DownloadTask2.STATE_OVER, task.state)
        assertEquals(1f, recorder.progress.last(), 0f)
        // zipWithNext pairs each value with the next one, so this holds only if progress never
        // decreases.
        assertTrue(recorder.progress.zipWithNext().all { (a, b) -> a <= b })
        assertArrayEquals(body, File(dir, "report.bin").readBytes())
        assertEquals(false, DownloadManager2.getInstance().isDownloading(task.url))
    }

    @Test
    fun aServerThatIgnoresTheRangeReplacesThePartOnDisk() {
        val body = ByteArray(40_000) { (it % 251).toByte() }
        repeat(2) { server.enqueue(MockResponse().setBody(Buffer().write(body))) }
        dir.mkdirs()
        // The first 10 bytes are already on disk, but the server sends all 40 000 bytes. The file
        // must end equal to the body, not 10 bytes longer.
        File(dir, "part.bin").writeBytes(body.copyOf(10))
        val recorder = Recorder()

        DownloadManager2.getInstance().downloadWithListener(server.url("/files/part.bin").toString(), recorder)
        runUntil { recorder.completed != null || recorder.failed != null }

        assertEquals(DownloadTask2.STATE_OVER, recorder.completed!!.state)
        assertArrayEquals(body, File(dir, "part.bin").readBytes())
    }

    @Test
    fun missingFileIsAnErrorAndAFinishedFileGetsANumberedName() {
        server.enqueue(MockResponse().setResponseCode(404))
        val recorder = Recorder()
        DownloadManager2.getInstance().downloadWithListener(server.url("/gone.bin").toString(), recorder)
        runUntil { recorder.failed != null }
        // After the 404, the task's total size is expected to still be UNKNOWN_LENGTH.
        assertEquals(DownloadTask2.UNKNOWN_LENGTH, recorder.failed!!.totalSize)

        dir.mkdirs()
        File(dir, "a.apk").writeBytes(ByteArray(10))
        val task = DownloadTask2("http://host/a.apk").apply { fileName = "/a.apk"; totalSize = 10 }
        DownloadManager2.getInstance().prepareTask(task)
        // Because a.apk exists, (1) is added before the extension and the leading slash is
        // dropped. downloadedSize stays 0 even though 10 bytes are on disk.
        assertEquals("a(1).apk", task.fileName)
        assertEquals(0L, task.downloadedSize)
    }
}
