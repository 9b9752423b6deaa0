/*
 * Binding adapters that let layouts set `uiti_` attributes on `UniversalIconTextItemView` by
 * forwarding each value to one view setter, with no state of their own. Each method is
 * `@JvmStatic` on an object, so data binding can call it as a static method. Text and image-name
 * attributes have two overloads, one for `CharSequence` or `String` and one for
 * `StringObservableField`, and the second reads the field's current value with `get()`. Most pixel
 * dimensions arrive as `Float` and are rounded to `Int` before the setter. Nullable values are
 * handled per attribute: many are skipped when null, a few become a default, and a few pass null
 * through.
 */
package com.android.steadywork.app.widget.universalIconView

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

@Suppress("unused")
object UniversalIconTextItemViewBindingAdapter {

    /**
     * This overload takes a plain `CharSequence`. A null value is handed to `setText` unchanged
     * rather than being skipped, so the view receives null text.
     */
    @BindingAdapter(value = ["uiti_text"])
    @JvmStatic
    fun bindUitiText(
        view: UniversalIconTextItemView,
        text: CharSequence?
    ) {
        view.setText(text)
    }

    /**
     * This overload reads the observable field's value with `get()` at the moment this adapter
     * runs. A null field and a field holding null both reach `setText` as null, the same as the
     * `CharSequence` overload.
     */
    @BindingAdapter(value = ["uiti_text"])
    @JvmStatic
    fun bindUitiText(
        view: UniversalIconTextItemView,
        text: StringObservableField?
    ) {
        view.setText(text?.get())
    }

    /**
     * Secondary text follows the same pattern as `uiti_text`, and null is forwarded rather than
     * ignored.
     */
    @BindingAdapter(value = ["uiti_subText"])
    @JvmStatic
    fun bindUitiSubText(
        view: UniversalIconTextItemView,
        text: CharSequence?
    ) {
        view.setSubText(text)
    }

    /**
     * This overload unwraps the field with `get()`, and a null field forwards null to
     * `setSubText`.
     */
    @BindingAdapter(value = ["uiti_subText"])
    @JvmStatic
    fun bindUitiSubText(
        view: UniversalIconTextItemView,
        text: StringObservableField?
    ) {
        view.setSubText(text?.get())
    }

    /**
     * The right image is chosen by a name string passed straight to the view. A null name is
     * forwarded, not filtered.
     */
    @BindingAdapter(value = ["uiti_rightImageName"])
    @JvmStatic
    fun bindUitiRightImageName(
        view: UniversalIconTextItemView,
        name: String?
    ) {
        view.setRightImageName(name)
    }

    /**
     * This overload unwraps the field's current string, and a missing field becomes a null name.
     */
    @BindingAdapter(value = ["uiti_rightImageName"])
    @JvmStatic
    fun bindUitiRightImageName(
        view: UniversalIconTextItemView,
        name: StringObservableField?
    ) {
        view.setRightImageName(name?.get())
    }

    /**
     * Right-side text is forwarded unchanged, including null.
     */
    @BindingAdapter(value = ["uiti_rightText"])
    @JvmStatic
    fun bindUitiRightText(
        view: UniversalIconTextItemView,
        text: CharSequence?
    ) {
        view.setRightText(text)
    }

    /**
     * This overload unwraps the field with `get()`, so a null field yields null right text.
     */
    @BindingAdapter(value = ["uiti_rightText"])
    @JvmStatic
    fun bindUitiRightText(
        view: UniversalIconTextItemView,
        text: StringObservableField?
    ) {
        view.setRightText(text?.get())
    }

    /**
     * Badge text is forwarded as given, null included. It is set separately from
     * `uiti_redDotCount`, which has its own adapter.
     */
    @BindingAdapter(value = ["uiti_redDotText"])
    @JvmStatic
    fun bindUitiRedDotText(
        view: UniversalIconTextItemView,
        text: CharSequence?
    ) {
        view.setRedDotText(text)
    }

    /**
     * This overload unwraps the field's current value before calling `setRedDotText`.
     */
    @BindingAdapter(value = ["uiti_redDotText"])
    @JvmStatic
    fun bindUitiRedDotText(
        view: UniversalIconTextItemView,
        text: StringObservableField?
    ) {
        view.setRedDotText(text?.get())
    }

    /**
     * The parameter is a non-null `Boolean`, so a null binding expression arrives here as `false`
     * under data binding's default unboxing.
     */
    @BindingAdapter(value = ["uiti_endSwitchVisible"])
    @JvmStatic
    fun bindUitiEndSwitchVisible(
        view: UniversalIconTextItemView,
        visible: Boolean
    ) {
        view.setEndSwitchVisible(visible)
    }

    @BindingAdapter(value = ["uiti_switchWidth"])
    @JvmStatic
    fun bindUitiSwitchWidth(
        view: UniversalIconTextItemView,
        widthPx: Float
    ) {
        // `roundToInt` rounds to the nearest whole pixel, with ties going up. For example, 24.4
        // becomes 24 and 24.5 becomes 25. A `NaN` value makes it throw.
        view.setSwitchWidthPx(widthPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_switchHeight"])
    @JvmStatic
    fun bindUitiSwitchHeight(
        view: UniversalIconTextItemView,
        heightPx: Float
    ) {
        view.setSwitchHeightPx(heightPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_switchMarginStart"])
    @JvmStatic
    fun bindUitiSwitchMarginStart(
        view: UniversalIconTextItemView,
        marginPx: Float
    ) {
        // The margin is rounded to whole pixels in the same way as the switch size.
        view.setSwitchMarginStartPx(marginPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_switchTrackOnColor"])
    @JvmStatic
    fun bindUitiSwitchTrackOnColor(
        view: UniversalIconTextItemView,
        @ColorInt color: Int
    ) {
        // The value is taken as a resolved ARGB color int, not a resource id.
        view.setSwitchTrackOnColorInt(color)
    }

    @BindingAdapter(value = ["uiti_switchTrackOffColor"])
    @JvmStatic
    fun bindUitiSwitchTrackOffColor(
        view: UniversalIconTextItemView,
        @ColorInt color: Int
    ) {
        view.setSwitchTrackOffColorInt(color)
    }

    @BindingAdapter(value = ["uiti_rightIconVisible"])
    @JvmStatic
    fun bindUitiRightIconVisible(
        view: UniversalIconTextItemView,
        visible: Boolean
    ) {
        view.setRightIconVisible(visible)
    }

    @BindingAdapter(value = ["uiti_switchThumbColor"])
    @JvmStatic
    fun bindUitiSwitchThumbColor(
        view: UniversalIconTextItemView,
        @ColorInt thumbColor: Int
    ) {
        view.setSwitchThumbColor(thumbColor)
    }

    @BindingAdapter(value = ["uiti_endCheckBadgeVisible"])
    @JvmStatic
    fun bindUitiEndCheckBadgeVisible(
        view: UniversalIconTextItemView,
        visible: Boolean
    ) {
        view.setEndCheckBadgeVisible(visible)
    }

    @BindingAdapter(value = ["uiti_endCheckBadgeSize"])
    @JvmStatic
    fun bindUitiEndCheckBadgeSize(
        view: UniversalIconTextItemView,
        sizePx: Float
    ) {
        view.setEndCheckBadgeSizePx(sizePx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_endCheckBadgeColor"])
    @JvmStatic
    fun bindUitiEndCheckBadgeColor(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        // When the color is null, the setter is not called, so the badge keeps whatever color it
        // already had.
        color?.let { view.setEndCheckBadgeColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_endCheckBadgeMarginStart"])
    @JvmStatic
    fun bindUitiEndCheckBadgeMarginStart(
        view: UniversalIconTextItemView,
        marginPx: Float
    ) {
        view.setEndCheckBadgeMarginStartPx(marginPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_textColor"])
    @JvmStatic
    fun bindUitiTextColor(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        // The null check keeps the current text color when no color is bound.
        color?.let { view.setTextColorInt(it) }
    }


    @BindingAdapter(value = ["uiti_fillColor"])
    @JvmStatic
    fun bindUitiFillColor(
        view: UniversalIconTextItemView,
        fillColor: Int?
    ) {
        // A null fill color is ignored, leaving the previous fill unchanged.
        fillColor?.let { view.setFillColorInt(it) }

    }

    @BindingAdapter(value = ["uiti_fillGradientOrientation"])
    @JvmStatic
    fun bindUitiFillGradientOrientation(
        view: UniversalIconTextItemView,
        orientation: Int?
    ) {
        // A null orientation is replaced with 0 before it reaches the view, so the setter always
        // gets an `Int`.
        view.setFillGradientOrientation(orientation ?: 0)
    }

    @BindingAdapter(value = ["uiti_start_fillColor"])
    @JvmStatic
    fun bindUitiStartFillColor(
        view: UniversalIconTextItemView,
        fillColor: Int?
    ) {
        // Unlike `uiti_fillColor`, null is passed through here, so the view's setter decides what
        // a missing gradient start color means.
        view.setFillGradientStartColorInt(fillColor)
    }

    @BindingAdapter(value = ["uiti_end_fillColor"])
    @JvmStatic
    fun bindUitiEndFillColor(
        view: UniversalIconTextItemView,
        fillColor: Int?
    ) {
        // The end color is forwarded as nullable too, mirroring the start-color adapter.
        view.setFillGradientEndColorInt(fillColor)
    }

    @BindingAdapter(value = ["uiti_alpha_fillColor"])
    @JvmStatic
    fun bindUitiAlphaFillColor(
        view: UniversalIconTextItemView,
        alpha: Float?
    ) {
        // A null alpha becomes 1f, so an unbound alpha passes 1f rather than leaving the previous
        // alpha in place.
        view.setFillColorAlpha(alpha ?: 1f)
    }

    @BindingAdapter(value = ["uiti_textFontWeight"])
    @JvmStatic
    fun bindUitiTextFontWeight(
        view: UniversalIconTextItemView,
        fontWeight: Int?
    ) {
        // The smart-cast `fontWeight` is passed instead of `it`, but both hold the same non-null
        // value. A null weight skips the call.
        fontWeight?.let { view.setTextFontWeight(fontWeight) }
    }

    @BindingAdapter(value = ["uiti_bottomLineEndInset"])
    @JvmStatic
    fun bindUitiBottomLineEndInset(
        view: UniversalIconTextItemView,
        insetPx: Float
    ) {
        // The inset is rounded to whole pixels before it is applied.
        view.setUitiBottomLineEndInset(insetPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_bottomLineStartInset"])
    @JvmStatic
    fun bindUitiBottomLineStartInset(
        view: UniversalIconTextItemView,
        insetPx: Float
    ) {
        view.setUitiBottomLineStartInset(insetPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_bottomLineColor"])
    @JvmStatic
    fun bindUitiBottomLineColor(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        color?.let { view.setBottomLineColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_bottomLineWidth"])
    @JvmStatic
    fun bindUitiBottomLineWidth(
        view: UniversalIconTextItemView,
        widthPx: Float
    ) {
        // The width is passed as a `Float` without rounding, unlike the other dimension adapters
        // here.
        view.setBottomLineWidthPx(widthPx)
    }

    @BindingAdapter(value = ["uiti_bottomLineVisible"])
    @JvmStatic
    fun bindUitiBottomLineVisible(
        view: UniversalIconTextItemView,
        visible: Boolean
    ) {
        view.setBottomLineVisible(visible)
    }

    @BindingAdapter(value = ["uiti_subTextColor"])
    @JvmStatic
    fun bindUitiSubTextColor(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        color?.let { view.setSubTextColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_rightTextColor"])
    @JvmStatic
    fun bindUitiRightTextColor(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        // A null color leaves the right text color unchanged.
        color?.let { view.setRightTextColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_rightImageTint"])
    @JvmStatic
    fun bindUitiRightImageTint(
        view: UniversalIconTextItemView,
        @ColorInt color: Int?
    ) {
        // The tint is forwarded even when null, unlike the left-icon tint adapter, which skips
        // null.
        view.setRightIconTintColorInt(color)
    }

    @BindingAdapter(value = ["uiti_leftIconTint"])
    @JvmStatic
    fun bindUitiLeftIconTint(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        color?.let { view.setLeftIconTintColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_leftIconBgCornerRadius"])
    @JvmStatic
    fun bindUitiLeftIconBgCornerRadius(
        view: UniversalIconTextItemView,
        radiusPx: Float?
    ) {
        // The radius stays a `Float` and is applied only when it is not null.
        radiusPx?.let { view.setUitiLeftIconBgCornerRadiusPx(it) }
    }

    @BindingAdapter(value = ["uiti_leftIconBgColor"])
    @JvmStatic
    fun bindUitiLeftIconBgColor(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        color?.let { view.setLeftIconBgColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_leftIconBgSize"])
    @JvmStatic
    fun bindUitiLeftIconBgSize(
        view: UniversalIconTextItemView,
        sizePx: Int?
    ) {
        // This size is taken as an `Int` and is not rounded, unlike the `Float` size adapters. A
        // null value skips the call.
        sizePx?.let { view.setUitiLeftIconBgSize(it) }
    }


    @BindingAdapter(value = ["uiti_leftIconVisible"])
    @JvmStatic
    fun bindUitiLeftIconVisible(
        view: UniversalIconTextItemView,
        visible: Boolean
    ) {
        view.setLeftIconVisible(visible)
    }

    @BindingAdapter(value = ["uiti_redDotVisible"])
    @JvmStatic
    fun bindUitiRedDotVisible(
        view: UniversalIconTextItemView,
        visible: Boolean
    ) {
        view.setRedDotVisible(visible)
    }

    @BindingAdapter(value = ["uiti_redDotCount"])
    @JvmStatic
    fun bindUitiRedDotCount(
        view: UniversalIconTextItemView,
        count: Int?
    ) {
        // A null count becomes 0, so the view always receives a number.
        view.setRedDotCount(count ?: 0)
    }

    @BindingAdapter(value = ["uiti_redDotBgColor"])
    @JvmStatic
    fun bindUitiRedDotBgColor(
        view: UniversalIconTextItemView,
        @ColorInt color: Int?
    ) {
        color?.let { view.setRedDotBgColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_redDotTextColor"])
    @JvmStatic
    fun bindUitiRedDotTextColor(
        view: UniversalIconTextItemView,
        @ColorInt color: Int?
    ) {
        color?.let { view.setRedDotTextColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_redDotTextSize"])
    @JvmStatic
    fun bindUitiRedDotTextSize(
        view: UniversalIconTextItemView,
        sizePx: Float
    ) {
        // The text size is passed as an unrounded `Float`.
        view.setRedDotTextSizePx(sizePx)
    }

    @BindingAdapter(value = ["uiti_redDotMinSize"])
    @JvmStatic
    fun bindUitiRedDotMinSize(
        view: UniversalIconTextItemView,
        sizePx: Float
    ) {
        // The minimum size is rounded to the nearest whole pixel before it is applied.
        view.setRedDotMinSizePx(sizePx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_redDotMarginStart"])
    @JvmStatic
    fun bindUitiRedDotMarginStart(
        view: UniversalIconTextItemView,
        marginPx: Float
    ) {
        view.setRedDotMarginStartPx(marginPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_redDotMarginEnd"])
    @JvmStatic
    fun bindUitiRedDotMarginEnd(
        view: UniversalIconTextItemView,
        marginPx: Float
    ) {
        // The end margin is rounded the same way as the start margin.
        view.setRedDotMarginEndPx(marginPx.roundToInt())
    }

    @BindingAdapter(value = ["uiti_borderColor"])
    @JvmStatic
    fun bindUitiBorderColor(
        view: UniversalIconTextItemView,
        color: Int?
    ) {
        // A null border color is ignored.
        color?.let { view.setBorderColorInt(it) }
    }

    @BindingAdapter(value = ["uiti_onSwitchClick"])
    @JvmStatic
    fun bindUitiOnSwitchClick(
        view: UniversalIconTextItemView,
        command: Runnable?
    ) {
        // The outer `let` runs only when a command exists, and it returns a Kotlin lambda that
        // calls `run()`. A null command therefore passes a null listener.
        view.setOnSwitchClickListener(command?.let { { it.run() } })
    }

    @BindingAdapter(value = ["uiti_switchChecked"])
    @JvmStatic
    fun bindUitiSwitchChecked(
        view: UniversalIconTextItemView,
        checked: Boolean
    ) {
        // The setter is skipped when the switch already shows the bound value, so rebinding an
        // unchanged value does not call `setSwitchChecked`.
        if (view.isSwitchChecked != checked) {
            view.setSwitchChecked(checked)
        }
    }
}
