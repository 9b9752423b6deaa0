package com.android.steadywork.app.util

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieAnimationView
import f7.o_2
import k7.e_2
import s7.b_2
import s7.j
import app.theme.ThemeManager

/**
 * 将 Lottie 图层中的 stroke / fill 颜色映射为运行时主题色。
 */
object LottieThemeBinder {
    const val STROKE_NAME = "ThemeStroke"
    const val FILL_NAME = "ThemeFill"
    private const val TAG_COMPOSITION_LISTENER = 0x4C6F_7474

    @JvmStatic
    fun bindThemeStrokeColor(view: LottieAnimationView?) {
        if (view == null) return
        fun apply() {
            // Reads the theme each time it is called instead of capturing one color, so the
            // current primary color is always used.
            val colorCallback = object : j<Int>() {
                override fun getValue(frameInfo: b_2<Int>): Int {
                    return ThemeManager.getInstance().currentTheme.primaryColor()
                }
            }
            view.i(e_2("**", STROKE_NAME), o_2.b, null)
            view.i(e_2("**", FILL_NAME), o_2.a, null)
            view.i(e_2("**"), o_2.E, null)

            view.i(e_2("**", STROKE_NAME), o_2.b, colorCallback)
            view.i(e_2("**", FILL_NAME), o_2.a, colorCallback)
            view.i(
                e_2("**"),
                o_2.E,
                object : j<ColorFilter>() {
                    override fun getValue(frameInfo: b_2<ColorFilter>): ColorFilter {
                        // SRC_ATOP keeps each layer's own alpha and replaces only its color.
                        return PorterDuffColorFilter(
                            ThemeManager.getInstance().currentTheme.primaryColor(),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    }
                }
            )
            view.invalidate()
        }
        // If the composition is not loaded yet, colors are applied only from the view.h block
        // below.
        if (view.composition != null) {
            apply()
        }
        // The tag flag means view.h is called at most once per view. Repeated binds only reapply
        // the colors.
        if (view.getTag(TAG_COMPOSITION_LISTENER) != true) {
            view.setTag(TAG_COMPOSITION_LISTENER, true)
            view.h { apply() }
        }
    }
}
