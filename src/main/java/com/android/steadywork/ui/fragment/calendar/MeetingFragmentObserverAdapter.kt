/*
 * Turns an (Any?) -> Unit function into a LiveData Observer that passes each changed value
 * straight to that function.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class MeetingFragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any>,
  FunctionAdapter {
  override fun onChanged(p: Any) {
    function.invoke(p)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Equality and hashCode follow the wrapped function, so any Observer that is also a
   * FunctionAdapter matches when it wraps the same delegate, not by identity.
   */
  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
