// Stand-in for XPopup's com.lxj.xpopup.XPopup (not served by a registry): the builder that sets a
// popup up and hands it back ready to show.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.AttachListPopupView
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.SimpleCallback

class XPopup {
    class Builder(private val context: Context?) {
        private val info = PopupInfo()

        fun atView(view: View?) = apply { info.atView = view }
        fun hasShadowBg(value: Boolean) = apply { info.hasShadowBg = value }
        fun hasBlurBg(value: Boolean) = apply { info.hasBlurBg = value }
        fun dismissOnBackPressed(value: Boolean) = apply { info.dismissOnBackPressed = value }
        fun dismissOnTouchOutside(value: Boolean) = apply { info.dismissOnTouchOutside = value }
        fun isClickThrough(value: Boolean) = apply { info.isClickThrough = value }
        fun moveUpToKeyboard(value: Boolean) = apply { info.moveUpToKeyboard = value }
        fun autoOpenSoftInput(value: Boolean) = apply { info.autoOpenSoftInput = value }
        fun enableDrag(value: Boolean) = apply { info.enableDrag = value }
        fun isDarkTheme(value: Boolean) = apply { info.isDarkTheme = value }
        fun isLightStatusBar(value: Boolean) = apply { info.isLightStatusBar = value }
        fun hasStatusBar(value: Boolean) = apply { info.hasStatusBar = value }
        fun hasStatusBarShadow(value: Boolean) = apply { info.hasStatusBarShadow = value }
        fun isDestroyOnDismiss(value: Boolean) = apply { info.isDestroyOnDismiss = value }
        fun isCenterHorizontal(value: Boolean) = apply { info.isCenterHorizontal = value }
        fun offsetX(value: Int) = apply { info.offsetX = value }
        fun offsetY(value: Int) = apply { info.offsetY = value }
        fun popupWidth(value: Int) = apply { info.popupWidth = value }
        fun popupPosition(value: PopupPosition) = apply { info.popupPosition = value }
        fun popupAnimation(value: PopupAnimation) = apply { info.popupAnimation = value }
        fun setPopupCallback(callback: SimpleCallback?) = apply { info.callback = callback }

        fun asCustom(popupView: BasePopupView): BasePopupView {
            popupView.popupInfo = info
            popupView.create()
            return popupView
        }

        fun asBottomList(
            title: CharSequence?,
            data: Array<String>,
            iconIds: IntArray?,
            checkedPosition: Int,
            selectListener: OnSelectListener?,
            bindLayoutId: Int,
            bindItemLayoutId: Int
        ): BottomListPopupView {
            val popup = BottomListPopupView(requireNotNull(context), bindLayoutId, bindItemLayoutId)
            popup.setStringData(title, data, iconIds, checkedPosition, selectListener)
            asCustom(popup)
            return popup
        }

        fun asAttachList(data: Array<String>, iconIds: IntArray?, selectListener: OnSelectListener?): AttachListPopupView {
            val popup = AttachListPopupView(requireNotNull(context))
            popup.setStringData(data, iconIds, selectListener)
            asCustom(popup)
            return popup
        }
    }
}
