/*
 * Declares one contract for opening activities in three ways: without a result, with a callback
 * that receives the result code and a nullable data Intent, or as suspend calls that return a
 * nullable Result. Each way takes either a prepared Intent or an activity KClass plus a block that
 * configures the Intent, offered both as extensions and as plain methods.
 */
package activitylaunch

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LifecycleOwner
import com.base.baselib.startactivity.Result
import kotlin.reflect.KClass

interface ActivityLauncher {
    /**
     * Options come as a lambda whose default returns null, so no ActivityOptionsCompat is given
     * unless the caller supplies one.
     */
    fun Intent.start(options: () -> ActivityOptionsCompat? = { null })

    fun Intent.startForResult(
        options: () -> ActivityOptionsCompat? = { null },
        onResult: (resultCode: Int, data: Intent?) -> Unit
    )

    /**
     * Suspends in place of taking a callback, and the Result may be null.
     */
    suspend fun Intent.startForResultSync(
        options: () -> ActivityOptionsCompat? = { null }
    ): Result?

    fun <T : KClass<out Activity>> T.start(
        options: () -> ActivityOptionsCompat? = { null },
        configureIntent: Intent.() -> Unit = {},
    )

    fun startActivity(
        activityClass: KClass<out Activity>,
        options: () -> ActivityOptionsCompat? = { null },
        configureIntent: Intent.() -> Unit = {}
    )

    /**
     * Here configureIntent comes before options, while the Sync form puts options first, so
     * positional arguments must follow each signature.
     */
    fun <T : KClass<out Activity>> T.startForResult(
        configureIntent: Intent.() -> Unit = {},
        options: () -> ActivityOptionsCompat? = { null },
        onResult: (resultCode: Int, data: Intent?) -> Unit
    )

    fun startActivityForResult(
        intent: Intent,
        options: () -> ActivityOptionsCompat? = { null },
        onResult: (resultCode: Int, data: Intent?) -> Unit
    )

    fun startActivityForResult(
        activityClass: KClass<out Activity>,
        configureIntent: Intent.() -> Unit = {},
        options: () -> ActivityOptionsCompat? = { null },
        onResult: (resultCode: Int, data: Intent?) -> Unit
    )

    suspend fun <T : KClass<out Activity>> T.startForResultSync(
        options: () -> ActivityOptionsCompat? = { null },
        configureIntent: Intent.() -> Unit = {},
    ): Result?

    suspend fun startActivityForResultSync(
        activityClass: KClass<out Activity>,
        options: () -> ActivityOptionsCompat? = { null },
        configureIntent: Intent.() -> Unit = {},
    ): Result?

    suspend fun startActivityForResultSync(
        intent: Intent,
        options: () -> ActivityOptionsCompat? = { null }
    ): Result?

    fun <Host : LifecycleOwner> registerLifecycle(host: Host)
}
