package com.android.steadywork.data.model.bean.contact

/**
 * Signs an approval step: the flow, the verification result, the step, the signature, and whether
 * the signature is kept for later (status).
 */
data class VerificationFlowInstanceReq(
    val flowInstanceId: String,
    val verificationFinally: String,
    val activityNodeId: String,
    val signature: String,
    val status: Boolean
)
