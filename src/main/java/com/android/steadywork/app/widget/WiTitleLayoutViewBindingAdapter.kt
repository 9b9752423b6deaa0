/*
 * Binds `wl_` XML attributes on a `WiTitleLayout` to its setters, so layouts using data binding
 * can configure the title bar declaratively. Click attributes wrap a `View.OnClickListener` into a
 * Kotlin lambda, or pass null when the listener is null. Text sizes are applied as raw pixels and
 * only when positive. Icon, spacing and divider dimensions are divided by screen density before
 * reaching the setters. Unset or non-positive icon sizes fall back to 28 (30 for the
 * switch-enterprise size), and null icon names skip the setter call entirely.
 */
package com.android.steadywork.app.widget

import android.util.TypedValue
import android.view.View
import androidx.databinding.BindingAdapter

object WiTitleLayoutViewBindingAdapter {

    @JvmStatic
    @BindingAdapter("wl_onLeftIconClick")
    fun bindOnLeftIconClick(view: WiTitleLayout, listener: View.OnClickListener?) {
        // The listener is adapted to a `(View) -> Unit` lambda that forwards the clicked view to
        // `onClick`; a null listener becomes a null lambda, and the setter decides what null
        // means. The four click adapters below follow the same pattern.
        view.setOnLeftIconClickListener(listener?.let { l -> { v: View -> l.onClick(v) } })
    }

    @JvmStatic
    @BindingAdapter("wl_onRightIconClick")
    fun bindOnRightIconClick(view: WiTitleLayout, listener: View.OnClickListener?) {
        view.setOnRightIconClickListener(listener?.let { l -> { v: View -> l.onClick(v) } })
    }

    @JvmStatic
    @BindingAdapter("wl_onRightIcon2Click")
    fun bindOnRightIcon2Click(view: WiTitleLayout, listener: View.OnClickListener?) {
        view.setOnRightIcon2ClickListener(listener?.let { l -> { v: View -> l.onClick(v) } })
    }

    @JvmStatic
    @BindingAdapter("wl_onRightTextClick")
    fun bindOnRightTextClick(view: WiTitleLayout, listener: View.OnClickListener?) {
        view.setOnRightTextClickListener(listener?.let { l -> { v: View -> l.onClick(v) } })
    }

    @JvmStatic
    @BindingAdapter("wl_onTitleClick")
    fun bindOnTitleClick(view: WiTitleLayout, listener: View.OnClickListener?) {
        view.setOnTitleClickListener(listener?.let { l -> { v: View -> l.onClick(v) } })
    }

    @JvmStatic
    @BindingAdapter("wl_backgroundColor")
    fun bindBackgroundColor(view: WiTitleLayout, color: Int) {
        // `wl_backgroundColor` is routed to `setTitleColor`, so it applies whatever colour that
        // setter controls.
        view.setTitleColor(color)
    }

    @JvmStatic
    @BindingAdapter("wl_titleText")
    fun bindTitleText(view: WiTitleLayout, text: String?) {
        view.setTitleText(text)
    }

    @JvmStatic
    @BindingAdapter("wl_titleTextColor")
    fun bindTitleTextColor(view: WiTitleLayout, color: Int) {
        view.setTitleTextColor(color)
    }

    @JvmStatic
    @BindingAdapter("wl_titleTextSize")
    fun bindTitleTextSize(view: WiTitleLayout, size: Float) {
        // Data binding resolves `@dimen` values to pixels, hence `COMPLEX_UNIT_PX`. A value of 0
        // or below leaves the current text size untouched.
        if (size > 0f) {
            view.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    @JvmStatic
    @BindingAdapter("wl_titleBold")
    fun bindTitleBold(view: WiTitleLayout, bold: Boolean) {
        view.setTitleBold(bold)
    }

    @JvmStatic
    @BindingAdapter("wl_titleVisible")
    fun bindTitleVisible(view: WiTitleLayout, visible: Boolean) {
        view.setTitleVisible(visible)
    }

    @JvmStatic
    @BindingAdapter("wl_leftIconVisible")
    fun bindLeftIconVisible(view: WiTitleLayout, visible: Boolean) {
        view.setLeftIconVisible(visible)
    }

    @JvmStatic
    @BindingAdapter("wl_leftIconName")
    fun bindLeftIconName(view: WiTitleLayout, iconName: String?) {
        // A null name skips the call, so the icon already set stays in place.
        if (iconName != null) {
            view.setLeftIconName(iconName)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["wl_leftIconSizeWidth", "wl_leftIconSizeHeight"], requireAll = false)
    fun bindLeftIconSize(view: WiTitleLayout, widthPx: Float, heightPx: Float) {
        // With `requireAll = false`, an attribute left out arrives as 0f and takes the 28 default.
        // Example at density 3.0: width 84px becomes 84/3 = 28, and an unset height also becomes
        // 28. The setter therefore receives density-independent values.
        val d = view.resources.displayMetrics.density
        val w = if (widthPx > 0f) widthPx / d else 28f
        val h = if (heightPx > 0f) heightPx / d else 28f
        view.setLeftIconSize(w, h)
    }

    @JvmStatic
    @BindingAdapter("wl_showStatusBar")
    fun bindShowStatusBar(view: WiTitleLayout, show: Boolean) {
        view.setShowStatusBar(show)
    }

    @JvmStatic
    @BindingAdapter("wl_titleBarHeight")
    fun bindTitleBarHeight(view: WiTitleLayout, heightPx: Float) {
        if (heightPx > 0f) {
            // `toInt()` truncates toward zero, so 48.7px becomes 48. Non-positive heights are
            // ignored rather than applied.
            view.setTitleBarHeight(heightPx.toInt())
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["wl_paddingStart", "wl_paddingTop", "wl_paddingEnd", "wl_paddingBottom"],
        requireAll = false,
    )
    fun bindTitleBarPadding(
        view: WiTitleLayout,
        startPx: Float,
        topPx: Float,
        endPx: Float,
        bottomPx: Float,
    ) {
        // Because `requireAll = false`, any side not given in XML arrives here as 0 and is passed
        // on as 0. Fractions are truncated.
        view.setTitleBarPadding(
            startPx.toInt(),
            topPx.toInt(),
            endPx.toInt(),
            bottomPx.toInt(),
        )
    }

    @JvmStatic
    @BindingAdapter("wl_rightIconVisible")
    fun bindRightIconVisible(view: WiTitleLayout, visible: Boolean) {
        view.setRightIconVisible(visible)
    }

    @JvmStatic
    @BindingAdapter("wl_rightIconName")
    fun bindRightIconName(view: WiTitleLayout, iconName: String?) {
        if (iconName != null) {
            view.setRightIconName(iconName)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["wl_rightIconSizeWidth", "wl_rightIconSizeHeight"], requireAll = false)
    fun bindRightIconSize(view: WiTitleLayout, widthPx: Float, heightPx: Float) {
        val d = view.resources.displayMetrics.density
        val w = if (widthPx > 0f) widthPx / d else 28f
        val h = if (heightPx > 0f) heightPx / d else 28f
        view.setRightIconSize(w, h)
    }

    @JvmStatic
    @BindingAdapter("wl_rightIconTintColor")
    fun bindRightIconTintColor(view: WiTitleLayout, iconTintColor: Int?) {
        // The nullable colour is forwarded as-is, so a null tint reaches `setRightIconTintColor`
        // unchanged.
        view.setRightIconTintColor(iconTintColor)
    }

    /** 与 WiTitleLayout.setRightIcon2Visible 等价，供 XML 属性 wl_rightIcon2Visible 使用。 */
    @JvmStatic
    @BindingAdapter("wl_rightIcon2Visible")
    fun bindRightIcon2Visible(view: WiTitleLayout, visible: Boolean) {
        view.setRightIcon2Visible(visible)
    }

    @JvmStatic
    @BindingAdapter("wl_rightIcon2Name")
    fun bindRightIcon2Name(view: WiTitleLayout, iconName: String?) {
        if (iconName != null) {
            view.setRightIcon2Name(iconName)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["wl_rightIcon2SizeWidth", "wl_rightIcon2SizeHeight"], requireAll = false)
    fun bindRightIcon2Size(view: WiTitleLayout, widthPx: Float, heightPx: Float) {
        // This uses the same px-to-density conversion and 28 fallback as the left and right icon
        // sizes.
        val d = view.resources.displayMetrics.density
        val w = if (widthPx > 0f) widthPx / d else 28f
        val h = if (heightPx > 0f) heightPx / d else 28f
        view.setRightIcon2Size(w, h)
    }

    @JvmStatic
    @BindingAdapter("wl_rightTextVisible")
    fun bindRightTextVisible(view: WiTitleLayout, visible: Boolean) {
        view.setRightTextVisible(visible)
    }

    @JvmStatic
    @BindingAdapter("wl_rightTextColor")
    fun bindRightTextColor(view: WiTitleLayout, textColor: Int) {
        view.setRightTextColor(textColor)
    }

    @JvmStatic
    @BindingAdapter("wl_rightText")
    fun bindRightText(view: WiTitleLayout, rightText: String?) {
        view.setRightText(rightText)
    }

    @JvmStatic
    @BindingAdapter("wl_rightTextSize")
    fun bindRightTextSize(view: WiTitleLayout, sizePx: Float) {
        if (sizePx > 0f) {
            // This mirrors `bindTitleTextSize`: the size is in pixels and only positive values are
            // applied.
            view.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
        }
    }

    @JvmStatic
    @BindingAdapter("wl_rightItemSpacing")
    fun bindRightItemSpacing(view: WiTitleLayout, spacingPx: Float) {
        // Unlike the icon sizes, there is no positive check or default here. Any value, including
        // 0, is divided by density, so 24px at density 2.0 becomes 12.
        val d = view.resources.displayMetrics.density
        view.setRightItemSpacing(spacingPx / d)
    }

    @JvmStatic
    @BindingAdapter(
        value = ["wl_switchEnterpriseSizeWidth", "wl_switchEnterpriseSizeHeight"],
        requireAll = false,
    )
    fun bindSwitchEnterpriseSize(view: WiTitleLayout, widthPx: Float, heightPx: Float) {
        val d = view.resources.displayMetrics.density
        // This is the one size adapter whose fallback is 30 instead of 28.
        val w = if (widthPx > 0f) widthPx / d else 30f
        val h = if (heightPx > 0f) heightPx / d else 30f
        view.setSwitchEnterpriseSize(w, h)
    }

    @JvmStatic
    @BindingAdapter("wl_dividerColor")
    fun bindDividerColor(view: WiTitleLayout, color: Int) {
        view.setDividerColor(color)
    }

    @JvmStatic
    @BindingAdapter("wl_dividerHeight")
    fun bindDividerHeight(view: WiTitleLayout, pxHeight: Float) {
        val d = view.resources.displayMetrics.density
        // The height is converted like the spacing above, so 3px at density 3.0 is passed as 1,
        // and 0 is passed as 0.
        view.setDividerHeight(pxHeight / d)
    }

    @JvmStatic
    @BindingAdapter("wl_dividerVisible")
    fun bindDividerVisible(view: WiTitleLayout, visible: Boolean) {
        view.setDividerVisible(visible)
    }
}
