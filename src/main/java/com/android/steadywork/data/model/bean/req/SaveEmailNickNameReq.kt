/*
 * Both fields are nullable yet default to empty strings.
 */
package com.android.steadywork.data.model.bean.req

data class SaveEmailNickNameReq(
    var nickName: String? = "",
    var email: String? = "",
)
