/*
 * One approval key/value pair; both fields default to null.
 */
package com.android.steadywork.data.model.bean.h5

data class ShareApprovalDataItem(
    val key: String? = null,
    val value: String? = null
)
