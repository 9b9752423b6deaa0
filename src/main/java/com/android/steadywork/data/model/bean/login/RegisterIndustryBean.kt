package com.android.steadywork.data.model.bean.login

/**
 * 注册时选择行业页面的行业数据
 */
data class RegisterIndustryBean(
    /**
     * 行业名称
     */
    var displayName: String = "",

    /**
     * 行业号类型
     */
    var displayKey: Int = 0,

    /**
     * 是否选中
     */
    var isSelect: Boolean = false,
)
