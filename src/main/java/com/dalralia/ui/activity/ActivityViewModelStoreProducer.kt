/*
 * Hands out the activity's ViewModelStore as a zero-argument function, fetching it from the
 * activity each time invoke runs rather than holding it.
 */
package com.dalralia.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * 提供 ComponentActivity 的 ViewModelStore
 */
class ActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
