package com.android.steadywork.data.model.bean.businesscard

/**
 * Description: 名片夹列表更多按钮菜单项对象类
 */
data class BusinessCardMoreItemMenuBean(
    /**
     * 操作项类型
     */
    val type: BusinessCardMoreItemMenuType,
    /**
     * 操作项图标
     */
    val icon: String,
    /**
     * 操作项文字
     */
    val text: String
)
