/*
 * Immutable request body that pairs the checkFlag value with the new PIN.
 */
package com.android.steadywork.data.model.bean.req

data class OfflinePinResetBySmsReq(val checkFlag: String, val newPin: String)
