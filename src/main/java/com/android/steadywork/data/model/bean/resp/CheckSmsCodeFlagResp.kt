/*
 * Wraps the SMS code check flag as a string, defaulting to empty.
 */
package com.android.steadywork.data.model.bean.resp

data class CheckSmsCodeFlagResp(
    val checkFlag: String = ""
)
