/*
 * Carries a numeric email business error code, and its message comes from messageFor.
 */
package com.android.steadywork.email.api

class EmailBusinessException(val code: Int) : IllegalStateException(messageFor(code)) {
    companion object {
        const val MAILBOX_MESSAGE_MISSING = 2035
        const val MAILBOX_MESSAGE_MISSING_MESSAGE = "该邮件已被删除或移动，请刷新列表"

        /**
         * Throws only for codes 10, 171, 172 or 2035; null and any other code return normally, so
         * checkNotNull never fails here.
         */
        fun throwIfKnownBusinessError(code: Int?) {
            if (isSilent(code) || code == MAILBOX_MESSAGE_MISSING) {
                throw EmailBusinessException(checkNotNull(code))
            }
        }

        fun isSilent(code: Int?): Boolean {
            return code == 171 || code == 10 || code == 172
        }

        /**
         * Code 2035 gets MAILBOX_MESSAGE_MISSING_MESSAGE; any other code gets a generic English
         * text that includes the number.
         */
        fun messageFor(code: Int): String {
            return if (code == MAILBOX_MESSAGE_MISSING) {
                MAILBOX_MESSAGE_MISSING_MESSAGE
            } else {
                "Email business error: $code"
            }
        }
    }
}
