/*
 * Stores a nickname, phone and avatar, all empty by default, and derives display values with
 * fallbacks.
 */
package com.android.steadywork.data.model.bean

data class PersonalUserInfo(
    var nickName: String = "",
    var phone: String = "",
    var avatar: String = ""
) {
    /**
     * Nickname takes priority over phone: an empty nickname with phone "123" gives "123", and both
     * empty gives fallback.
     */
    fun displayName(fallback: String): String {
        return when {
            nickName.isNotEmpty() -> nickName
            phone.isNotEmpty() -> phone
            else -> fallback
        }
    }

    /**
     * Only an empty avatar is replaced, so whitespace-only values pass through.
     */
    fun displayAvatar(): String {
        return if (avatar.isEmpty()) "default_avatar.png" else avatar
    }
}
