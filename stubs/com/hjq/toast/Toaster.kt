// Stand-in for Toaster's com.hjq.toast.Toaster (not served by a registry): shows messages with
// Android's Toast, in the view of the style given to init, on the main thread.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.hjq.toast.config.IToastStyle

object Toaster {
    private var application: Application? = null
    private var style: IToastStyle<*>? = null
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(application: Application, style: IToastStyle<*>?) {
        this.application = application
        this.style = style
    }

    @JvmStatic
    fun show(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        val app = checkNotNull(application) { "Toaster.init has not been called" }
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post { show(text, duration) }
            return
        }
        val style = style
        if (style == null) {
            Toast.makeText(app, text, duration).show()
            return
        }
        val view = style.createView(app)
        val message = view as? TextView ?: view.findViewById<View>(android.R.id.message) as? TextView
        message?.text = text
        // Each call shows a new Toast and never cancels the one before, so quick calls queue up
        // one after another, whereas the library's Toaster cancels the shown toast first.
        @Suppress("DEPRECATION")
        Toast(app).apply {
            this.view = view
            this.duration = duration
            setGravity(style.getGravity(), style.getXOffset(), style.getYOffset())
        }.show()
    }
}
