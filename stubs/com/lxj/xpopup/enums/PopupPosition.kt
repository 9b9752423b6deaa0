// Stand-in for XPopup's com.lxj.xpopup.enums.PopupPosition: the side of the anchor that an
// attached popup opens on.
package com.lxj.xpopup.enums

enum class PopupPosition {
    Top, Bottom
}
