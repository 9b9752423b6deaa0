/*
 * Pairs one contact with a flag that marks whether it is selected.
 */
package com.android.steadywork.data.model.bean.bus

import com.android.steadywork.data.model.bean.contact.ContactUserBean

data class ContactSelectBus(
    var selectedContact: ContactUserBean,
    var isSelect: Boolean
)
