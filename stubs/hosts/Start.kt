// The start command (README: mvn -Pstart process-test-classes): the stand-in hosts, then the app under
// Robolectric, its host, from its Application and launcher activity; each screen reached is printed.
package hosts

import com.android.steadywork.AppTestSupport
import org.junit.Test
import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        JUnitCore.runClasses(StartRun::class.java).failures.forEach { println(it.trace) }
        exitProcess(0)
    }
}

/** Does the host's part: starts the launcher, runs the app and the activities it starts until the screen stays the same. */
class StartRun : AppTestSupport() {
    @Test
    fun run() {
        launch()
        var shown = ""
        var since = System.nanoTime()
        runCatching {
            waitUntil("the screens to settle", 300) {
                val now = screen()
                if (now != shown) {
                    println("[app] $now")
                    shown = now
                    since = System.nanoTime()
                }
                System.nanoTime() - since > 3_000_000_000L
            }
        }
    }
}
