/*
 * Connects the `csv_*` XML attributes of ThemeSwitchView to data binding. For `csv_checked`, the
 * bound value is pushed in through the view's animated setter. The listener registered under
 * `csv_checkedAttrChanged` is called by the view whenever its state changes, and binding then
 * reads the new state back through `captureCsvChecked`. The remaining adapters forward colors and
 * pixel sizes to the matching setters.
 */
package com.android.steadywork.app.widget

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

/**
 * DataBinding 适配器：为 ThemeSwitchView 提供双向绑定支持
 *
 * 在 XML 中使用方式：
 * ```xml
 * <com.android.steadywork.app.widget.ThemeSwitchView
 *     app:csv_checked="@={viewModel.someField}"
 *     ... />
 * ```
 */
object ThemeSwitchViewBindingAdapter {

    /**
     * 单向绑定：把 ViewModel 的 Boolean 值 → View
     */
    @BindingAdapter("csv_checked")
    @JvmStatic
    fun bindCsvChecked(view: ThemeSwitchView, value: Boolean) {
        // Repeating the view's own equality check keeps a value that binding writes back from
        // re-entering the setter.
        if (view.isChecked() != value) {
            // Uses the animated setter, so bound changes slide the thumb and also notify the
            // inverse listener.
            view.setChecked(value)
        }
    }

    /**
     * 反向绑定注册：把双向绑定监听器注册到 View
     */
    @BindingAdapter("csv_checkedAttrChanged")
    @JvmStatic
    fun bindCsvCheckedListener(view: ThemeSwitchView, listener: InverseBindingListener?) {
        view.setOnCheckedAttrChanged(listener)
    }

    /**
     * 反向绑定值捕获：把 View 的当前值 → ViewModel
     */
    @InverseBindingAdapter(attribute = "csv_checked")
    @JvmStatic
    fun captureCsvChecked(view: ThemeSwitchView): Boolean = view.isChecked()

    /** 单向绑定：把颜色值应用到 开启轨道色 */
    @BindingAdapter("csv_trackOnColor")
    @JvmStatic
    fun bindCsvTrackOnColor(view: ThemeSwitchView, @ColorInt colorInt: Int?) {
        // A null binding value leaves the current color unchanged; the same applies to the other
        // color adapters below.
        colorInt?.let { view.setTrackOnColor(it) }
    }

    /** 单向绑定：把颜色值应用到 关闭轨道色 */
    @BindingAdapter("csv_trackOffColor")
    @JvmStatic
    fun bindCsvTrackOffColor(view: ThemeSwitchView, @ColorInt colorInt: Int?) {
        colorInt?.let { view.setTrackOffColor(it) }
    }

    /** 单向绑定：把颜色值应用到滑块颜色 */
    @BindingAdapter("csv_thumbColor")
    @JvmStatic
    fun bindCsvThumbColor(view: ThemeSwitchView, @ColorInt colorInt: Int?) {
        colorInt?.let { view.setThumbColor(it) }
    }

    /** 单向绑定：把颜色值应用到滑块阴影颜色 */
    @BindingAdapter("csv_thumbShadowColor")
    @JvmStatic
    fun bindCsvThumbShadowColor(view: ThemeSwitchView, @ColorInt colorInt: Int?) {
        colorInt?.let { view.setThumbShadowColor(it) }
    }

    /** 单向绑定：把 px 值（经 dp 转换）应用到滑块阴影半径 */
    @BindingAdapter("csv_thumbShadowRadius")
    @JvmStatic
    fun bindCsvThumbShadowRadius(view: ThemeSwitchView, radiusPx: Float) {
        val density = view.resources.displayMetrics.density
        // The bound value is taken as pixels and stored in dp, e.g. 4 px at density 2 becomes 2
        // dp, which the view converts back to pixels when drawing.
        view.setThumbShadowRadiusDp(radiusPx / density)
    }

    /** 单向绑定：把 px 值（经 dp 转换）应用到滑块内边距 */
    @BindingAdapter("csv_thumbInset")
    @JvmStatic
    fun bindCsvThumbInset(view: ThemeSwitchView, insetPx: Float) {
        val density = view.resources.displayMetrics.density
        // Same pixel-to-dp conversion as the shadow radius; the view redraws at once with the new
        // inset.
        view.setThumbInsetDp(insetPx / density)
    }
}
