/*
 * Moves focus into the given EditText and opens the soft keyboard, so the user can type straight
 * away.
 */
package com.android.steadywork.ui.fragment.calendar

import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

internal class MeetingFragmentShowSearchRunnable(private val editText: EditText) : Runnable {

  override fun run() {
    editText.isFocusableInTouchMode = true
    editText.requestFocus()
    // Puts the caret after any existing text, for example at 5 for "hello"; null text gives
    // position 0.
    editText.setSelection(editText.text?.length ?: 0)
    KeyboardUtils.showSoftInput(editText)
  }

}
