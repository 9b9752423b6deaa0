/*
 * Takes over every touch on an overlay RecyclerView so its items get none of them, and turns a
 * short tap into a call that restarts the activity's hide-UI timer. The down position goes into
 * the shared FloatRef holders during interception and is read back when the gesture ends.
 */
package com.dalralia.ui.activity

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 聊天覆盖层 RecyclerView 触摸拦截器
 * 作用：拦截触摸事件。
 * 同时检测点击事件，点击时调用 startHideUITimer(false)。
 */
class ChatOverlayTouchListener(
    private val overlayDownX: kotlin.jvm.internal.Ref.FloatRef,
    private val overlayDownY: kotlin.jvm.internal.Ref.FloatRef,
    private val overlayTouchSlop: Int,
    private val activity: MeetingActivity
) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                overlayDownX.element = e.x
                overlayDownY.element = e.y
            }
        }
        // 始终消耗事件
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Example: with a slop of 8, moving from (100,100) to (105,103) gives dx 5 and dy
                // 3, which counts as a tap; a CANCEL works out the same values but never starts
                // the timer.
                val dx = kotlin.math.abs(e.x - overlayDownX.element)
                val dy = kotlin.math.abs(e.y - overlayDownY.element)
                // 位移在 touchSlop 内视为点击
                if (e.actionMasked == MotionEvent.ACTION_UP && dx < overlayTouchSlop && dy < overlayTouchSlop) {
                    activity.startHideUITimer(false)
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
