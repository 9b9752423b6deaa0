/*
 * Stores the meeting token in the "app" MMKV instance and judges expiry from the exp claim of a
 * JWT-style payload. setToken stores an empty value for null or empty input, and getToken returns
 * whatever is stored. isTokenExpired treats a token as expired 60 seconds before its exp time.
 */
package com.dalralia.util

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import java.util.Base64

//存放在mmkv中的会议token
object MeetingCacheUtil {
    // token过期判定提前秒数（到期前 60 秒视为不可用）
    private const val EXPIRE_AHEAD_SECONDS = 60L

    fun getToken(): String? {
        val mmkv: MMKV = MMKV.mmkvWithID("app")
        return mmkv.decodeString("meeting_token")
    }

    fun setToken(token: String?) {
        val mmkv: MMKV = MMKV.mmkvWithID("app")
        // Null and empty input both overwrite the key instead of removing it.
        if (token.isNullOrEmpty()){
            mmkv.encode("meeting_token", "")
        } else {
            mmkv.encode("meeting_token", token)
        }
    }

    /**
     * 根据 JWT 的 payload 判断 token 是否已过期（考虑提前过期缓冲）
     * 无法解析出过期时间时视为未过期
     */
    fun isTokenExpired(token: String?): Boolean {
        if (TextUtils.isEmpty(token)) return true
        // A null or empty token counts as expired; a payload that cannot be parsed, or has no
        // positive exp, counts as not expired.
        val expireAt = parseExpireAtSeconds(token!!) ?: return false
        val nowSec = System.currentTimeMillis() / 1000
        // With exp = 1000, now = 940 gives 1000 >= 1000, so expired; now = 939 gives 999, so not
        // expired.
        return nowSec + EXPIRE_AHEAD_SECONDS >= expireAt
    }

    private fun parseExpireAtSeconds(jwt: String): Long? {
        return try {
            val parts = jwt.split(".")
            if (parts.size < 2) return null
            // Decodes the second dot-separated segment with the URL-safe decoder; any decode or
            // JSON failure yields null.
            val payload = String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8)
            val json = JSONObject(payload)
            val exp = json.optLong("exp", 0L)
            if (exp > 0L) exp else null
        } catch (_: Exception) {
            null
        }
    }


}
