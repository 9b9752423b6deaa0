// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.state (ResultState, paresResult, paresException):
// the state a request hands its screen through LiveData, loading, success with the response's data,
// code and time, or error, each carrying the parameters the request was sent with.
package me.hgj.jetpackmvvm.state

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import me.hgj.jetpackmvvm.network.ExceptionHandle

sealed class ResultState<out T> {

    companion object {
        fun <T> onAppError(error: AppException, requestAttachedParameters: Any? = null): ResultState<T> =
            Error(error, requestAttachedParameters)
    }

    data class Loading(val loadingMessage: String) : ResultState<Nothing>()

    data class Success<out T>(
        val data: T,
        val code: Int = 0,
        val message: String = "",
        val isShowLoading: Boolean = false,
        val requestTime: Long = 0,
        val requestAttachedParameters: Any? = null,
    ) : ResultState<T>()

    data class Error(val error: AppException, val requestAttachedParameters: Any? = null) : ResultState<Nothing>()
}

/** Posts [response] to [resultState]: success when the response says so, else an error with its code and message. */
fun <T> paresResult(
    resultState: MutableLiveData<ResultState<T>>,
    response: BaseResponse<out T?>,
    isShowDialog: Boolean = false,
    requestAttachedParameters: Any? = null,
) {
    publish(
        resultState,
        // A 404 answer that carries data is handed on like a success with its code (parseState's call404).
        if (response.isSuccess() || (response.getResponseCode() == 404 && response.responseData != null)) {
            @Suppress("UNCHECKED_CAST")
            ResultState.Success(
                response.responseData as T,
                response.getResponseCode(),
                response.getResponseMsg(),
                isShowDialog,
                response.getRequestTime(),
                requestAttachedParameters,
            )
        } else {
            ResultState.Error(
                AppException(response.getResponseCode(), response.getResponseMsg()),
                requestAttachedParameters,
            )
        },
    )
}

/** Posts the failure [e] of a request to [resultState] as an error. */
fun <T> paresException(
    resultState: MutableLiveData<ResultState<T>>,
    e: Throwable,
    requestAttachedParameters: Any? = null,
) {
    publish(resultState, ResultState.Error(ExceptionHandle.handleException(e), requestAttachedParameters))
}

internal fun <T> publish(resultState: MutableLiveData<T>, state: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) resultState.value = state else resultState.postValue(state)
}
