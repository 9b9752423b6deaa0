/*
 * Adapts a plain (Any?) -> Unit function to a LiveData Observer by passing each changed value
 * straight to it, and takes its equality and hash from that wrapped function.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer<Any> 与function1<Any?,Unit>桥接
 * @property function 桥接函数
 */
class FunctionObserver(private val function: (Any?)->Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that also exposes a function delegate, not only this class, so two
        // wrappers around the same function count as equal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
