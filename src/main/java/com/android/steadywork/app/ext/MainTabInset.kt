/*
 * Pads a content view so its bottom clears an overlaid bar found by id in the host activity,
 * reading that bar's size only after it has been laid out.
 */
@file:JvmName("MainTabInsetExtKt")

package com.android.steadywork.app.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.android.steadywork.R
import kotlin.ranges.coerceAtLeast

/**
 * 主 Tab 页重叠底栏：在底栏 post 之后再取底栏高度（含 bottomMargin）并抬起内容区 padding。
 */
fun View.applyBottomInsetForMainTab(activity: Activity?, blurViewId: Int = R.id.blurView) {
    activity ?: return
    val blurView = activity.findViewById<View>(blurViewId) ?: return
    if (activity.isFinishing) return
    blurView.post {
        if (activity.isFinishing || activity.isDestroyed || !isAttachedToWindow) return@post
        val lp = blurView.layoutParams as? ViewGroup.MarginLayoutParams
        val height = blurView.height + (lp?.bottomMargin ?: 0)
        if (height <= 0) return@post
        // Padding only ever grows: with 16px existing and a 56px bar it becomes 56, while an
        // existing 80px stays, so repeated calls never stack.
        val newBottom = paddingBottom.coerceAtLeast(height)
        if (newBottom != paddingBottom) {
            setPadding(paddingLeft, paddingTop, paddingRight, newBottom)
        }
        (this as? ViewGroup)?.clipToPadding = false
    }
}
