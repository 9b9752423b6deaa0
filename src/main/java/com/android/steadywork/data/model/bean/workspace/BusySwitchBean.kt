/*
 * Pairs a busy-text flag with a selection flag that defaults to false.
 */
package com.android.steadywork.data.model.bean.workspace

data class BusySwitchBean(
    var isBusyText: Boolean,
    var isSelect: Boolean = false
)
