/*
 * Gson request body with a single field: the IM group id.
 */
package com.android.steadywork.data.model.bean.req

import com.google.gson.annotations.SerializedName

data class CustomerServiceCloseReq(@SerializedName("imGroupId")
                                   val imGroupId :String)
