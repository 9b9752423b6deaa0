/*
 * Records one organisation a user belongs to and builds that organisation's chain string only when
 * first asked for it.
 */
package com.android.steadywork.data.model.bean.contact

import com.android.steadywork.app.util.ContactUtil
import java.io.Serializable

data class ContactUserOrgBean(
    val orgId: Int,
    val orgName: String,
    val orgTree: String,
    val isMainOrg: Int
) : Serializable {

    /**
     * The cache is declared outside the constructor, so equals, hashCode and copy ignore it. Null
     * or empty means the chain has not been computed yet.
     */
    private var orgChainString: String? = ""    // 方便内部复用的对象字段

    /**
     * The first call with a non-empty result fixes the string; later calls return it even if they
     * pass another type. An empty result is computed again on the next call.
     */
    fun getOrgChainString(type: Int): String {
        if (this.orgChainString.isNullOrEmpty()) {
            orgChainString = ContactUtil.findOrgChainString(type, orgId, orgName)
        }
        return orgChainString ?: ""
    }


}
