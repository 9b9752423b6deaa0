/*
 * Adapts a server reply to the network layer's BaseResponse. A null message becomes empty, and
 * success means the code is one of a fixed set.
 */
package com.android.steadywork.data.model.bean

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(
    val code: Int,
    val message: String?,
    val data: T,
    val timeStamp: Long
) : BaseResponse<T>() {
    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseMsg(): String {
        return message.orEmpty()
    }

    override fun getResponseData(): T {
        return data
    }

    override fun isSuccess(): Boolean {
        return code in listOf(1, 63, 70, 84, 212, 214, 215, 232, 286)
    }

    override fun getRequestTime(): Long {
        return timeStamp
    }
}
