/*
 * Holds a user id and name; the avatar may be null.
 */
package com.valdenia.data.model

data class Voter(
    val userId: String = "",
    val name: String = "",
    val avatar: String? = null
)
