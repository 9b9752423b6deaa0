/*
 * Wraps ContextCompat color lookup and checks resource IDs, first by their package byte and then
 * by resolving their name.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.android.steadywork.app.App

object ResourceUtil {

    @JvmStatic
    fun getColor(context: Context, colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    @JvmStatic
    fun isResourceIdValid(resId: Int): Boolean {
        if (resId == 0) return false
        val packageId = resId ushr 24 // 第 31-24 位是包 ID
        if (packageId != 0x7F && packageId != 0x01) return false // 0x7F = app, 0x01 = android

        try {
            // The ID is valid only if a resource name resolves. NotFoundException means it does
            // not, so the method returns false.
            App.instance.applicationContext.resources.getResourceName(resId)
            return true
        } catch (e: Resources.NotFoundException) {
            return false
        }
    }
}
