/*
 * Passes calls to android.util.Log only when the single stored level is at least the method's own
 * threshold. A larger level therefore lets more methods through, and LEVEL_NONE silences every one
 * of them. The short aliases all route into d2, i2 and e2.
 */
package app.support

import android.util.Log

object AppLog {

    const val LEVEL_NONE = 0
    const val LEVEL_DEBUG = 1
    const val LEVEL_INFO = 2
    const val LEVEL_WARN = 3
    const val LEVEL_ERROR = 4
    const val LEVEL_VERBOSE = 5

    /**
     * Starts at LEVEL_VERBOSE, the largest value, so every method logs. For example,
     * setLevel(LEVEL_WARN), which is 3, keeps d2, i2 and w but drops e2, eWithException and v.
     */
    private var level = LEVEL_VERBOSE

    /**
     * Any Int is stored unchecked. Values above 5 act like LEVEL_VERBOSE and values below 1 act
     * like LEVEL_NONE.
     */
    fun setLevel(newLevel: Int) {
        level = newLevel
    }

    fun getLevel(): Int = level


    @JvmStatic
    fun d2(tag: String?, msg: String?) {
        if (level >= LEVEL_DEBUG) {
            // The !! throws NullPointerException for a null msg, but only when the level check has
            // passed.
            Log.d(tag, msg!!)
        }
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) = d2(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = d2(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = i2(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = e2(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = e2(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = d2(tag, msg)

    @JvmStatic
    fun i2(tag: String?, msg: String?) {
        if (level >= LEVEL_INFO) {
            Log.i(tag, msg!!)
        }
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        if (level >= LEVEL_WARN) {
            Log.w(tag, msg!!)
        }
    }

    @JvmStatic
    fun e2(tag: String?, msg: String?) {
        if (level >= LEVEL_ERROR) {
            Log.e(tag, msg!!)
        }
    }

    @JvmStatic
    fun eWithException(tag: String?, msg: String?, e: Exception?) {
        if (level >= LEVEL_ERROR) {
            // Unlike the other methods, msg goes to Log.e without !!.
            Log.e(tag, msg, e)
        }
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        if (level >= LEVEL_VERBOSE) {
            Log.v(tag, msg!!)
        }
    }

    @JvmStatic
    fun noop() {}
}
