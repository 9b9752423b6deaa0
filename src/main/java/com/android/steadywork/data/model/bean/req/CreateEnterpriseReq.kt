/*
 * Holds mutable enterprise-creation fields; strings start empty, status and trialDays start at
 * zero, and registerChannel starts at 3.
 */
package com.android.steadywork.data.model.bean.req

data class CreateEnterpriseReq(
    var enterpriseName: String = "",
    var organizationCode: String = "",
    var countryCode: String = "",
    var managerName: String = "",
    var status: Int = 0,
    var registerChannel: Int = 3,
    var trialDays: Int = 0
)
