/*
 * Holds an application's status code and type. isEnabled is true only for STATUS_NORMAL, and
 * statusLabel gives the enabled text for that status alone.
 */
package com.android.steadywork.data.model.bean.resp

import android.content.Context
import com.android.steadywork.R

data class EnterpriseApplicationStatusBean(
    val status: Int = STATUS_NONE,
    val applicationType: Int = 0
) {
    fun isEnabled() = status == STATUS_NORMAL

    /**
     * Every other status gets R.string.app_disabled, including STATUS_NONE, STATUS_DELETED and
     * unknown codes.
     */
    fun statusLabel(context: Context) = when (status) {
        STATUS_NORMAL -> {
            context.getString(R.string.app_enabled)
        }
        STATUS_DISABLE -> {
            context.getString(R.string.app_disabled)
        }
        STATUS_DELETED -> {
            context.getString(R.string.app_disabled)
        }
        else -> {
            context.getString(R.string.app_disabled)
        }
    }

    companion object {
        /**未判定*/
        const val STATUS_NONE = 0

        /**正常*/
        const val STATUS_NORMAL = 1

        /**禁用*/
        const val STATUS_DISABLE = 2

        /**已删除*/
        const val STATUS_DELETED = 3
    }
}
