/*
 * Wraps a (Any?) -> Unit lambda as an Observer whose equality and hash follow that lambda, so two
 * wrappers of one function match.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BirthdayTypeFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    override fun equals(other: Any?): Boolean {
        // Other objects give null, never equal to the non-null delegate.
        val otherFunction = if (other is Observer<*> && other is FunctionAdapter) other.getFunctionDelegate() else null
        return this.getFunctionDelegate() == otherFunction
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
