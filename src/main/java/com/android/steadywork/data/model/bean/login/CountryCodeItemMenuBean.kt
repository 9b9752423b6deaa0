package com.android.steadywork.data.model.bean.login

/**
 * 国际区号选择二级菜单
 */
data class CountryCodeItemMenuBean(
    /**
     * 国际区号选择二级菜单内容
     */
    val text: String,
)
