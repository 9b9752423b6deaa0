/*
 * Describes a department or company entry on the contacts page; path defaults to nameKey.
 */
package com.android.steadywork.email.original.presentation.page.contacts

data class ContactDepartmentUiModel(
    val id: String,
    val nameKey: String,
    val path: String = nameKey,
    val email: String = "",
    val companyLogoUrl: String? = null,
    val isCompany: Boolean = false
) {
    fun displayName(): String = nameKey
}
