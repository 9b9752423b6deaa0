/*
 * Pairs a host identity with a protocol session and optional remote file access.
 */
package com.android.steadywork.email.api

class EmailHomeSession(
    val identity: EmailHostIdentity,
    val protocol: EmailProtocolSession,
    val remoteFiles: EmailRemoteFileAccess? = null,
)
