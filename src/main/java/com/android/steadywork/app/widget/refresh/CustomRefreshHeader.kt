/*
 * Supplies a pull-down refresh header for SmartRefreshLayout: a 25dp looping Lottie view centred
 * in a layout at least 100dp tall. The refresh layout drives it through the RefreshHeader
 * callbacks. Dragging, entering PullDownToRefresh and onStartAnimator all start the shared
 * animation view, and onFinish cancels it. Most other callbacks do nothing, and horizontal drag is
 * reported as unsupported.
 */
package com.android.steadywork.app.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.steadywork.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil

/**
 * 下拉刷新头部，显示循环播放的 Lottie 动画
 */
class CustomRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), RefreshHeader {
    /**
     * Assigned once in init and never reassigned, so the null checks below only satisfy the
     * nullable type.
     */
    private var animationView: LottieAnimationView? = null

    init {
        animationView = LottieAnimationView(context).apply {
            // The labelled this sets the gravity of the outer LinearLayout, not of the Lottie
            // view, which centres the 25dp child inside the header.
            this@CustomRefreshHeader.gravity = Gravity.CENTER
            setAnimation(R.raw.pull_down_animation) // 动画文件放在res/raw目录下
            // Because the animation repeats without end, it keeps playing until onFinish cancels
            // it.
            this.repeatCount = LottieDrawable.INFINITE
        }
        // Both sizes go through dp2px, so the child is 25dp square on every screen density.
        addView(animationView, SmartUtil.dp2px(25f), SmartUtil.dp2px(25f))
        // The header measures at least 100dp tall, however small its child is.
        minimumHeight = SmartUtil.dp2px(100f)
    }

    override fun autoOpen(delay: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // With Translate, the header moves down together with the content instead of being
        // stretched.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Cancels only a running animation, so a finish that arrives without any prior play does
        // nothing.
        if (animationView != null && animationView!!.isAnimating) {
            animationView?.cancelAnimation()
        }
        return 200 //延迟,也是动画时长
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Move callbacks fire repeatedly during a drag; the animation starts only when not running.
        if (animationView != null && !animationView!!.isAnimating) {
            animationView?.playAnimation()
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (animationView != null && !animationView!!.isAnimating) {
            animationView?.playAnimation()
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                // Unlike onMoving and onStartAnimator, this plays without checking isAnimating.
                animationView?.playAnimation()
            }

            else -> {}
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }
}
