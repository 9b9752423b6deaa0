/*
 * Wraps a Kotlin one-argument function as a LiveData Observer for the image fragment, forwarding
 * each changed value to it.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MergerImageFragmentObserver(
    private val function: Function1<Any?, Unit?>
):Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equal only to another Observer that is a FunctionAdapter holding an equal delegate, so
     * separate wrappers of the same function match; hashCode uses that delegate too.
     */
    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is Observer<*>) {
            val adapter: Any = other
            if (other is FunctionAdapter) {
                result = functionDelegate == (adapter as FunctionAdapter).functionDelegate
            }
        }

        return result
    }

    override fun hashCode(): Int {
        return functionDelegate!!.hashCode()
    }


}
