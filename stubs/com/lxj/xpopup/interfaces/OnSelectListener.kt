// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnSelectListener: the item chosen in a list
// popup.
package com.lxj.xpopup.interfaces

fun interface OnSelectListener {
    fun onSelect(position: Int, text: String)
}
