/*
 * Immutable request body that carries a single PIN string and nothing else.
 */
package com.android.steadywork.data.model.bean.req

data class OfflinePinPinReq(val pin: String)
