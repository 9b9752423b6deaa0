/*
 * Tints vote module icons by passing a fixed brand color and the current theme color to
 * FastImageView.setImageName.
 */
package com.valdenia.ui

import android.graphics.Color
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager

/** 投票模組內動態 icon 的主題化著色。 */
internal object VoteIconStyle {

    private val BRAND_FROM_COLOR = Color.parseColor("#5665BB")

    fun setImageThemeColor(view: FastImageView, imageName: String) {
        view.setImageName(imageName, BRAND_FROM_COLOR, ThemeManager.getInstance().currentTheme.themeColor())
    }
}
