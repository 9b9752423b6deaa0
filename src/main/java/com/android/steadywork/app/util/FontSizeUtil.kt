/*
 * Reads the system-wide font scale by reflection on the hidden ActivityManagerNative and
 * IActivityManager classes.
 */
package com.android.steadywork.app.util

import android.content.res.Configuration
import android.util.Log

class FontSizeUtil {
    companion object{
        //获取系统字体大小
         fun getSystemFontSize() : Float {
            try {
                val localClass: Class<*> = Class.forName("android.app.IActivityManager")
                val activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative")
                val getDefault = activityManagerNativeClass.getDeclaredMethod("getDefault")
                // getDefault is static, so the class passed as the receiver is ignored.
                val am = getDefault.invoke(activityManagerNativeClass)

                val getConfiguration = localClass.getDeclaredMethod("getConfiguration")
                val config = getConfiguration.invoke(am) as Configuration

                Log.w("FontSizeUtil", "getFontSize(), Font size is ${config.fontScale}")
                return config.fontScale
            } catch (e: Exception) {
                e.printStackTrace()
                return 0.0f
            }
        }
    }
}
