/*
 * Collaborators handed to the email feature: the session provider and navigator are required,
 * while the account gateway and legacy source are optional.
 */
package com.android.steadywork.email.api

data class EmailFeatureDependencies(
    val sessionProvider: EmailSessionProvider,
    val navigator: EmailNavigator,
    val corporateAccountGateway: EmailCorporateAccountGateway? = null,
    val legacyAccountSource: EmailLegacyAccountSource? = null,
)
