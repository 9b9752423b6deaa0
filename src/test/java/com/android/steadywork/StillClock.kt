package com.android.steadywork

import java.time.Duration

/**
 * Waits (30 s) until [done], running only what is due on the main thread: its clock stands still,
 * so the app's own timers (a page's periodic refresh, a room's poll) can't do the work meanwhile.
 */
fun AppTestSupport.waitStill(what: String, done: () -> Boolean) {
    val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
    while (!done()) {
        if (System.nanoTime() > deadline) throw AssertionError("Waited 30s for $what (the clock standing still); on screen: ${screen()}")
        idle()
        Thread.sleep(2)
    }
}
