/*
 * Runs suspend API calls and turns every outcome, including exceptions, into an ApiResult; only
 * cancellation is rethrown. Each public execute variant passes its call to executeSafely and maps
 * the response to Success or Failure, while toFailure converts caught exceptions into negative
 * local codes. Business failures from ApiResponse go through toBusinessFailure, which reports the
 * server code to WMailSessionBusinessEventCenter before returning. Failures from a raw Retrofit
 * Response use CODE_HTTP_ERROR with the HTTP status attached.
 */
package com.android.steadywork.email.original.data.network

import com.google.gson.JsonParseException

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import retrofit2.HttpException
import retrofit2.Response

object NetworkExecutor {
    /**
     * Locally assigned codes are negative, while business failures keep the server's own code
     * unchanged.
     */
    const val CODE_EMPTY_DATA = -1001
    const val CODE_TIMEOUT = -1002
    const val CODE_HTTP_ERROR = -1003
    const val CODE_PARSE_ERROR = -1004
    const val CODE_NETWORK_ERROR = -1005
    const val CODE_UNKNOWN_ERROR = -1099

    suspend fun <T> executeNonNull(
        apiCall: suspend () -> ApiResponse<T>
    ): ApiResult<T> {
        return executeSafely {
            val response = apiCall()
            if (response.isSuccess()) {
                // A successful response with null data becomes a CODE_EMPTY_DATA failure rather
                // than a Success, since the return type promises non-null data.
                response.data?.let { data ->
                    ApiResult.Success(data)
                } ?: ApiResult.Failure(CODE_EMPTY_DATA, "Response data is empty")
            } else {
                toBusinessFailure(response)
            }
        }
    }

    suspend fun <T> executeNullable(
        apiCall: suspend () -> ApiResponse<T>
    ): ApiResult<T?> {
        return executeSafely {
            val response = apiCall()
            if (response.isSuccess()) {
                // Null data counts as success here and is passed on as Success(null).
                ApiResult.Success(response.data)
            } else {
                toBusinessFailure(response)
            }
        }
    }

    suspend fun <T> executeResponse(
        apiCall: suspend () -> Response<T>
    ): ApiResult<Response<T>> {
        return executeSafely {
            val response = apiCall()
            // Only the HTTP status is checked; the body is not inspected, and the caller receives
            // the whole Response.
            if (response.isSuccessful) {
                ApiResult.Success(response)
            } else {
                toHttpFailure(response)
            }
        }
    }

    /**
     * The payload is ignored; only the success flag decides the result.
     */
    suspend fun executeUnit(apiCall: suspend () -> ApiResponse<*>): ApiResult<Unit> {
        return executeSafely {
            val response = apiCall()
            if (response.isSuccess()) {
                ApiResult.Success(Unit)
            } else {
                toBusinessFailure(response)
            }
        }
    }

    private fun toBusinessFailure(response: ApiResponse<*>): ApiResult.Failure {
        // Every business failure is reported first, and the event center decides whether the code
        // becomes a pending session event.
        WMailSessionBusinessEventCenter.publishIfRequired(response.code)
        // A missing server message becomes an empty string.
        return ApiResult.Failure(code = response.code, message = response.message ?: "")
    }

    private fun toHttpFailure(response: Response<*>): ApiResult.Failure {
        return ApiResult.Failure(
            code = CODE_HTTP_ERROR,
            message = "HTTP ${response.code()}",
            httpStatus = response.code()
        )
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun <T> executeSafely(block: suspend () -> ApiResult<T>): ApiResult<T> {
        return try {
            // Catches exceptions thrown by the call itself and also by the mapping of its
            // response.
            block()
        } catch (e: Exception) {
            // Cancellation must propagate instead of becoming a failure result
            if (e is CancellationException) throw e
            e.toFailure()
        }
    }

    private fun Exception.toFailure(): ApiResult.Failure {
        // SocketTimeoutException is a subclass of IOException, so its branch must come first;
        // otherwise a timeout would be reported as CODE_NETWORK_ERROR (-1005) instead of
        // CODE_TIMEOUT (-1002).
        return when (this) {
            is SocketTimeoutException -> ApiResult.Failure(
                code = CODE_TIMEOUT,
                message = message ?: "",
                cause = this
            )
            is HttpException -> ApiResult.Failure(
                code = CODE_HTTP_ERROR,
                message = "HTTP ${code()}",
                cause = this,
                httpStatus = code()
            )
            is JsonParseException -> ApiResult.Failure(
                code = CODE_PARSE_ERROR,
                message = message ?: "",
                cause = this
            )
            is IOException -> ApiResult.Failure(
                code = CODE_NETWORK_ERROR,
                message = message ?: "",
                cause = this
            )
            else -> ApiResult.Failure(
                code = CODE_UNKNOWN_ERROR,
                message = message ?: "",
                cause = this
            )
        }
    }
}
