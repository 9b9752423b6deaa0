package com.android.steadywork.email.api

/**
 * Whether a mailbox is the company (corporate) mailbox or a linked third-party account.
 */
enum class EmailAccountKind {
    CORPORATE,
    THIRD_PARTY,
}
