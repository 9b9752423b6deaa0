/*
 * Both overloads check that the current destination defines the action before navigating. An
 * action unknown from the current screen, or having no current destination at all, logs an error
 * instead of throwing.
 */
package com.android.steadywork.app.ext

import android.os.Bundle
import android.util.Log

import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * 安全导航：仅在当前目标定义了该 action 时执行 [NavController.navigate]，否则记录错误日志。
 */
fun NavController.safeNavigate(@IdRes actionId: Int) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId)
    } else {
        Log.e("Navigation", "Cannot navigate to action $actionId from ${currentDestination?.id}")
    }
}

fun NavController.safeNavigate(@IdRes actionId: Int, agrs: Bundle) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, agrs)
    } else {
        Log.e("Navigation", "Cannot navigate to action $actionId from ${currentDestination?.id}")
    }
}
