package com.dalralia.widget

import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * A styled attribute that may be a drawable or a plain colour; null when it is not set.
 */
fun TypedArray.drawableOrColor(index: Int): Drawable? {
    if (!hasValue(index)) return null
    val value = TypedValue()
    getValue(index, value)
    return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        ColorDrawable(value.data)
    } else {
        getDrawable(index)
    }
}
