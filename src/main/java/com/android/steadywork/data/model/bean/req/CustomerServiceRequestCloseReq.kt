/*
 * Same shape as CustomerServiceCloseReq: one IM group id sent under key imGroupId.
 */
package com.android.steadywork.data.model.bean.req

import com.google.gson.annotations.SerializedName

data class CustomerServiceRequestCloseReq(@SerializedName("imGroupId")
                                          val imGroupId :String)
