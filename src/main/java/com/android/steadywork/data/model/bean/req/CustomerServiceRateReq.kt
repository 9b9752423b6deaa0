/*
 * Gson request body pairing an integer id with a Double score, so fractional scores serialize
 * unchanged.
 */
package com.android.steadywork.data.model.bean.req

import com.google.gson.annotations.SerializedName

data class CustomerServiceRateReq(
                                  @SerializedName("id")
                                  val id : Int,
                                  @SerializedName("score")
                                  val score : Double)
