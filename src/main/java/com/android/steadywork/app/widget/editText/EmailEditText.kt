/*
 * EditText that accepts only letters, digits and a few email symbols, using a key listener built
 * from inputLimit.
 */
package com.android.steadywork.app.widget.editText

import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EmailEditText @JvmOverloads constructor(
    context: Context?, attr: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) :
    AppCompatEditText(context!!, attr, defStyleAttr) {

    var inputLimit = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@._%+-"

    init {
        // Built once here, so later changes to inputLimit have no effect.
        keyListener = DigitsKeyListener.getInstance(inputLimit)
    }

}
