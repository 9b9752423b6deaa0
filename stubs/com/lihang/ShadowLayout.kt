// Stand-in for ShadowLayout's com.lihang.ShadowLayout (not served by a registry): a FrameLayout
// with rounded corners that casts a soft shadow, drawn by Android's own elevation.
package com.lihang

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        val density = resources.displayMetrics.density
        elevation = 4 * density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 8 * density)
                outline.alpha = 0.5f
            }
        }
        clipToOutline = false
    }
}
