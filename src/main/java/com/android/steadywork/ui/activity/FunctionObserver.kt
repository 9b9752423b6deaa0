/*
 * Wraps a plain function as a LiveData Observer whose identity is the wrapped function, so two
 * wrappers of one function behave as one observer.
 */
package com.android.steadywork.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Function类型代理
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * LiveData中回调数据
     * @param value Any?
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * 判断是否是同一个回调
     * @param other Any?
     * @return Boolean
     */
    override fun equals(other: Any?): Boolean {
        // Equal only to another Observer that is also a FunctionAdapter with the same delegate;
        // any other object gives false.
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the delegate, matching equals so equal wrappers share a hash.
     */
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
