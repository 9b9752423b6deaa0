/*
 * Applies shared styling to offline PIN screens. Buttons, input borders, banners, cards and a
 * capsule progress bar all read their colors from ThemeManager's current theme each time they are
 * called, and most draw through ShapeViewUtil.applySolid, so calling a styler again after a theme
 * switch repaints it. Input borders go through applyInputBorder, where an error takes precedence
 * over focus; bindInputBorder repaints on each focus change, but a changed error state only shows
 * once the caller calls applyInputBorder. The helper also maps PIN rule failures to strings, sets
 * up PIN fields and checks the network.
 */
package com.android.steadywork.app.manger.offlinepin

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.button.CommonButton

import app.theme.ThemeManager
import com.android.steadywork.app.receiver.ReliableNetworkMonitor

/**
 * 离线 PIN UI 样式。统一外观用，与业务流程无关。
 *
 * 约定：
 *  - 输入框：用 [styleInput]/[styleErrorInput] 切换边框色，普通通过 hasFocus 切主题色，错误时用警告红。
 *  - 提示块：[styleErrorBanner] / [styleInfoBanner] / [styleWarnBanner] / [styleSuccessBanner]。
 */
object OfflinePinUiHelper {

    /** 兜底/危险操作按钮：填充警告红。 */
    fun styleDangerButton(button: TextView) {
        // The theme color is read at call time, so the button stays this red until it is styled
        // again.
        ShapeViewUtil.applySolid(
            button,
            fillColor = ThemeManager.getInstance().currentTheme.warningRedColor,
            cornerRadius = 12f
        )
        // 文字颜色由调用方设置
    }

    /** 主操作按钮样式：主色底 + 白字。 */
    fun stylePrimaryButton(button: CommonButton) {
        button.setNormalColor(ThemeManager.getInstance().currentTheme.btnPrimaryColor)
        button.setTextColor_action(Color.WHITE)
        button.isEnabled = button.isEnabled // 重新应用当前启用状态
    }

    /** 根据是否可用更新按钮样式：可用切回主色，disabled 添加透明度。 */
    fun updateConfirmButton(button: View, enabled: Boolean, primaryColor: Int = ThemeManager.getInstance().currentTheme.btnPrimaryColor) {
        button.isEnabled = enabled
        // Enabled and disabled use the same fill color and differ only in fillAlpha, so a disabled
        // button shows the primary color at 30% opacity; isEnabled is set first so click handling
        // matches the look.
        ShapeViewUtil.applySolid(button, fillColor = primaryColor, cornerRadius = 12f, fillAlpha = if (enabled) 1f else 0.3f)
    }

    /** 输入框通用背景——未聚焦灰色边框，聚焦用主题色。 */
    fun styleInput(view: View, focused: Boolean = false) {
        val theme = ThemeManager.getInstance().currentTheme
        // fillAlpha 0f makes the contentBgColor fill fully transparent, so only the 1dp border
        // shows; focus changes only the stroke color.
        ShapeViewUtil.applySolid(
            view,
            fillColor = theme.contentBgColor,
            cornerRadius = 8f,
            strokeColor = if (focused) theme.themeColor else theme.textWeakColor,
            strokeWidthDp = 1f,
            fillAlpha = 0f
        )
    }

    /** 输入框错误高亮：整框警告红。 */
    fun styleErrorInput(view: View) {
        val theme = ThemeManager.getInstance().currentTheme
        // Same shape, radius and stroke width as styleInput, with only the stroke color changed,
        // so switching between the two does not change the field's size or corners.
        ShapeViewUtil.applySolid(
            view,
            fillColor = theme.contentBgColor,
            cornerRadius = 8f,
            strokeColor = theme.warningRedColor,
            strokeWidthDp = 1f,
            fillAlpha = 0f
        )
    }

    /**
     * 绑定 PIN 输入框的边框样式：当 [hasError] 为 true 时显示红色，否则按焦点切换主色/灰色。
     * 错误状态需要调用方主动通过 [applyInputBorder] 在合适的时机刷新。
     */
    fun bindInputBorder(
        container: View,
        editText: EditText,
        hasError: () -> Boolean = { false }
    ) {
        // The lambda reads hasError() and the current focus each time it runs, so it paints the
        // state at that moment, not the state at binding time.
        val refresh = { applyInputBorder(container, hasError(), editText.hasFocus()) }
        // This replaces any focus listener already set on the EditText, and it only repaints on
        // focus changes.
        editText.setOnFocusChangeListener { _, _ -> refresh() }
        // Paints once right away so the border is correct before the first focus change.
        refresh()
    }

    /**
     * error=true always gives the red border, whatever focused is; otherwise focused chooses
     * between themeColor and textWeakColor.
     */
    fun applyInputBorder(view: View, error: Boolean, focused: Boolean = false) {
        if (error) {
            styleErrorInput(view)
        } else {
            styleInput(view, focused)
        }
    }

    /** 错误提示横幅：浅警告红底（调用方在 TextView 上设置文字颜色）。 */
    fun styleErrorBanner(view: View) {
        val theme = ThemeManager.getInstance().currentTheme
        // setAlphaComponent replaces the color's alpha with 28 out of 255, which is about 11%,
        // giving a light red tint.
        ShapeViewUtil.applySolid(
            view,
            fillColor = ColorUtils.setAlphaComponent(theme.warningRedColor, 28),
            cornerRadius = 8f
        )
    }

    /** 提示横幅：浅提示色底。 */
    fun styleInfoBanner(view: View) {
        val theme = ThemeManager.getInstance().currentTheme
        // Uses the same 28/255 alpha as the error banner, but applied to warningBlueColor.
        ShapeViewUtil.applySolid(
            view,
            fillColor = ColorUtils.setAlphaComponent(theme.warningBlueColor, 28),
            cornerRadius = 8f
        )
    }

    /** 警告提示横幅：浅警告黄底。 */
    fun styleWarnBanner(view: View) {
        val theme = ThemeManager.getInstance()
        // Unlike the error and info banners, the tint comes from fillAlpha 0.1f, and strokeWidthDp
        // 0f gives the themeColor stroke no width.
        ShapeViewUtil.applySolid(
            view,
            fillColor = theme.currentTheme.warningYellowColor,
            cornerRadius = 8f,
            strokeColor = theme.currentTheme.themeColor,
            strokeWidthDp = 0f,
            fillAlpha = 0.1f
        )
    }

    /** 成功提示横幅：浅成功绿底 + 成功绿边框。 */
    fun styleSuccessBanner(view: View) {
        val color = ThemeManager.getInstance().currentTheme.warningGreenColor
        // Fill and stroke use the same green; fillAlpha 0.05f keeps the fill faint, while the 1dp
        // border draws the outline.
        ShapeViewUtil.applySolid(
            view,
            fillColor = color,
            cornerRadius = 8f,
            strokeColor = color,
            strokeWidthDp = 1f,
            fillAlpha = 0.05f
        )
    }

    /** 主卡片（卡片底 + 圆角）。 */
    fun styleCard(view: View, radiusDp: Float = 12f) {
        val theme = ThemeManager.getInstance().currentTheme
        // The card fill is drawn at half opacity with a 1dp border from the bg_color_FFFFFF_50
        // resource; radiusDp defaults to 12.
        ShapeViewUtil.applySolid(
            view,
            fillColor = theme.cardBgColor,
            cornerRadius = radiusDp,
            strokeColor = view.context.getColor(R.color.bg_color_FFFFFF_50),
            strokeWidthDp = 1f,
            fillAlpha = 0.5f
        )
    }

    /** 图标背景 / 二级卡片：浅主题色底。 */
    fun styleIconBg(view: View, radiusDp: Float = 12f) {
        // A pale 10% tint of themeColor with a zero-width stroke.
        ShapeViewUtil.applySolid(
            view,
            fillColor = ThemeManager.getInstance().currentTheme.themeColor,
            cornerRadius = radiusDp,
            strokeColor = view.context.getColor(R.color.bg_color_FFFFFF_50),
            strokeWidthDp = 0f,
            fillAlpha = 0.1f
        )
    }

    /** 按钮浅色底 */
    fun styleBtnWithe(view: View, radiusDp: Float = 12f) {
        // The color comes from a fixed resource rather than the theme, so it does not follow theme
        // switches.
        ShapeViewUtil.applySolid(
            view,
            fillColor = view.context.getColor(R.color.F2F4FF),
            cornerRadius = radiusDp,
        )
    }

    /**
     * 胶囊形进度条：圆角+内描边+填充条同色。
     *
     * LayerDrawable 的 inset 以像素为单位，此处用「dp 按当前屏幕密度换算为 px」；进度层按描边宽度加环带缩进向内缩。通过 [id] 绑定 background/progress 层，避免仅用下标依赖层序。
     *
     * @param trackStrokeDp 内描边宽度（dp），至少 1px。
     * @param trackRingInsetDp 进度层在描边之外再向内缩进的距离（dp），至少 1px。
     */
    fun styleCapsuleProgress(
        progressBar: ProgressBar,
        trackStrokeColor: Int = ThemeManager.getInstance().currentTheme.warningYellowColor,
        trackCenterColor: Int = ColorUtils.setAlphaComponent(ThemeManager.getInstance().currentTheme.warningYellowColor, 40),
        trackHeightDp: Float = 16f,
        trackStrokeDp: Float = 1f,
        trackRingInsetDp: Float = 1f,
    ) {
        val d = progressBar.resources.displayMetrics.density
        // Rounds to the nearest pixel. For example, 1dp at density 1.5 gives 1.5 + 0.5 = 2px, and
        // at density 0.75 gives 1.25, which becomes 1px.
        fun dp(value: Float) = (value * d + 0.5f).toInt()

        val h = dp(trackHeightDp)
        // coerceAtLeast(1) keeps the stroke and the ring gap visible even at low density or when
        // 0dp is passed.
        val strokeW = dp(trackStrokeDp).coerceAtLeast(1)
        val ringInsetPx = dp(trackRingInsetDp).coerceAtLeast(1)
        // The fill sits inside both the stroke and the gap. With the default values at density 2,
        // h = 32, strokeW = 2 and ringInsetPx = 2, so the inset is 4 and the fill band is 24px
        // tall.
        val trackLayerInset = strokeW + ringInsetPx
        run {
            // The clamp keeps the radius positive when the inset exceeds half the height; in the
            // example above, inner = 24 and innerR = 12, which fully rounds the fill's ends.
            val inner = (h - trackLayerInset * 2).coerceAtLeast(1)
            val innerR = inner / 2f
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // A radius of half the height turns the track into a capsule.
                cornerRadius = h / 2f
                setColor(trackCenterColor)
                setStroke(strokeW, trackStrokeColor)
            }
            val fill = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = innerR
                setColor(trackStrokeColor)
            }
            // ProgressBar sets this drawable's level from the progress. With START gravity and a
            // width scale of 1f, level 0 shows no fill and level 10000 shows the full width,
            // growing from the left; -1f leaves the height unscaled.
            val scale = ScaleDrawable(fill, Gravity.START, 1f, -1f)
            val layer = LayerDrawable(arrayOf<Drawable>(bg, scale)).apply {
                // ProgressBar finds its layers by these ids, so they must match the array
                // positions given to setId.
                setId(0, android.R.id.background)
                setId(1, android.R.id.progress)
                // Only the progress layer is inset; the background fills the whole bounds.
                setLayerInset(
                    1,
                    trackLayerInset,
                    trackLayerInset,
                    trackLayerInset,
                    trackLayerInset
                )
            }
            progressBar.progressDrawable = layer
            // The height is written both as minimumHeight and into layoutParams, so the view
            // matches the capsule; layoutParams are reassigned to request a new layout, and this
            // is skipped if the view has none yet.
            progressBar.minimumHeight = h
            progressBar.layoutParams?.let {
                it.height = h
                progressBar.layoutParams = it
            }
            // Clearing the tints stops a tint from recoloring the custom layers.
            progressBar.progressTintList = null
            progressBar.progressBackgroundTintList = null
        }
    }

    /**
     * 将 PIN 规则校验失败原因映射为对应的文案。
     */
    fun failReasonMessage(context: Context, reason: OfflinePinRules.FailReason): String =
        when (reason) {
            // The when has no else branch, so a new FailReason will not compile until it is given
            // a string here.
            OfflinePinRules.FailReason.NOT_SIX_DIGITS -> context.getString(R.string.offline_pin_need_six_digits)
            OfflinePinRules.FailReason.NOT_MATCH -> context.getString(R.string.offline_pin_mismatch)
            OfflinePinRules.FailReason.REPEATED -> context.getString(R.string.offline_pin_weak_repeat)
            OfflinePinRules.FailReason.SEQUENTIAL_ASC -> context.getString(R.string.offline_pin_weak_asc)
            OfflinePinRules.FailReason.SEQUENTIAL_DESC -> context.getString(R.string.offline_pin_weak_desc)
            OfflinePinRules.FailReason.PALINDROME -> context.getString(R.string.offline_pin_weak_palindrome)
        }

    /** 校验 PIN 输入元素：只允许数字, 同时限制 6 位 */
    fun digitsOnlyFilter(editText: EditText) {
        // This replaces any existing filters with only the length limit; digit-only entry comes
        // from the numeric input type, which also masks the text as a password.
        editText.filters = arrayOf(InputFilter.LengthFilter(6))
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    /** 网络校验。 */
    fun requireNetwork(context: Context): Boolean = ReliableNetworkMonitor.isNetworkAvailable(context)

}
