/*
 * Connects CircleCheckView to data binding. ccv_checked pushes state into the view, and
 * ccv_checkedAttrChanged installs the listener the view calls when its state changes.
 * captureCcvChecked then reads the value back to complete the two-way loop. Style adapters forward
 * colors and widths to the view's setters; widths arrive in px and are divided by density because
 * those setters take dp.
 */
package com.android.steadywork.app.widget

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import kotlin.jvm.JvmStatic

/**
 * CircleCheckView 的 DataBinding 绑定适配器
 * 
 * - 支持 `ccv_checked` / `ccv_checkedAttrChanged` 双向绑定（捕获/监听）
 * - 支持样式属性绑定：`ccv_checkedFillColor`
 *                          `ccv_checkedStrokeColor`
 *                          `ccv_uncheckedStrokeColor`
 *                          `ccv_strokeWidth`（传入 px，按屏幕密度转为 dp）
 *                          `ccv_checkColor`（选中时对勾颜色）
 *                          `ccv_checkLineWidth`（对勾描边宽度，传入 px，按屏幕密度转为 dp）
 * 
 * 使用示例（XML）：
 *   <com.android.steadywork.app.widget.CircleCheckView
 *       android:layout_width="24dp"
 *       android:layout_height="24dp"
 *       app:ccv_checked="@{viewModel.selected}"
 * 
 *       app:ccv_checkedFillColor="@color/theme_green"
 *       app:ccv_checkedStrokeColor="@color/theme_green"
 *       app:ccv_uncheckedStrokeColor="@color/theme_green"
 *       app:ccv_strokeWidth="1.5dp"
 *       app:ccv_checkColor="@android:color/white"
 *       app:ccv_checkLineWidth="1.8dp" />
 */
object CircleCheckViewBindingAdapter {

    // ----- 基本语义 -----
    @JvmStatic
    @InverseBindingAdapter(attribute = "ccv_checked")
    fun captureCcvChecked(view: CircleCheckView): Boolean = view.isChecked

    /**
     * Comparing first skips redundant writes, so a value that binding has just captured from the
     * view is not pushed back as a change.
     */
    @JvmStatic
    @BindingAdapter("ccv_checked")
    fun bindCcvChecked(view: CircleCheckView, checked: Boolean) {
        if (view.isChecked != checked) view.isChecked = checked
    }

    @JvmStatic
    @BindingAdapter("ccv_checkedAttrChanged")
    fun bindCcvCheckedListener(view: CircleCheckView, listener: InverseBindingListener?) {
        // The view invokes this listener from its isChecked setter, after which binding calls
        // captureCcvChecked to read the new value.
        view.setOnCheckedAttrChanged(listener)
    }

    // ----- 颜色/样式 -----
    @JvmStatic
    @BindingAdapter("ccv_checkedFillColor")
    fun bindCcvCheckedFillColor(view: CircleCheckView, color: Int?) {
        // A null color leaves the current color unchanged; the same holds for the other nullable
        // color adapters below.
        color?.let { view.setCheckedFillColor(it) }
    }

    @JvmStatic
    @BindingAdapter("ccv_checkedStrokeColor")
    fun bindCcvCheckedStrokeColor(view: CircleCheckView, color: Int?) {
        color?.let { view.setCheckedStrokeColor(it) }
    }

    @JvmStatic
    @BindingAdapter("ccv_uncheckedStrokeColor")
    fun bindCcvUncheckedStrokeColor(view: CircleCheckView, color: Int?) {
        color?.let { view.setUncheckedStrokeColor(it) }
    }

    @JvmStatic
    @BindingAdapter("ccv_strokeWidth")
    fun bindCcvStrokeWidth(view: CircleCheckView, px: Float) {
        // px divided by density gives dp, which onDraw multiplies back: 3px at density 2 is stored
        // as 1.5dp and drawn as 3px again.
        view.setStrokeWidthDp(px / view.resources.displayMetrics.density)
    }

    @JvmStatic
    @BindingAdapter("ccv_checkColor")
    fun bindCcvCheckColor(view: CircleCheckView, color: Int?) {
        color?.let { view.setCheckColor(it) }
    }

    @JvmStatic
    @BindingAdapter("ccv_checkLineWidth")
    fun bindCcvCheckLineWidth(view: CircleCheckView, px: Float) {
        // Same px-to-dp conversion as the stroke width; the new tick width shows once the view
        // draws in the checked state.
        view.setCheckLineWidthDp(px / view.resources.displayMetrics.density)
    }
}
