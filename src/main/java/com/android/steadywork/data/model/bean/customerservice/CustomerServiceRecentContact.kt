/*
 * Holds a recent contact's id, name and avatar URL, which defaults to empty.
 */
package com.android.steadywork.data.model.bean.customerservice

data class CustomerServiceRecentContact(
    val id: String,
    val name: String,
    val avatarUrl: String = ""
)
