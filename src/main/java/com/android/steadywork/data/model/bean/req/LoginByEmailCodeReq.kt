/*
 * Pairs an email with its verification code for a login request.
 */
package com.android.steadywork.data.model.bean.req

data class LoginByEmailCodeReq(val email: String, val code: String)
