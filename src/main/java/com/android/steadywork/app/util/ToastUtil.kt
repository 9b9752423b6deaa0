/*
 * Shows short and long toasts through Toaster and drops null or empty text. The resource overload
 * reads its string from App.instance, so it needs the app to have started.
 */
package com.android.steadywork.app.util

import androidx.annotation.StringRes
import com.android.steadywork.app.App
import com.hjq.toast.Toaster

/**
 * Short messages through the Toaster that App sets up.
 */
object ToastUtil {

    @JvmStatic
    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        Toaster.show(message)
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        showToast(App.instance.getString(resId))
    }

    @JvmStatic
    fun show(message: String?) = showToast(message)

    @JvmStatic
    fun toastLongMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        Toaster.showLong(message)
    }
}
