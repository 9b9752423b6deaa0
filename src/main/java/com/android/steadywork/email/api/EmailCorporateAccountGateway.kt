package com.android.steadywork.email.api

/**
 * Supplies the company mailbox accounts of the signed-in user.
 */
interface EmailCorporateAccountGateway
