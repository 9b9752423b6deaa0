/*
 * Keeps a per-mail prefix mode in preferences named by a hash of the account namespace, and turns
 * that mode into the reply or forward subject prefix. getInstance caches one store per namespace
 * and reads the namespace on each call, so a switched account gets its own file.
 */
package com.android.steadywork.email.original.data.local

import android.content.Context
import android.content.SharedPreferences
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MyApplication
import java.security.MessageDigest

/**
 * Stores the reply/forward subject prefix mode per id, in preferences scoped to the account namespace.
 */
class ReplyForwardPrefixStore private constructor(
    context: Context,
    namespace: String
) {
    // The file name carries the SHA-256 hex digest of the namespace.
    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        "${PREFERENCES_NAME}_" + MessageDigest.getInstance("SHA-256")
            .digest(namespace.toByteArray(Charsets.UTF_8))
            .joinToString("") { byte -> "%02x".format(byte) },
        Context.MODE_PRIVATE
    )

    /**
     * Ids of zero or below, missing values and unknown stored strings all fall back to
     * FollowSystem.
     */
    fun read(mailId: Long): ReplyForwardPrefixMode {
        if (mailId <= 0L) return ReplyForwardPrefixMode.FollowSystem
        val stored = preferences.getString(key(mailId), null)
        return ReplyForwardPrefixMode.entries.firstOrNull {
            it.storedValue == stored
        } ?: ReplyForwardPrefixMode.FollowSystem
    }

    /**
     * Non-positive ids are ignored, matching read; apply writes to disk in the background.
     */
    fun write(mailId: Long, mode: ReplyForwardPrefixMode) {
        if (mailId <= 0L) return
        preferences.edit().putString(key(mailId), mode.storedValue).apply()
    }

    fun subjectPrefix(mailId: Long, reply: Boolean): String {
        val mode = read(mailId)
        // ReplyForward forces zh-Hans text; FollowSystem reads the ReplyForward key in the current
        // language, and ReFw reads its own key in that language.
        val languageCode = when (mode) {
            ReplyForwardPrefixMode.FollowSystem -> LanguageManager.currentLanguageCode()
            ReplyForwardPrefixMode.ReplyForward -> "zh-Hans"
            ReplyForwardPrefixMode.ReFw -> LanguageManager.currentLanguageCode()
        }
        val pair = LanguageManager.text(
            if (mode == ReplyForwardPrefixMode.ReFw) {
                ReplyForwardPrefixMode.ReFw.languageKey
            } else {
                ReplyForwardPrefixMode.ReplyForward.languageKey
            },
            languageCode
        )
        // The text holds both prefixes split by '/', e.g. "Re/Fw" gives "Re" for a reply and "Fw"
        // for a forward; without a '/', both calls return the whole text.
        return if (reply) pair.substringBefore('/') else pair.substringAfter('/')
    }

    private fun key(mailId: Long) = "$KEY_PREFIX$mailId"

    companion object {
        private const val PREFERENCES_NAME = "reply_forward_prefix"
        private const val KEY_PREFIX = "prefix_"
        private val instances: MutableMap<String, ReplyForwardPrefixStore> = LinkedHashMap()

        fun getInstance(context: Context): ReplyForwardPrefixStore {
            return synchronized(this) {
                val namespace = MyApplication.accountStoreNamespace
                instances.getOrPut(namespace) {
                    ReplyForwardPrefixStore(context, namespace)
                }
            }
        }
    }
}
