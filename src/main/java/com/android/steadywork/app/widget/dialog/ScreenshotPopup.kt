/*
 * Shows a screenshot in a bubble popup, loading the image from the file path the caller passes. On
 * creation it sets a 7 dp arrow, a dark 2 dp shadow, a white fill and 4 dp rounded corners.
 * Tapping the image hands the popup itself to the listener. The popup does not dismiss itself, so
 * the caller decides whether to close it.
 */
package com.android.steadywork.app.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.yz.fastimage.FastImageView
import com.android.steadywork.app.util.DensityUtil

@SuppressLint("ViewConstructor")
class ScreenshotPopup constructor(
    context: Context,
    path: String,
    val listener: OnScreenshotPopupCLickListener
) : BubbleAttachPopupView(context) {
    private val mPath: String = path

    override fun getImplLayoutId(): Int {
        return R.layout.screenshot_popup
    }

    override fun onCreate() {
        super.onCreate()
        val imgContent = findViewById<FastImageView>(R.id.img_content)
        // The path is loaded only once, when the popup is created.
        imgContent.setImagePath(mPath)
        setArrowHeight(DensityUtil.dp2px(context, 7f))
        setArrowWidth(DensityUtil.dp2px(context, 7f))
        setBubbleShadowColor(ContextCompat.getColor(context, R.color.color_2d2d2d))
        setBubbleShadowSize(DensityUtil.dp2px(context, 2f))
        setBubbleBgColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
        setBubbleRadius(DensityUtil.dp2px(context, 4f))
        imgContent.setOnClickListener {
            // This refers to the popup here, not the image view, so the listener can dismiss it or
            // use it.
            listener.onClick(this)
        }

    }

    interface OnScreenshotPopupCLickListener {
        fun onClick(screenshotPopup: ScreenshotPopup)
    }

}
