/*
 * Identifies a message by account key, folder path and Long uid, compared by value as a data
 * class.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

data class EmailMessageKey(
    val accountKey: EmailAccountKey,
    val folderPath: String,
    val uid: Long
)
