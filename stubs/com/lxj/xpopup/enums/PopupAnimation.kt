// Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (XPopup is not served by a
// registry): how a popup comes in.
package com.lxj.xpopup.enums

enum class PopupAnimation {
    ScaleAlphaFromCenter
}
