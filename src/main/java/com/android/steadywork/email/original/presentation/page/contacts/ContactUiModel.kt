/*
 * Holds one contact row for the contacts page; it is serializable so the whole row can be passed
 * around, and its sort key is built lazily.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.annotation.ColorRes
import java.io.Serializable

data class ContactUiModel(
    val id: String,
    val nameKey: String,
    val emailKey: String,
    @ColorRes val avatarColorRes: Int,
    val customContactId: Long? = null,
    val firstLetter: String? = null,
    val contactUserId: Long = 0L,
    val contactSource: Int = 0,
    val isStarred: Boolean = false,
    val picture: String? = null,
) : Serializable {
    /**
     * Computed once by indexSortKey() on first read and cached; as a body property it is left out
     * of data-class equals, hashCode and copy.
     */
    internal val localIndexSortKey by lazy { indexSortKey() }

    fun displayName(): String = nameKey

    fun displayEmail(): String = emailKey
}
