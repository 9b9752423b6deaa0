/*
 * Holds the process-wide application Context and two account namespaces. initialize sets both
 * namespaces to the owner, while selectMailboxNamespace later changes only ownerNamespace.
 */
package com.android.steadywork.email.original.common

import android.content.Context

object MyApplication {
    var ownerNamespace: String = ""
        private set
    var accountStoreNamespace: String = ""
        private set

    /** Switches the owner namespace to the given account. */
    fun selectMailboxNamespace(account: String) { ownerNamespace = account }

    fun initialize(context: Context, owner: String) {
        initializeContext(context)
        ownerNamespace = owner
        accountStoreNamespace = owner
    }

    /** Stores the application context. */
    fun initializeContext(context: Context) {
        instance = context.applicationContext
    }

    /**
     * Reading this property before initialize or initializeContext has run throws
     * UninitializedPropertyAccessException, and LanguageManager.currentLanguageCode reads it.
     */
    lateinit var instance: Context
        private set
}
