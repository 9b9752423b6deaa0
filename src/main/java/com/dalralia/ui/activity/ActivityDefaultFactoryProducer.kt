/*
 * Hands out the activity's default ViewModelProvider.Factory as a zero-argument function, reading
 * it from the activity on each invoke instead of keeping a copy.
 */
package com.dalralia.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * 提供 ComponentActivity 的默认 ViewModelProvider.Factory
 */
class ActivityDefaultFactoryProducer(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
