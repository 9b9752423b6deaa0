/*
 * ViewfinderView.setFrameColor, which only later builds of ZXingLite's ViewfinderView have (the
 * served 2.1.1 reads the scan frame's colour from its XML attributes alone): sets that colour on
 * the view and redraws it.
 */
package com.king.zxing

fun ViewfinderView.setFrameColor(color: Int) {
    val field = ViewfinderView::class.java.getDeclaredField("frameColor")
    field.isAccessible = true
    field.setInt(this, color)
    invalidate()
}
