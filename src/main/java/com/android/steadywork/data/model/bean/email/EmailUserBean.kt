package com.android.steadywork.data.model.bean.email

/**
 * A sender or recipient of a mail: the name shown and the address.
 */
data class EmailUserBean(
    var name: String = "",
    var email: String = ""
)
