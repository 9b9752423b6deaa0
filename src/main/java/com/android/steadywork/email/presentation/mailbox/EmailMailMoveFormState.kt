package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel

/** Form state for submitting the password of a pending mail-move task. */
data class EmailMailMoveFormState(val task: MailMovePendingPasswordItemModel? = null, val password: String = "", val submitting: Boolean = false, val failed: Boolean = false)
