/*
 * Converts beans to and from JSON through one shared Gson, so every call uses the same default
 * settings.
 */
package com.android.steadywork.app.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON to and from beans, with one shared Gson.
 */
object JsonUtil {

    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /**
     * Takes a Type, so generic targets such as lists keep their element type.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> jsonToBean(json: String?, clazz: Class<T>): T = fromJson(json, clazz)
}
