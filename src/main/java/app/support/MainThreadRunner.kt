package app.support

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** 在主线程执行代码块：已在主线程时立即执行，否则投递到主线程 */
object MainThreadRunner {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    // The other names under which callers ask for the same.
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) = runOnMainThread(block)

    @JvmStatic
    fun runOnMain(block: () -> Unit) = runOnMainThread(block)

    @JvmStatic
    fun run(block: () -> Unit) = runOnMainThread(block)

    /** Always queued behind what the main thread is doing. */
    @JvmStatic
    fun post(block: Runnable) {
        mainHandler.post(block)
    }

    private val background by lazy { Executors.newSingleThreadExecutor() }

    /** Runs [block] on a background thread, one block after another. */
    @JvmStatic
    fun runOnBackground(block: () -> Unit) {
        background.execute(block)
    }

    /** The same as [runOnBackground], for Java callers handing a Runnable. */
    @JvmStatic
    fun execute(block: Runnable) {
        background.execute(block)
    }

}
