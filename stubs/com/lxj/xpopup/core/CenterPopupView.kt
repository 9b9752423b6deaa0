// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView: a popup in the middle of the window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

open class CenterPopupView(context: Context) : BasePopupView(context) {
    protected val centerPopupContainer: FrameLayout
        get() = popupContentView

    override fun containerLayoutParams(): LayoutParams {
        val margin = (24 * resources.displayMetrics.density).toInt()
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            leftMargin = margin
            rightMargin = margin
        }
    }
}
