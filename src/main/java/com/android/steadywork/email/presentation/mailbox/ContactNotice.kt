/*
 * Plain value type of an id, a key and an optional action that defaults to null.
 */
package com.android.steadywork.email.presentation.mailbox

data class ContactNotice(val id: Long, val key: String, val action: String? = null)
