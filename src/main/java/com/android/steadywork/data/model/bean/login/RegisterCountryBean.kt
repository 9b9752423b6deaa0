/*
 * Holds one selectable country or region row for the registration picker.
 */
package com.android.steadywork.data.model.bean.login

/**
 * 注册时选择国家/地区页面的国家/地区数据
 */
data class RegisterCountryBean(
    /**
     * 国家/地区名称
     */
    var countryName: String = "",
    /**
     * 是否选中
     */
    var isSelect: Boolean = false,
    /**
     * 国家/地区编码
     */
    var countryCode: String = "",

    ) {
    /**
     * 国家/地区名称与编码之间用「空格」分隔，任一为空时只返回另一个
     */
    fun displayLabel(): String {
        val name = countryName.trim()
        val code = countryCode.trim()
        // Example: name " A " and code "1" give "A 1"; if both are blank, the empty code is
        // returned.
        return when {
            name.isEmpty() -> code
            code.isEmpty() -> name
            else -> "$name $code"
        }
    }
}
