package com.android.steadywork.email.original.data.network

import java.io.IOException

/** API 调用结果封装：Success/Failure 两种状态 */
sealed interface ApiResult<out T> {
    /** The success value; a failure throws, carrying its code, message and cause. */
    fun getOrThrow(): T = when (this) {
        is Success -> data
        is Failure -> throw IOException("API call failed: code=$code, message=$message", cause)
    }

    data class Success<T>(val data: T) : ApiResult<T>

    /**
     * As ApiResult<Nothing>, one Failure fits any ApiResult<T> because T is covariant.
     */
    data class Failure(
        val code: Int,
        val message: String,
        val cause: Throwable? = null,
        val httpStatus: Int? = null
    ) : ApiResult<Nothing>
}
