/*
 * Immutable record of one waiting customer for display; isTimeout and avatarUrl default to false
 * and empty.
 */
package com.android.steadywork.data.model.bean.customerservice

data class CustomerServiceWaitingInfo(
    val id: String,
    val name: String,
    val uid: String,
    val preview: String,
    val waitTime: String,
    val isTimeout: Boolean = false,
    val avatarUrl: String = ""
)
