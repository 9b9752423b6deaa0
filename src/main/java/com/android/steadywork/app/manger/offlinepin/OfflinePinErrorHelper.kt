/*
 * Turns offline PIN API error codes into field-level messages and shows API errors.
 * fieldErrorMessage picks the text: codes 334, 335, 336 and 338 use the string resource named "E"
 * plus the code, while 337 and 339 use one of two wrong-PIN strings chosen by WrongPinHint. Any
 * other code gets null. handleOfflinePinApiError calls the field callback only when that text, the
 * callback and an allowed code are all present, and it shows a toast in every case.
 */
package com.android.steadywork.app.manger.offlinepin

import android.content.Context
import androidx.fragment.app.Fragment
import com.android.steadywork.R
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.StrUtil
import me.hgj.jetpackmvvm.network.AppException

/**
 * 离线 PIN 接口错误码的字段级文案映射。
 */
object OfflinePinErrorHelper {

    /**
     * Chooses which wrong-PIN wording is used for codes 337 and 339.
     */
    enum class WrongPinHint {
        MODIFY_CURRENT,
        CLOSE_CURRENT,
    }

    /**
     * Codes 334 and 335 have messages but no field error. For example, errCode 335 yields text
     * from fieldErrorMessage, but this returns false, so only the toast appears.
     */
    fun shouldShowFieldError(errCode: Int): Boolean = errCode in setOf(336, 337, 338, 339)

    /**
     * 将 API 错误 errCode 映射为用户可读文案；无对应文案时返回 null。
     */
    fun fieldErrorMessage(context: Context, errCode: Int, wrongPinHint: WrongPinHint): String? =
        when (errCode) {
            334, 335, 336, 338 -> httpMessage(context, errCode)
            337, 339 -> when (wrongPinHint) {
                WrongPinHint.MODIFY_CURRENT -> context.getString(R.string.offline_pin_old_wrong)
                WrongPinHint.CLOSE_CURRENT -> context.getString(R.string.offline_pin_close_wrong)
            }
            else -> null
        }

    /**
     * 展示 API 错误：可字段提示的错误交给 showFieldError，并始终 toast。
     */
    fun handleOfflinePinApiError(
        fragment: Fragment,
        e: AppException,
        wrongPinHint: WrongPinHint = WrongPinHint.MODIFY_CURRENT,
        showFieldError: ((String) -> Unit)? = null,
    ) {
        val fieldMsg = fieldErrorMessage(fragment.requireContext(), e.errCode, wrongPinHint)
        if (fieldMsg != null && showFieldError != null && shouldShowFieldError(e.errCode)) {
            showFieldError(fieldMsg)
        }
        fragment.showToast(e)
    }

    fun httpMessage(context: Context, errCode: Int): String? {
        val msg = StrUtil.getStrByName(context, "E$errCode")
        // A blank lookup result is reported as no message (null).
        return msg.takeIf { it.isNotBlank() }
    }
}
