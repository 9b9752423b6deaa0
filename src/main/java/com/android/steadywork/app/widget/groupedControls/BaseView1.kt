/*
 * Builds a horizontal row from two TextViews made in code. The label keeps its own width, and the
 * value takes the rest, aligned to the end. The label's text comes from android:text in the layout
 * attributes, and the setters later change the text or colour of either side. Subclasses add their
 * children after these two.
 */
package com.android.steadywork.app.widget.groupedControls

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of a grouped list: a label on the left and a value on the right.
 * The label comes from the layout's android:text.
 */
open class BaseView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val leftText: TextView = TextView(context)
    protected val rightText: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = dp(16f)
        setPadding(padding, dp(12f), padding, dp(12f))
        // Asks only for android:text, so index 0 is that attribute. recycle must follow the read.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        leftText.text = a.getText(0)
        a.recycle()
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addView(leftText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // A width of 0 with weight 1 lets the value fill whatever space the label leaves.
        addView(rightText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Truncates, e.g. 12 dp at density 1.5 is 18 px and at 1.3 is 15 px.
     */
    protected fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

    fun setLeftText(text: CharSequence?) {
        leftText.text = text
    }

    fun setRightText(text: CharSequence?) {
        rightText.text = text
    }

    fun setLeftTextColor(color: Int) {
        leftText.setTextColor(color)
    }

    fun setRightTextColor(color: Int) {
        rightText.setTextColor(color)
    }
}
