package com.android.steadywork.email.original.data.network

/** The Authorization header value for an access token, or null when there is no token. */
internal fun String?.toBearerAuthorization(): String? =
    this?.trim()?.takeIf { it.isNotEmpty() }?.let { if (it.startsWith("Bearer ", ignoreCase = true)) it else "Bearer $it" }
