/*
 * Describes one visible-range entry, which can be a user, tag or organization; visibleType picks
 * the kind from the first positive id among userId, tagId and orgId, and the is* flags compare
 * against it.
 */
package com.android.steadywork.data.model.bean.resp

data class GetVisibleRangeRes(
    val id: Int = 0,
    val orgId: Int = 0,
    val tagId: Int = 0,
    val userId: Long = 0,
    val name: String? = null,
    val applicationType: Int = 0,
    val jobnumber: String? = null,
    val sex: Int? = null,
    val orgType: Int = ORG_NONE,
    val key: String? = null,
    val iconUrl: String? = null,
) {

    /**
     * VISIBLE_* are the values visibleType returns, while ORG_* are values for orgType, which
     * defaults to ORG_NONE.
     */
    companion object {
        const val VISIBLE_USER = 1
        const val VISIBLE_ORG = 2
        const val VISIBLE_TAG = 3

        const val ORG_NONE = 0

        const val ORG_BLOC = 1
        const val ORG_COMPANY = 2
        const val ORG_DEPARTMENT = 3
    }

    val isUser: Boolean get() = visibleType() == VISIBLE_USER
    val isOrg: Boolean get() = visibleType() == VISIBLE_ORG
    val isTag: Boolean get() = visibleType() == VISIBLE_TAG

    /**
     * An entry with userId 5 and tagId 3 counts as a user, so isTag stays false; all ids zero
     * returns 0.
     */
    fun visibleType(): Int {
        return if (userId > 0)
            VISIBLE_USER
        else if (tagId > 0)
            VISIBLE_TAG
        else if (orgId > 0)
            VISIBLE_ORG
        else
            0
    }
}
