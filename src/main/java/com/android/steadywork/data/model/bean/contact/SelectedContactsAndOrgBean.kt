package com.android.steadywork.data.model.bean.contact

import java.io.Serializable

/**
 * @describe   选中的联系人或组织
 *
 */
data class SelectedContactsAndOrgBean(
    var imUserId: String = "",
    var orgId: Int = 0,
    var myTenantId: Int,
) : Serializable
