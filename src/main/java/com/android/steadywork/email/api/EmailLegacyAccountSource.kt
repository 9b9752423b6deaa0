package com.android.steadywork.email.api

/**
 * Supplies the third-party accounts saved by the host app's older mail screens.
 */
interface EmailLegacyAccountSource
