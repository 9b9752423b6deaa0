/*
 * Classifies an external contact by which id is positive. userId wins over tagId, which wins over
 * orgId. For example, userId 0, tagId 0 and orgId 7 make an org, and all zeros match none.
 */
package com.android.steadywork.data.model.bean.resp

data class ExternalCommunicationModel(
    val orgId: Int = 0,
    val tagId: Long = 0,
    val userId: Long = 0,
    val tenantId: Int = 0,
    val name: String? = null,
    val sex: Int? = null,
    val orgType: Int = 0,
    val externalType: Int = 0,
    val iconUrl: String? = null
) {
    fun isOrg(): Boolean = !isUser() && !isTag() && orgId > 0
    fun isTag(): Boolean = !isUser() && tagId > 0
    fun isUser(): Boolean = userId > 0

}
