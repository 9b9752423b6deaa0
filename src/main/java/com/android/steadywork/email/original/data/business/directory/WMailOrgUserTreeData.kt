/*
 * Groups the directory lists from one JSON payload, each list bound to its key by Gson.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to empty, so a payload without that key gives an empty list instead of null.
 */
data class WMailOrgUserTreeData(
    @SerializedName("starredContacts")
    val starredContacts: List<WMailStarredContact> = emptyList(),
    @SerializedName("emailUsers")
    val emailUsers: List<WMailEmailUser> = emptyList(),
    @SerializedName("orgTree")
    val orgTree: List<WMailOrgUserTreeNode> = emptyList(),
    @SerializedName("mailGroups")
    val mailGroups: List<WMailMailGroup> = emptyList(),
    @SerializedName("customContacts")
    val customContacts: List<WMailCustomContact> = emptyList(),
)
