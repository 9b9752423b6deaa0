/*
 * Sets the current org from the tree cached for the current tenant, raises the org-loaded flag,
 * then lets the fragment continue.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel

internal fun ApplyAllOrgResultCommit(fragment: ContactHomeFragment) {
    appViewModel.currentOrg.value = appViewModel.orgBeanTreeMap[appViewModel.currentTenantId.value]
    eventViewModel.archOrgMapDataGetFinished.value = true
    fragment.onAllOrgFinishedForChain()
}
