/*
 * A request that wraps a single signature string, with data-class equality and copy.
 */
package com.android.steadywork.data.model.bean.req

data class SendSignReq(
    val signatureInfo: String
)
