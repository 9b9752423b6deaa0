/*
 * Carries one BaseContactBean, which may be null, with two flags: isSelect and childIsFinish.
 */
package com.android.steadywork.data.model.bean.bus

import com.android.steadywork.data.model.bean.contact.BaseContactBean

data class SelectContactsAndOrgBus(
    var selectedContactOrOrg: BaseContactBean?,
    var isSelect: Boolean,
    var childIsFinish: Boolean
)
