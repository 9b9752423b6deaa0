/*
 * Builds the toast library's view in code as one TextView: white 14 sp text on a rounded
 * background, with padding and corner radius given in dp and turned to pixels through the screen
 * density, and puts the toast at the screen's centre.
 */
package com.android.steadywork.app.widget.toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.hjq.toast.config.IToastStyle

/**
 * The app's toast: white text on a dark rounded box, in the middle of the screen.
 */
class AppToastStyle : IToastStyle<TextView> {

    override fun createView(context: Context): TextView {
        val density = context.resources.displayMetrics.density
        return TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            // Each dp value is multiplied by density; at density 2.0, 16 dp gives 32 px of side
            // padding and 10 dp gives 20 px above and below.
            val horizontal = (16 * density).toInt()
            val vertical = (10 * density).toInt()
            setPadding(horizontal, vertical, horizontal, vertical)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 8 * density
            }
        }
    }

    override fun getGravity(): Int = Gravity.CENTER
}
