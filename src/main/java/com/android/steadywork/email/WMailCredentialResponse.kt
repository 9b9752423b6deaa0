package com.android.steadywork.email

import com.android.steadywork.email.original.data.network.ApiResponse

/**
 * The company mailbox's protocol credential: the password encrypted for this client, with the id
 * that WMailProtocolCredentialCipher decrypts it by.
 */
internal data class WMailProtocolCredential(
    val id: String? = null,
    val passwordCiphertext: String? = null,
)

internal typealias WMailCredentialResponse = ApiResponse<WMailProtocolCredential>
