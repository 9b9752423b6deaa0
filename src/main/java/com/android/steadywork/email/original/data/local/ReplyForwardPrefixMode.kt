/*
 * Lists the subject prefix modes, each with the value written to storage and the key of its label
 * text.
 */
package com.android.steadywork.email.original.data.local

import com.android.steadywork.email.original.common.LanguageManager

enum class ReplyForwardPrefixMode(
    val storedValue: String,
    val languageKey: String
) {
    ReplyForward(
        storedValue = "reply_forward",
        languageKey = "settings.prefix_reply_forward"
    ),
    ReFw(
        storedValue = "re_fw",
        languageKey = "settings.prefix_re_fw"
    ),
    FollowSystem(
        storedValue = "follow_system",
        languageKey = "settings.prefix_follow_system"
    );

    /**
     * ReplyForward always renders its label in zh-Hans; the other modes use the current language.
     */
    fun displayText(): String =
        if (this == ReplyForward) {
            LanguageManager.text(languageKey, "zh-Hans")
        } else {
            LanguageManager.text(languageKey)
        }
}
