/*
 * Wraps a function as a LiveData Observer that forwards each change to it, with equality and
 * hashing based on the wrapped function.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class HolidayTypeObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T): Unit = function(value)

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the same delegate that equals compares, so equal adapters produce equal hash codes.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
