package com.android.steadywork.app.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.Locale

/**
 * The running time of a voice call: started when the call connects, it tells its listener the
 * elapsed time as text ("mm:ss", or "h:mm:ss" past an hour) every second until stopped.
 */
object VoiceTelephoneTimerUtils {

    /** Milliseconds since the call connected (the last call's length once stopped). */
    @Volatile
    var time: Long = 0L
        private set

    private var startedAt = 0L
    private var listener: ((String) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            time = SystemClock.elapsedRealtime() - startedAt
            listener?.invoke(format(time))
            handler.postDelayed(this, 1000)
        }
    }

    fun setListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }

    fun startTimer() {
        handler.removeCallbacks(tick)
        startedAt = SystemClock.elapsedRealtime()
        time = 0L
        handler.post(tick)
    }

    /** Stops the ticks; [time] keeps the call's length until the next call starts. */
    fun stopTimer() {
        if (startedAt > 0) time = SystemClock.elapsedRealtime() - startedAt
        handler.removeCallbacks(tick)
        startedAt = 0L
    }

    fun format(millis: Long): String {
        val seconds = millis / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
