/*
 * Wraps a mailcore Operation as a function that starts it with whichever callback it receives.
 */
package com.android.steadywork.email.original.data.mailcore

import com.libmailcore.Operation
import com.libmailcore.OperationCallback

private class OperationStarter(private val operation: Operation) : (OperationCallback) -> Unit {
    override fun invoke(callback: OperationCallback) = operation.start(callback)
}
