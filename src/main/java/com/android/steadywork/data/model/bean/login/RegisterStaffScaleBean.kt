package com.android.steadywork.data.model.bean.login

/**
 * 注册企业成员规模数据类
 *
 * @property isSelect Boolean 选择
 */
data class RegisterStaffScaleBean(
    var displayName: String = "",
    var displayKey: Int = 0,
    var isSelect: Boolean = false,
)
