// Stand-in for XPopup's com.lxj.xpopup.interfaces.SimpleCallback: told when a popup shows and
// when it is dismissed.
package com.lxj.xpopup.interfaces

import com.lxj.xpopup.core.BasePopupView

open class SimpleCallback {
    open fun onShow(popupView: BasePopupView) {}

    open fun onDismiss(popupView: BasePopupView) {}
}
