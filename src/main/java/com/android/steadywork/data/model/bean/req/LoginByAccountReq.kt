/*
 * Holds the steadyId and password sent for an account login.
 */
package com.android.steadywork.data.model.bean.req

data class LoginByAccountReq(val steadyId: String, val passWord: String)
