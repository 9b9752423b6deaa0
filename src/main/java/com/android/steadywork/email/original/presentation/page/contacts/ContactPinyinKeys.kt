package com.android.steadywork.email.original.presentation.page.contacts

/**
 * Pair of search keys for a name: full pinyin and initials.
 */
internal data class ContactPinyinKeys(
    val fullPinyin: String,
    val initials: String,
)
