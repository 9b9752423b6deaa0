/*
 * Pairs an enterprise with its selected flag for SwitchEnterpriseAdapter rows.
 */
package com.android.steadywork.ui.adapter.me

import com.android.steadywork.data.model.bean.EnterpriseInfo

data class SwitchEnterpriseItem(
    val enterprise: EnterpriseInfo,
    val selected: Boolean
)
