/*
 * Holds one immutable snapshot of an email home screen's link to a mailbox: the address and
 * whether it is corporate, load and failure flags, mailbox-password prompt fields,
 * corporate-mailbox status flags, and nullable references to the list, detail, compose, search,
 * settings, contacts, contact-mail and mail-move objects.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel

/**
 * Every property is a val with a default, so the no-argument instance has an empty address, all
 * flags false and every screen object null, and changed states are built with copy.
 */
internal data class EmailHomeConnection(
    val email: String = "",
    val isCorporateMailbox: Boolean = false,
    val loading: Boolean = false,
    val failed: Boolean = false,
    val mailboxPasswordEmail: String? = null,
    val mailboxPassword: String = "",
    val mailboxPasswordSubmitting: Boolean = false,
    val mailboxPasswordError: Boolean = false,
    val corporateMailboxMissing: Boolean = false,
    val corporateMailboxDisabled: Boolean = false,
    val corporateMailboxUnavailable: Boolean = false,
    val mailbox: MailListViewModel? = null,
    val detail: MailDetailViewModel? = null,
    val composer: EmailComposeController? = null,
    val search: MailSearchViewModel? = null,
    val settings: EmailSettingsViewModel? = null,
    val contacts: EmailContactsViewModel? = null,
    val contactMails: EmailContactMailsController? = null,
    val mailMove: EmailMailMoveViewModel? = null
)
