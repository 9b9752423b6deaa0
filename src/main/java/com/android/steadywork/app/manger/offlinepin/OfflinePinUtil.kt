/*
 * Builds and splits the combined PIN hash "forward|reverse", where each half is hashPin of the PIN
 * or of its reverse, and pulls checkFlag and pinHash out of server responses of unknown shape. The
 * three splitters cut at the first separator, but each handles malformed input differently. Both
 * response parsers first try the direct value, then convert the data to JSON and try GsonUtil
 * before plain Gson, and any exception becomes null.
 */
package com.android.steadywork.app.manger.offlinepin

import com.android.steadywork.app.util.PasswordHelper
import com.android.steadywork.data.model.bean.resp.CheckSmsCodeFlagResp
import com.android.steadywork.data.model.bean.resp.OfflinePinPinHashResp
import com.google.gson.Gson
import com.im.imsdk.gson.GsonUtil

/**
 * 离线 PIN 场景下的常量与 PinHash 解析。
 */
object OfflinePinUtil {

    /**
     * 将 PIN hash 的正序 / 逆序用分隔符连成单串。与 [OfflinePinUtil.parseServerPinHash] 组合保持同一约定。
     */
    fun buildServerPinHash(pin: String): String =
        hashPin(pin) + SERVER_PIN_HASH_SEPARATOR + hashPin(OfflinePinRules.reverse(pin))

    /**
     * 取 [SERVER_PIN_HASH_SEPARATOR] 前的正序 hash；无分隔符时原样返回
     */
    fun forwardPinHash(storedPinHash: String): String {
        // "a|b" gives "a"; input that is blank or has no separator comes back unchanged, so "a"
        // gives "a".
        if (storedPinHash.isNotBlank()) {
            val i = storedPinHash.indexOf(SERVER_PIN_HASH_SEPARATOR)
            if (i >= 0) return storedPinHash.substring(0, i)
        }
        return storedPinHash
    }

    /**
     * 正序与逆序 PIN hash 之间的分隔符。
     */
    const val SERVER_PIN_HASH_SEPARATOR = "|"

    /**
     * 对 PIN 做 hash
     */
    fun hashPin(pin: String): String = PasswordHelper.getHashValueSha2(pin)

    /**
     * 截取分隔符后面= 逆序 hash
     */
    fun reversePinHash(storedPinHash: String): String {
        // Returns an empty string when the input is blank, has no separator, or ends with the
        // separator; for example, "a|" gives "" and "a|b" gives "b".
        if (storedPinHash.isBlank()) return ""
        val i = storedPinHash.indexOf(SERVER_PIN_HASH_SEPARATOR)
        if (i < 0 || i >= storedPinHash.length - SERVER_PIN_HASH_SEPARATOR.length) return ""
        return storedPinHash.substring(i + SERVER_PIN_HASH_SEPARATOR.length)
    }

    /**
     * 按 [OfflinePinUtil.SERVER_PIN_HASH_SEPARATOR] 拆成正序 / 逆序 hash
     */
    fun parseServerPinHash(combined: String): Pair<String, String?> {
        // Unlike forwardPinHash, blank input gives ""; "abc|" gives "abc" to null, and "|x" gives
        // "" to "x".
        if (combined.isBlank()) return "" to null
        val i = combined.indexOf(SERVER_PIN_HASH_SEPARATOR)
        if (i < 0) return combined to null
        val forward = combined.substring(0, i)
        val reverse = combined.substring(i + SERVER_PIN_HASH_SEPARATOR.length)
        return forward to reverse.takeIf { it.isNotBlank() }
    }

    /**
     * 解析出 checkFlag（String）：非空字符串直接返回，否则按 JSON 用 GsonUtil 与 Gson 两种方式兜底
     */
    fun parseCheckFlag(data: Any?): String? {
        if (data == null) return null
        // A non-blank string is taken to be the flag itself, so only blank strings and other types
        // reach the JSON parsing.
        if (data is String && data.isNotBlank()) return data
        return try {
            val json = when (data) {
                is String -> data
                else -> GsonUtil.toJsonString(data)
            }
            // Falls back to plain Gson when GsonUtil returns null or a blank flag.
            GsonUtil.jsonToBean(json, CheckSmsCodeFlagResp::class.java)?.checkFlag?.takeIf { it.isNotBlank() }
                ?: Gson().fromJson(json, CheckSmsCodeFlagResp::class.java)?.checkFlag?.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 从响应结果中解析出 pinHash：直接对象或按 JSON 多方式兜底
     */
    fun parsePinHash(data: Any?): String? {
        if (data == null) return null
        // A typed response is read directly, with a blank pinHash returned as null.
        if (data is OfflinePinPinHashResp) return data.pinHash?.takeIf { it.isNotBlank() }
        return try {
            // Unlike in parseCheckFlag, a String here is parsed as JSON rather than returned as
            // the hash.
            val json = when (data) {
                is String -> data
                else -> GsonUtil.toJsonString(data)
            }
            GsonUtil.jsonToBean(json, OfflinePinPinHashResp::class.java)?.pinHash?.takeIf { it.isNotBlank() }
                ?: Gson().fromJson(json, OfflinePinPinHashResp::class.java)?.pinHash?.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }
}
