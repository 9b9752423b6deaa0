/*
 * Pairs an email with a password for a login request.
 */
package com.android.steadywork.data.model.bean.req

data class LoginByEmailPassWordReq(val email: String, val passWord: String)
