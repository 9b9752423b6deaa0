/*
 * Signals a draft payload that cannot be decoded, as an IOException.
 */
package com.android.steadywork.email.data.local

import java.io.IOException

class EmailDraftPayloadException(message: String, cause: Throwable? = null) : IOException(message, cause)
