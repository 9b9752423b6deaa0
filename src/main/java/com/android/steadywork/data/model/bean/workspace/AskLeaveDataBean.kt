/*
 * Holds one key/value pair for leave data; both values default to empty strings.
 */
package com.android.steadywork.data.model.bean.workspace

data class AskLeaveDataBean(val key: String = "", val value: String = "")
