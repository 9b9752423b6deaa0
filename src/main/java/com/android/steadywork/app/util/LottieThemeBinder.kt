/*
 * Tints a LottieAnimationView with the current theme's primary color. Content named ThemeStroke
 * gets its stroke color, content named ThemeFill gets its fill color, and every key path gets a
 * SRC_ATOP color filter. The callbacks read ThemeManager each time Lottie asks for a value, so a
 * redraw picks up a later theme change. Binding works whether the composition is already loaded or
 * arrives later through the loaded listener.
 */
package com.android.steadywork.app.util

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.LottieValueCallback
import app.theme.ThemeManager

/**
 * 将 Lottie 图层中的 stroke / fill 颜色映射为运行时主题色。
 */
object LottieThemeBinder {
    const val STROKE_NAME = "ThemeStroke"
    const val FILL_NAME = "ThemeFill"
    /**
     * View tag key that marks that the composition-loaded listener has already been added to this
     * view.
     */
    private const val TAG_COMPOSITION_LISTENER = 0x4C6F_7474

    @JvmStatic
    fun bindThemeStrokeColor(view: LottieAnimationView?) {
        if (view == null) return
        fun apply() {
            val colorCallback = object : LottieValueCallback<Int>() {
                override fun getValue(frameInfo: LottieFrameInfo<Int>): Int {
                    return ThemeManager.getInstance().currentTheme.primaryColor()
                }
            }
            // Passing null first removes callbacks left by an earlier bind on the same key paths
            // before the new ones are added.
            view.addValueCallback(KeyPath("**", STROKE_NAME), LottieProperty.STROKE_COLOR, null as LottieValueCallback<Int>?)
            view.addValueCallback(KeyPath("**", FILL_NAME), LottieProperty.COLOR, null as LottieValueCallback<Int>?)
            view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, null as LottieValueCallback<ColorFilter>?)

            view.addValueCallback(KeyPath("**", STROKE_NAME), LottieProperty.STROKE_COLOR, colorCallback)
            view.addValueCallback(KeyPath("**", FILL_NAME), LottieProperty.COLOR, colorCallback)
            // SRC_ATOP keeps each layer's alpha but replaces its color, so every drawn layer shows
            // in the primary color.
            view.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                object : LottieValueCallback<ColorFilter>() {
                    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter {
                        return PorterDuffColorFilter(
                            ThemeManager.getInstance().currentTheme.primaryColor(),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    }
                }
            )
            // Requests a redraw so the new values are drawn even when the animation is not
            // advancing.
            view.invalidate()
        }
        // If the composition is not loaded yet, colors are applied only from the composition-loaded listener
        // below.
        if (view.composition != null) {
            apply()
        }
        // The tag flag means the listener is added at most once per view. Repeated binds only reapply
        // the colors.
        if (view.getTag(TAG_COMPOSITION_LISTENER) != true) {
            view.setTag(TAG_COMPOSITION_LISTENER, true)
            view.addLottieOnCompositionLoadedListener { apply() }
        }
    }
}
