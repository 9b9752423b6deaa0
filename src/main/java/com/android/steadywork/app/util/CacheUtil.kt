package com.android.steadywork.app.util

import com.google.gson.Gson
import com.im.imsdk.gson.GsonUtil
import com.tencent.mmkv.MMKV

/**
 * Desc: Customize MMKV storage.
 */

fun <T> MMKV.encode(key: String, any: T) {
    // Values are stored as a JSON string, so T must round-trip through Gson.
    this.encode(key, Gson().toJson(any))
}

/**
 * Returns null for a missing key, an empty value, or JSON that fails to parse.
 */
fun <T> MMKV.decode(key: String, clazz: Class<T>): T? {
    return try {
        val result = decodeString(key, "")
        if (result.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson(result, clazz)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Unlike decode, a missing value or a parse failure gives an empty list, not null.
 */
fun <T> MMKV.decodeList(key: String, clazz: Class<T>): List<T>? {
    return try {
        val result = decodeString(key, "")
        if (result.isNullOrEmpty()) {
            ArrayList()
        } else {
            GsonUtil.jsonToList(result, clazz)
        }
    } catch (e: Exception) {
        ArrayList()
    }
}
