/*
 * Wraps a mailcore Operation as a no-argument function that cancels it.
 */
package com.android.steadywork.email.original.data.mailcore

import com.libmailcore.Operation

private class OperationCanceller(private val operation: Operation) : () -> Unit {
    override fun invoke() = operation.cancel()
}
