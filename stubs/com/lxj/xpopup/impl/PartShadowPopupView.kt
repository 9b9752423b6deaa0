// Stand-in for XPopup's com.lxj.xpopup.impl.PartShadowPopupView: a popup that drops down from
// the bottom edge of its anchor, as wide as the window, dimming only what lies below the anchor.
package com.lxj.xpopup.impl

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

open class PartShadowPopupView(context: Context) : BasePopupView(context) {
    override fun containerLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun shadowTop(): Int = anchorRect()?.bottom ?: 0

    override fun layoutContent() {
        val top = shadowTop() + popupInfo.offsetY
        val content = popupContentView
        content.layout(0, top, width, top + content.measuredHeight)
    }
}
