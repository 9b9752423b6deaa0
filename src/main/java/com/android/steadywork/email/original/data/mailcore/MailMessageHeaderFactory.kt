/*
 * Makes an empty MessageHeader by taking the header of a new IMAPMessage.
 */
package com.android.steadywork.email.original.data.mailcore

import com.libmailcore.IMAPMessage
import com.libmailcore.MessageHeader

internal object MailMessageHeaderFactory {
    fun create(): MessageHeader = IMAPMessage().header()
}
