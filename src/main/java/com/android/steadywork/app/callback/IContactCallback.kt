package com.android.steadywork.app.callback

import com.android.steadywork.data.model.bean.contact.ContactUserBean

/** The answer of a contact's details request: the contact (null when unknown), or a failure. */
interface IContactCallback {
    fun onSuccess(contactBean: ContactUserBean?)
    fun onFail()
}
