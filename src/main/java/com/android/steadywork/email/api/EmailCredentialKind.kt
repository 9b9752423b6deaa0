package com.android.steadywork.email.api

/**
 * What a protocol session's credential is: a mailbox password or an OAuth access token.
 */
enum class EmailCredentialKind {
    PASSWORD,
    OAUTH2_TOKEN,
}
