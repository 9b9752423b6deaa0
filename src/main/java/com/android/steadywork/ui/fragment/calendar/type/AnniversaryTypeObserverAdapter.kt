/*
 * Adapts a plain function to an androidx Observer, passing each changed value straight through;
 * exposing the function as its delegate lets equality follow the wrapped function.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class AnniversaryTypeObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
