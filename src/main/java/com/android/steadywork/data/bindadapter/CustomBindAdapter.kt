package com.android.steadywork.data.bindadapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.app.widget.button.CommonButton
import com.android.steadywork.app.widget.groupedControls.BaseView1
import com.android.steadywork.app.widget.groupedControls.BaseView2
import com.android.steadywork.ui.model.PunchClockButtonRingStyle
import com.yz.fastimage.FastImageView

/**
 * The binding adapters that the layouts' binding classes call: each sets one attribute of a view
 * from a layout expression.
 */
object CustomBindAdapter {

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }

    /** The button's fill colour; it shows at once in the button's current state. */
    @JvmStatic
    fun bindBackgroundColor(view: CommonButton, color: Int) {
        view.setNormalColor(color)
        view.setAction(view.isEnabled)
    }

    @JvmStatic
    fun databindEnable(view: CommonButton, enable: Boolean) {
        view.isEnabled = enable
    }

    @JvmStatic
    fun databindImageName(view: FastImageView, imageName: String?) {
        view.setImageName(imageName)
    }

    @JvmStatic
    fun databindImageUrl(view: FastImageView, url: String?) {
        view.setImageUrl(url)
    }

    @JvmStatic
    fun databindImageHeaderUrl(view: FastImageView, url: String?) {
        view.setImageHeaderUrl(url)
    }

    @JvmStatic
    fun databindSubscriptionImageHeaderUrl(view: FastImageView, url: String?) {
        view.setSubscriptionImageHeaderUrl(url)
    }

    /** The row's text colour. */
    @JvmStatic
    fun setListener(view: BaseView2, textColor: Int) {
        view.setTextColor(textColor)
    }

    @JvmStatic
    fun setLeftTextColor(view: BaseView1, color: Int) {
        view.setLeftTextColor(color)
    }

    @JvmStatic
    fun setRightTextColor(view: BaseView1, color: Int) {
        view.setRightTextColor(color)
    }

    /** The ring around the punch button: its colour tells the punch that a tap makes or has made. */
    @JvmStatic
    fun setPunchClockRingStyle(view: ConstraintLayout, style: PunchClockButtonRingStyle?) {
        val color = when (style) {
            PunchClockButtonRingStyle.PUNCH_ON_WORK, PunchClockButtonRingStyle.MACHINE_PUNCH_ON_WORK -> Color.parseColor("#2F80ED")
            PunchClockButtonRingStyle.PUNCH_OFF_WORK, PunchClockButtonRingStyle.MACHINE_PUNCH_OFF_WORK -> Color.parseColor("#F2994A")
            PunchClockButtonRingStyle.UPDATE_OFF_WORK -> Color.parseColor("#9B51E0")
            PunchClockButtonRingStyle.PUNCHED_ON_WORK, PunchClockButtonRingStyle.PUNCHED_OFF_WORK -> Color.parseColor("#27AE60")
            else -> Color.parseColor("#BDBDBD")
        }
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke((view.resources.displayMetrics.density * 6).toInt(), color)
        }
    }
}
