package com.android.steadywork.app.ext

import com.lxj.xpopup.core.BasePopupView
import popup.PopupNavBarFitter

/**
 * 为 XPopup 弹窗的内容视图适配导航栏。
 * 使用方式：
 * popup.fitNavigationBar().show()
 */
fun <T : BasePopupView> T.fitNavigationBar(): T {
    // Fits the inner popupImplView rather than the popup itself. Returning this keeps the call
    // chainable before show().
    PopupNavBarFitter.fit(popupImplView)
    return this
}

/** The same fitting for callers that name the popup as an argument (Kotlin and Java). */
object XPopupExt {
    @JvmStatic
    fun <T : BasePopupView> fitNavigationBar(popup: T): T = popup.fitNavigationBar()
}
