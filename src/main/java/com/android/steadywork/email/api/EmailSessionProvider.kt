package com.android.steadywork.email.api

/**
 * Tells the mail feature who is signed in to the host app, or null when nobody is.
 */
interface EmailSessionProvider {
    fun currentIdentity(): EmailHostIdentity?
}
