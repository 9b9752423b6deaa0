package com.dalralia.whiteboard

import android.util.Base64

/**
 * 白板房间令牌（NETLESSROOM_ token）解析与诊断工具。
 *
 * 格式：'NETLESSROOM_' + Base64(以 & 分隔的 key=value 字段)，这里只读取 role 和 expireAt。
 */
internal object WhiteboardToken {

    // ==================== 角色常量 Role Constants ====================

    /** 管理员 Admin */
    const val ROLE_ADMIN = 0

    /** 读写 Writer */
    const val ROLE_WRITER = 1

    /** 只读 Reader */
    const val ROLE_READER = 2

    /** 未知 Unknown */
    const val ROLE_UNKNOWN = -1

    /** 距过期多久即视为过期，默认 60 秒。 */
    const val DEFAULT_MARGIN_MS = 60_000L

    private const val PREFIX = "NETLESSROOM_"

    /** Base64 解码：补齐 '=' 后优先按 DEFAULT 解，失败再按 URL_SAFE 解。 */
    private fun decodeBase64(body: String): ByteArray? {
        // Pads to a multiple of 4: length 10 gets two '=', length 12 gets none.
        val padded = body + "=".repeat((4 - body.length % 4) % 4)
        // A decode failure throws, so DEFAULT failing falls back to URL_SAFE; if both fail, the
        // result is null.
        return runCatching { Base64.decode(padded, Base64.DEFAULT) }
            .getOrElse { runCatching { Base64.decode(padded, Base64.URL_SAFE) }.getOrNull() }
    }

    /** 解析 token 中可读字段（role / expireAt 等）。 */
    private fun fields(token: String): Map<String, String> {
        // Any unparsable token yields an empty map, so role and expireAt fall back to their
        // defaults.
        if (!token.startsWith(PREFIX)) return emptyMap()
        val body = token.substring(PREFIX.length)
        if (body.isEmpty()) return emptyMap()
        val decoded = decodeBase64(body) ?: return emptyMap()
        val text = runCatching { String(decoded, Charsets.UTF_8) }.getOrElse { return emptyMap() }
        val map = HashMap<String, String>()
        for (part in text.split('&')) {
            val i = part.indexOf('=')
            // i > 0 skips parts with no '=' or an empty key; "a=b=c" maps a to "b=c"; a repeated
            // key keeps its last value.
            if (i > 0) map[part.substring(0, i)] = part.substring(i + 1)
        }
        return map
    }

    /** 格式化 token 为日志诊断字符串，包含 role 和 expireAt 信息。 */
    fun describe(token: String): String {
        if (token.isEmpty()) return "token=空"
        val role = role(token)
        val exp = expireAt(token)
        val roleName = when (role) {
            ROLE_ADMIN -> "admin"
            ROLE_WRITER -> "writer"
            ROLE_READER -> "reader"
            else -> "未知"
        }
        // expireAt is 0 when the field is missing or not a number.
        if (exp <= 0L) return "role=$role($roleName) expireAt=解不出来"
        // Integer division truncates, for example 90_500ms ahead gives 90.
        val remainSec = (exp - System.currentTimeMillis()) / 1000
        val tag = if (remainSec >= 0) "剩 " else "已过期 "
        return "role=$role($roleName) expireAt=$exp(${tag}${kotlin.math.abs(remainSec)}s)"
    }

    /** 解析 token 过期时间戳（毫秒），解析失败返回 0。 */
    fun expireAt(token: String): Long = fields(token)["expireAt"]?.toLongOrNull() ?: 0L

    /**
     * token 是否已过期：当前时刻已达 expireAt - marginMs 即视为过期。
     * 解析不出过期时间（expireAt <= 0）时返回 false。
     */
    fun isExpired(token: String, marginMs: Long = DEFAULT_MARGIN_MS): Boolean {
        val exp = expireAt(token)
        // An unknown expiry is never treated as expired.
        if (exp <= 0L) return false
        // With the 60s margin, a token expiring in 59s already counts as expired.
        return System.currentTimeMillis() + marginMs >= exp
    }

    /** token 是否有写权限（Admin 或 Writer）。 */
    fun isWriter(token: String): Boolean {
        val r = role(token)
        // ROLE_UNKNOWN (-1) counts as no write access.
        return r == ROLE_ADMIN || r == ROLE_WRITER
    }

    /** 解析 token 角色，0=Admin, 1=Writer, 2=Reader, -1=未知。 */
    fun role(token: String): Int = fields(token)["role"]?.toIntOrNull() ?: ROLE_UNKNOWN
}
