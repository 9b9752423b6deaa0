// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm.ext): request runs a server call on the view
// model's scope and posts its ResultState (or calls back); parseState and its forms read a
// ResultState on the screen's side, showing and dismissing the loading dialog on the way.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.LoadingView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import me.hgj.jetpackmvvm.network.ExceptionHandle
import me.hgj.jetpackmvvm.state.ResultState
import me.hgj.jetpackmvvm.state.paresException
import me.hgj.jetpackmvvm.state.paresResult
import me.hgj.jetpackmvvm.state.publish

/** The success code whose data goes to onTenantOutOfDate: the user's enterprise has expired. */
private const val CODE_TENANT_OUT_OF_DATE = 63

/**
 * The code of an answer that failed but carries data (e.g. a group made without some members):
 * it reaches a screen as a success with this code and goes to call404, or else to onError.
 */
internal const val CODE_NOT_FOUND = 404

/** The error code whose failure goes to onNoPermission instead of onError. */
private const val CODE_NO_PERMISSION = 403

/**
 * Runs [block] and posts to [resultState] first Loading (when [isShowDialog]), then Success or
 * Error; both carry [extObject], the parameters the request was made with. The response's data
 * may be null even where T is not (the server sent none): the success then carries null, which
 * parseState hands to onEmpty.
 */
fun <T, R : T?> BaseViewModel.request(
    block: suspend () -> BaseResponse<R>,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "",
    extObject: Any? = null,
): Job = viewModelScope.launch {
    if (isShowDialog) publish(resultState, ResultState.Loading(loadingMessage))
    val response = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        paresException(resultState, e, extObject)
        return@launch
    }
    paresResult(resultState, response, isShowDialog, extObject)
}

/**
 * Runs [block] and hands the data of a successful response to [success], a failure to [error];
 * the loading dialog goes through this view model's loadingChange.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<out T?>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "",
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.showDialog.value = loadingMessage
    val result = try {
        val response = block()
        if (response.isSuccess()) {
            @Suppress("UNCHECKED_CAST")
            Result.success(response.responseData as T)
        } else {
            Result.failure(AppException(response.getResponseCode(), response.getResponseMsg()))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    if (isShowDialog) loadingChange.dismissDialog.value = false
    result.onSuccess(success).onFailure { error(ExceptionHandle.handleException(it)) }
}

/**
 * Reads [resultState]: Loading shows the loading dialog (or goes to [onLoading]); Success goes to
 * [onSuccess], to [onEmpty] when it has no data; data with the expired-enterprise code goes only
 * to [onTenantOutOfDate], and without one it is dropped; Error goes to [onError], to [onNoPermission]
 * (when given, or [call403]) for a refused permission; a success without data goes to onEmpty
 * (or [next], [onIsSuccess]), a 404 answer with data (only part of the request done, e.g. a group
 * joined without some members) to [call404] or [onShowingPartialData]. The loading dialog is dismissed on an error and on a success it had shown.
 */
fun <T> LoadingView.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: ((String) -> Unit)? = null,
    onEmpty: ((T?) -> Unit)? = null,
    onTenantOutOfDate: ((T) -> Unit)? = null,
    onNoPermission: ((AppException) -> Unit)? = null,
    next: ((T?) -> Unit)? = null,
    onIsSuccess: ((T?) -> Unit)? = null,
    call404: ((T) -> Unit)? = null,
    call403: ((AppException) -> Unit)? = null,
    onShowingPartialData: ((T) -> Unit)? = null,
) {
    dispatch(resultState, ::showLoading, ::dismissLoading, onLoading, onError, onNoPermission ?: call403, call404 ?: onShowingPartialData, onTenantOutOfDate) { success ->
        val data = success.data
        if (data == null) (onEmpty ?: next ?: onIsSuccess)?.invoke(null) else onSuccess(data)
    }
}

/** parseState for a view model: its loading dialog goes through loadingChange. */
fun <T> BaseViewModel.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: ((String) -> Unit)? = null,
    onEmpty: ((T?) -> Unit)? = null,
) {
    dispatch(
        resultState,
        { loadingChange.showDialog.value = it },
        { loadingChange.dismissDialog.value = false },
        onLoading,
        onError,
        null,
    ) { success ->
        val data = success.data
        if (data == null) onEmpty?.invoke(null) else onSuccess(data)
    }
}

/** parseState whose success also gets the server's time of the answer. */
fun <T> LoadingView.parseStateHasTime(
    resultState: ResultState<T>,
    onSuccess: (T, Long) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: ((String) -> Unit)? = null,
    onEmpty: (() -> Unit)? = null,
) {
    dispatch(resultState, ::showLoading, ::dismissLoading, onLoading, onError, null) { success ->
        val data = success.data
        if (data == null) onEmpty?.invoke() else onSuccess(data, success.requestTime)
    }
}

/**
 * parseState whose callbacks also get the parameters the request was made with; onEmpty gets a
 * success without data, or any success when no onSuccess is given, and the data of a 404 answer
 * (the request found done already, e.g. a join request another decided), else that goes to onError.
 */
fun <T> LoadingView.parseStateAndRequestAttachedParameters(
    resultState: ResultState<T>,
    onSuccess: ((T, Any?) -> Unit)? = null,
    onError: ((AppException, Any?) -> Unit)? = null,
    onLoading: ((String) -> Unit)? = null,
    onEmpty: ((T?, Any?) -> Unit)? = null,
) {
    val attached = when (resultState) {
        is ResultState.Success -> resultState.requestAttachedParameters
        is ResultState.Error -> resultState.requestAttachedParameters
        is ResultState.Loading -> null
    }
    dispatch(resultState, ::showLoading, ::dismissLoading, onLoading, onError?.let { { e -> it(e, attached) } }, null, onEmpty?.let { { d -> it(d, attached) } }) { success ->
        val data = success.data
        if (data == null || onSuccess == null) onEmpty?.invoke(data, attached) else onSuccess(data, attached)
    }
}

private fun <T> dispatch(
    resultState: ResultState<T>,
    showLoading: (String) -> Unit,
    dismissLoading: () -> Unit,
    onLoading: ((String) -> Unit)?,
    onError: ((AppException) -> Unit)?,
    onNoPermission: ((AppException) -> Unit)?,
    on404: ((T) -> Unit)? = null,
    onTenantOutOfDate: ((T) -> Unit)? = null,
    onSuccess: (ResultState.Success<T>) -> Unit,
) {
    when (resultState) {
        is ResultState.Loading ->
            if (onLoading == null) showLoading(resultState.loadingMessage) else onLoading(resultState.loadingMessage)
        is ResultState.Success -> {
            if (resultState.isShowLoading) dismissLoading()
            val data = resultState.data
            when {
                // An expired enterprise's data never reaches onSuccess: only onTenantOutOfDate, or nothing.
                resultState.code == CODE_TENANT_OUT_OF_DATE && data != null -> onTenantOutOfDate?.invoke(data)
                resultState.code != CODE_NOT_FOUND -> onSuccess(resultState)
                on404 != null -> on404(resultState.data)
                else -> onError?.invoke(AppException(resultState.code, resultState.message))
            }
        }
        is ResultState.Error -> {
            dismissLoading()
            if (resultState.error.errCode == CODE_NO_PERMISSION && onNoPermission != null) {
                onNoPermission(resultState.error)
            } else {
                onError?.invoke(resultState.error)
            }
        }
    }
}
