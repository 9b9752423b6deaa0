package com.android.steadywork.email.original.data.network

/** API 调用结果封装：Success/Failure 两种状态 */
sealed interface ApiResult<out T> {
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
