/*
 * Adapts a Kotlin function (T) -> Unit to a lifecycle Observer, forwarding each onChanged value to
 * it.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Any observer adapter wrapping the same function counts as equal.
    override fun equals(other: Any?): Boolean {
        // Because delegates are compared, two adapters built from the same function instance are
        // equal, and hashCode uses that delegate to match.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
