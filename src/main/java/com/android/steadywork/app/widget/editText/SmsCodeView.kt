/*
 * Takes a numeric entry of at most six characters for a verification code, with both settings made
 * in init so every constructor gets them.
 */
package com.android.steadywork.app.widget.editText

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The field for the six-digit code of a verification SMS. */
class SmsCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Assigning filters replaces any filter set from the layout, so six stays the limit
        // whatever android:maxLength says.
        filters = arrayOf(InputFilter.LengthFilter(6))
    }
}
