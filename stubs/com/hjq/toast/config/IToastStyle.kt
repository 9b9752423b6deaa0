// Stand-in for Toaster's com.hjq.toast.config.IToastStyle (Toaster is not served by a registry):
// the view that a toast shows and where it stands.
package com.hjq.toast.config

import android.content.Context
import android.view.Gravity
import android.view.View

interface IToastStyle<V : View> {
    /** The toast's view: a TextView, or a layout holding one with the id android.R.id.message. */
    fun createView(context: Context): V

    fun getGravity(): Int = Gravity.CENTER

    fun getXOffset(): Int = 0

    fun getYOffset(): Int = 0
}
