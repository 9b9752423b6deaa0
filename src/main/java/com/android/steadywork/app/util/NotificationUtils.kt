/*
 * Reports whether the user lets this app post notifications, as the system's notification settings
 * say.
 */
package com.android.steadywork.app.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app may post notifications. */
object NotificationUtils {

    @JvmStatic
    fun canShowNotification(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
