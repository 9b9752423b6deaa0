/*
 * Header participant holding an address's mailbox and display name as non-null strings.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.Address

data class MailDetailHeaderParticipant(
    val mailbox: String,
    val displayName: String,
) {
    companion object {
        /**
         * A missing mailbox or display name becomes an empty string, so callers never handle null.
         */
        fun from(address: Address): MailDetailHeaderParticipant {
            return MailDetailHeaderParticipant(
                mailbox = address.mailbox().orEmpty(),
                displayName = address.displayName().orEmpty(),
            )
        }
    }
}
