/*
 * Gson request body with one integer id, sent under key id.
 */
package com.android.steadywork.data.model.bean.req

import com.google.gson.annotations.SerializedName

data class CustomerServiceEndReq(@SerializedName("id")
                                 val id : Int)
