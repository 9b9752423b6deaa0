/*
 * Gson factory that parses ApiResponse normally; on a syntax error it retries once after moving a
 * primitive data value into an empty message. It returns null for every other type, so Gson uses
 * its own adapters for those. The reply is read into a tree first so it can be parsed twice.
 */
package com.android.steadywork.data.model.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ApiResponseTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != ApiResponse::class.java) {
            return null
        }

        // The delegate skips this factory, so using it cannot recurse back here.
        val delegate = gson.getDelegateAdapter<ApiResponse<out Any?>>(
            this,
            type as TypeToken<ApiResponse<out Any?>>
        )
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                delegate.write(out, value as ApiResponse<out Any?>?)
            }

            override fun read(reader: JsonReader): T? {
                val jsonElement = JsonParser.parseReader(reader)
                return try {
                    delegate.fromJsonTree(jsonElement) as T
                } catch (exception: JsonSyntaxException) {
                    // If the reply does not have the shape that can be rewritten, the first parse
                    // error is rethrown.
                    val normalizedElement = movePrimitiveDataToMessage(jsonElement) ?: throw exception
                    delegate.fromJsonTree(normalizedElement) as T
                }
            }
        }
    }

    /**
     * Example: {"code":0,"data":"expired"} becomes {"code":0,"message":"expired"} and data is left
     * absent. Returns null when data is missing or not a primitive, or when message already holds
     * a non-null value.
     */
    private fun movePrimitiveDataToMessage(jsonElement: JsonElement): JsonElement? {
        if (!jsonElement.isJsonObject) {
            return null
        }

        val responseObject = jsonElement.asJsonObject
        val dataElement = responseObject.get("data") ?: return null
        if (!dataElement.isJsonPrimitive) {
            return null
        }

        val messageElement = responseObject.get("message")
        if (messageElement != null && !messageElement.isJsonNull) {
            return null
        }

        responseObject.addProperty("message", dataElement.asString)
        responseObject.remove("data")
        return responseObject
    }
}
