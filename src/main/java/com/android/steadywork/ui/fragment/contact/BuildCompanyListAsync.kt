/*
 * Suspend wrapper, as an extension on CoroutineScope, that hands byName, the root organisations
 * and the enterprise list straight to the fragment's buildCompanyList.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.buildCompanyListAsync(
    fragment: ContactCompanyFragment,
    byName: Boolean,
    rootOrgs: List<ContactOrgBean>,
    enterpriseList: List<EnterpriseInfo>,
): List<Any> {
    // Nothing here launches or switches dispatcher, so this runs on the caller's coroutine and
    // returns buildCompanyList's result as is.
    return fragment.buildCompanyList(
        byName, rootOrgs, enterpriseList
    )
}
