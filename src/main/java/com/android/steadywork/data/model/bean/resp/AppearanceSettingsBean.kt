/*
 * Groups a tenant's theme color items, each resolved through its own safeColor.
 */
package com.android.steadywork.data.model.bean.resp

data class AppearanceSettingsBean(
    val tenantId: Int, // 租户ID
    val customThemeColors: MutableList<AppearanceSettingsItemBean> // 用户主题颜色设置项
)
