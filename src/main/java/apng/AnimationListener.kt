/*
 * Callback interface for animation start and loop events on an ApngDrawable; both methods default
 * to doing nothing.
 */
package apng

import com.linecorp.apng.ApngDrawable

interface AnimationListener {
    fun onAnimationStart(drawable: ApngDrawable, count: Int) {}

    @Deprecated(message = "Use onAnimationRepeat", replaceWith = ReplaceWith(""))
    fun onAnimationLoop(drawable: ApngDrawable, count: Int) {}
}
