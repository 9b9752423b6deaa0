// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo: the settings that XPopup.Builder gives a
// popup.
package com.lxj.xpopup.core

import android.view.View
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback

class PopupInfo {
    var atView: View? = null
    var hasShadowBg = true
    var hasBlurBg = false
    var dismissOnBackPressed = true
    var dismissOnTouchOutside = true
    var isClickThrough = false
    var moveUpToKeyboard = true
    var autoOpenSoftInput = false
    var enableDrag = true
    var isDarkTheme = false
    var isLightStatusBar = false
    var hasStatusBar = true
    var hasStatusBarShadow = false
    var hasNavigationBar = true
    var isDestroyOnDismiss = false
    var isCenterHorizontal = false
    var offsetX = 0
    var offsetY = 0
    var popupWidth = 0
    var popupPosition: PopupPosition? = null
    var popupAnimation: PopupAnimation? = null
    var callback: SimpleCallback? = null
}
