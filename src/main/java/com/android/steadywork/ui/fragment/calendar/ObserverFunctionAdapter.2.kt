package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    private val function: Function1<Any?, Unit> = function


    /**
     * Two adapters are equal when they wrap the same function, so an equals-based observer lookup
     * matches a fresh wrapper to the registered one.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        } else {
            return functionDelegate == other.functionDelegate
        }

    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Hashes the wrapped function so hashCode agrees with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode();

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

}
