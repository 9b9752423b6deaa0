/*
 * Adapts a caller-given owner lambda to a function object, and each call runs the lambda again
 * without caching.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class GroupChatFragmentOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
