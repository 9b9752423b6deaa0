package com.android.steadywork.email.api

/**
 * Opens the host app's screens from the mail feature.
 */
interface EmailNavigator
