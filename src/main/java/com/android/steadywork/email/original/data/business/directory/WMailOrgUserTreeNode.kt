/*
 * Holds one node of a recursive organization and user tree that Gson fills from JSON. Each node
 * carries its own children list of the same type, so a whole tree nests in one value.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class gets a no-argument constructor and Gson keeps these
 * defaults for keys missing from the JSON. A node with no children has an empty list.
 */
data class WMailOrgUserTreeNode(
    val userBaseInfoId: Long = 0L,
    val companyLogoUrl: String? = null,
    val isCompany: Boolean = false,
    val tenantId: Long = 0L,
    @SerializedName("nodeKey") val nodeKey: String? = null,
    @SerializedName("nodeType") val nodeType: Int = 0,
    @SerializedName("orgId") val orgId: Int = 0,
    @SerializedName("parentOrgId") val parentOrgId: Int = 0,
    @SerializedName("userId") val userId: Long = 0L,
    @SerializedName("tenantEmailId") val tenantEmailId: Long = 0L,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("isActive") val isActive: Boolean = false,
    @SerializedName("firstLetter") val firstLetter: String? = null,
    @SerializedName("contactSource") val contactSource: Int = 0,
    @SerializedName("isStarred") val isStarred: Boolean = false,
    @SerializedName("aliases") val aliases: List<WMailMailboxAliasItem> = emptyList(),
    @SerializedName("children") val children: List<WMailOrgUserTreeNode> = emptyList(),
)
