package com.android.steadywork.email.original.data.business.accountsettings

import com.google.gson.annotations.SerializedName

/**
 * 更新头像请求体。
 */
data class UpdateAvatarRequest(
    @SerializedName("tenantEmailId")
    val tenantEmailId: Long,

    @SerializedName("avatarUrl")
    val avatarUrl: String
)
