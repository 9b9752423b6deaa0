/*
 * Shows a message through the presenter when one is set; otherwise it falls back to a platform
 * Toast on the application context.
 */
package com.android.steadywork.email.util

import android.content.Context
import android.widget.Toast

object EmailToast {

    @Volatile
    var presenter: ((CharSequence) -> Unit)? = null

    fun show(context: Context, message: CharSequence, duration: Int) {
        presenter?.let {
            it(message)
            return
        }
        Toast.makeText(context.applicationContext, message, duration).show()
    }
}
