/*
 * Wraps a lambda as a LiveData Observer whose identity is the lambda itself, so two wrappers
 * around one function compare equal.
 */
package com.android.steadywork.ui.fragment.businesscard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函数适配为LiveData的Observer，相等性由包装的函数决定。
 */
internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // This matches any Observer that is also a FunctionAdapter with an equal delegate, not
            // only FunctionObserver instances.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * This stays consistent with equals because both use the delegate.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
