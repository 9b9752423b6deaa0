/*
 * Immutable organization record that nests child organizations of the same type, forming a tree.
 */
package com.android.steadywork.email.api

/**
 * Only id and name are required; every other field has a default.
 */
data class EmailContactOrganization(
    val id: Int,
    val name: String,
    val memberUserIds: List<Long> = emptyList(),
    val children: List<EmailContactOrganization> = emptyList(),
    val companyLogoUrl: String? = null,
    val isCompany: Boolean = false,
    val memberPictures: Map<Long, String> = emptyMap(),
    val tenantId: Long = 0,
)
