package com.android.steadywork.data.model.bean.req

/** Hands a customer-service consultation group to a staff member. */
data class AssignStaffCustomerServiceReq(val imGroupId: String)
