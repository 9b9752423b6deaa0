/*
 * Lists per-tenant application types, each with its sort position, to save app order.
 */
package com.android.steadywork.data.model.bean.req

/**
 * description  ：保存企业应用顺序
 *
 */
data class SaveUserEnterpriseAppSettingsReq(
    val settingList: List<SettingBean>,
) {
    data class SettingBean(
        val tenantId: Int,
        val applicationType: Int,
        val sort: Int,
    )
}
