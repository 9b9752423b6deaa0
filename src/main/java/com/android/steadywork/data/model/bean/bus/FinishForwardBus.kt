/*
 * Wraps one mutable Boolean, isFinish, in a data class compared by value.
 */
package com.android.steadywork.data.model.bean.bus

data class FinishForwardBus(
    var isFinish: Boolean
)
