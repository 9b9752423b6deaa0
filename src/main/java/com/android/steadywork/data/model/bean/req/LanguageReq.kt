package com.android.steadywork.data.model.bean.req

/**
 * @description 更新语言
 */
data class LanguageReq(
    var appLanguageCode: String
)
