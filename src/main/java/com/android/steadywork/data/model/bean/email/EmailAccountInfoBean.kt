package com.android.steadywork.data.model.bean.email

import com.google.gson.annotations.SerializedName

// 邮箱账号信息响应数据模型
data class EmailAccountInfoBean(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: AccountInfo,
    @SerializedName("message") val message: String
)
