/*
 * Stores the given contacts through the app view model, then refreshes the conversations for those
 * same users.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean

internal fun SaveContactUsersAndRefresh(
    friends: List<ContactUserBean>,
) {
    appViewModel.saveContactUserInfo(friends, true)
    ContactUtil.refreshConversionByUser(friends)
}
