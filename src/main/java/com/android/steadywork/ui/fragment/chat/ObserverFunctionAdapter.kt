/*
 * Wraps a lambda as an Observer whose equality and hash follow the wrapped function, so two
 * adapters around one lambda match as the same observer.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality holds only against another Observer that is also a FunctionAdapter; a plain
        // Observer compares false.
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        else
            false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function(value)
}
