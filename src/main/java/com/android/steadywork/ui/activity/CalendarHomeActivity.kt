/*
 * Opens one user's calendar on its own page by putting a single-page flag and the user id into the
 * container's bundle.
 */
package com.android.steadywork.ui.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment

/**
 * 打开某个用户的日历（单独页面，不是首页 Tab）
 */
object CalendarHomeActivity {
    fun openActivity(activity: Activity, context: Context?, userId: String) {
        val bundle = Bundle()
        bundle.putBoolean("isSingle", true)
        bundle.putString("userId", userId)
        // A null context falls back to the calling activity.
        ContainerActivity.openActivity(context ?: activity, CalendarHomeFragment::class.java, bundle)
    }
}
