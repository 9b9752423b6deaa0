// Part of the XPopup stand-in: places the content of an attached popup under its anchor, or over
// it where the popup asks for the top or has no room below, kept inside the window.
package com.lxj.xpopup.core

import android.graphics.Rect
import android.view.View
import com.lxj.xpopup.enums.PopupPosition

/** Lays [content] out beside [anchor] inside a [width] x [height] layer; true where it is above. */
internal fun placeAttached(content: View, anchor: Rect, info: PopupInfo, width: Int, height: Int): Boolean {
    val w = content.measuredWidth
    val h = content.measuredHeight
    val above = info.popupPosition == PopupPosition.Top ||
        (info.popupPosition == null && anchor.bottom + info.offsetY + h > height && anchor.top - h > 0)
    var x = if (info.isCenterHorizontal) anchor.centerX() - w / 2 + info.offsetX else anchor.left + info.offsetX
    x = x.coerceIn(0, maxOf(0, width - w))
    val y = if (above) anchor.top - h - info.offsetY else anchor.bottom + info.offsetY
    content.layout(x, y, x + w, y + h)
    return above
}
