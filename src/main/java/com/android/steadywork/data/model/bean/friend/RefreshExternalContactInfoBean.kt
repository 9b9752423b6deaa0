package com.android.steadywork.data.model.bean.friend

/**
 * Tells the screens to reload an external contact's card (EventViewModel.refreshExternalContactInfo):
 * the contact, its enterprise, and the user's enterprise it is seen from.
 */
data class RefreshExternalContactInfoBean(
    val userId: Long,
    val tenantId: Int,
    val myTenantId: Int
)
