package com.android.steadywork.data.model.bean.contact

import java.io.Serializable

/**
 * A contact picked in a contact selection: who (IM user in an enterprise), or a mail address
 * when the contact is only an address, and whether they are an external friend.
 */
data class SelectedContactsBean(
    var imUserId: String = "",
    var tenantId: Int = 0,
    var scheduleEmail: String = "",
    var isExternalFriend: Boolean = false
) : Serializable {
    /** The address of an email-only pick, as the contact pickers read it. */
    val email: String
        get() = scheduleEmail
}
