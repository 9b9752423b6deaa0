/*
 * Gson-mapped email account record; each field is keyed by its SerializedName and defaults to
 * empty or zero.
 */
package com.android.steadywork.data.model.bean.email

import com.google.gson.annotations.SerializedName

data class AccountInfo(
    @SerializedName("email") val email: String = "",
    @SerializedName("accountId") val accountId: Long = 0,
    @SerializedName("alias") val alias: String = "", // 别名
    @SerializedName("creationDate") val creationDate: Long = 0 // 账号创建日期
)
