package app.support

import android.os.Handler
import android.os.Looper

/** 在主线程执行代码块：已在主线程时立即执行，否则投递到主线程 */
object MainThreadRunner {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
