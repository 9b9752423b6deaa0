/*
 * Saves one contact user through the app view model, with true as the flag.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean

internal fun SaveGroupedContactUser(
    contactUser: ContactUserBean
) {
    appViewModel.saveContactUserInfo(contactUser, true)
}
