/*
 * Adapts a one-argument lambda into a LiveData Observer whose identity follows the wrapped lambda.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** 将函数适配为 Observer 的观察者 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter with an equal delegate, so two
     * wrappers around one lambda compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*>) {
            other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashing the delegate keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
