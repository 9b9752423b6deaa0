/*
 * Supplies the CreationExtras for building a view model. A caller-supplied producer wins when it
 * returns non-null; otherwise the lazily resolved owner's defaults are used.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CloudFragmentCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // 先检查外部扩展
        extrasProducer?.invoke()?.let { return it }

        // 处理默认情况
        val owner = ownerDelegate.value
        // Owners without a default factory get CreationExtras.Empty, so the result is never null.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
