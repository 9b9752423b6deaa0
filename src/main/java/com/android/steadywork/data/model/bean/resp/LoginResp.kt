/*
 * Login result carrying token, expiration, tenant id and optional user details.
 */
package com.android.steadywork.data.model.bean.resp

import com.android.steadywork.data.model.bean.UserInfo

data class LoginResp (
    val token: String = "",
    val expiration: Int = 0,
    val tenantId: Int = 0,
    val userBaseInfo: UserInfo?
)
