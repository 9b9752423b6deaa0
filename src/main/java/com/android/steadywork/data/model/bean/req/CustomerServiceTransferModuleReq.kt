/*
 * Gson request body pairing an IM group ID with an integer module ID.
 */
package com.android.steadywork.data.model.bean.req

import com.google.gson.annotations.SerializedName

data class CustomerServiceTransferModuleReq(
    @SerializedName("imGroupId") val imGroupId: String,
    @SerializedName("moduleId") val moduleId: Int
)
