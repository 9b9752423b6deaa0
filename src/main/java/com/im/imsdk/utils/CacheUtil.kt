/*
 * Saves and loads a LoginBean per token as a JSON string in one named MMKV instance, converting
 * with Gson through two MMKV extension functions. Both methods build the same key from the token,
 * so changing that key format in one requires the same change in the other.
 */
package com.im.imsdk.utils

import com.google.gson.Gson
import com.im.imsdk.entitys.LoginBean
import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

object CacheUtil {
    private const val MMKV_ID: String = "im_mmkv_id"

    @JvmStatic fun getUserInfo(token: String?): LoginBean? {
        if (token.isNullOrEmpty()) return null
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        return mmkv.decode("login_resp_$token", LoginBean::class.java)
    }

    @JvmStatic fun setUserInfo(token: String?, loginResp: LoginBean?) {
        if (token.isNullOrEmpty()) return
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // A null loginResp is saved as the JSON text null, which getUserInfo then parses back to
        // null.
        mmkv.encode("login_resp_$token", loginResp)
    }

    /** Reads a JSON string stored under [key]; returns null when it is missing or cannot be parsed. */
    fun <T> MMKV.decode(key: String, clazz: Class<T>): T? {
        try {
            val gson = decodeString(key, "")
            if (!gson.isNullOrEmpty()) {
                return Gson().fromJson(gson, clazz)
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun <T> MMKV.encode(key: String, any: T) {
        // The member encode(String, String) takes precedence over this extension, so this call
        // saves the JSON text rather than calling itself.
        encode(key, Gson().toJson(any))
    }
}
