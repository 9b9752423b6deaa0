/*
 * Gson adapter for a single CustomRemind, written as an object with "unit" and "value" keys or as
 * JSON null. Reading accepts null, one object, or an array whose first object is kept. Any other
 * token is skipped and read as null.
 */
package com.android.steadywork.data.model.bean.calendar

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CustomRemindTypeAdapter : TypeAdapter<CustomRemind?>() {
    override fun write(out: JsonWriter, remind: CustomRemind?) {
        if (remind == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("unit").value(remind.unit)
        out.name("value").value(remind.value)
        out.endObject()
    }

    override fun read(reader: JsonReader): CustomRemind? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BEGIN_OBJECT -> readObject(reader)
            JsonToken.BEGIN_ARRAY -> {
                // Only the first object of an array is kept.
                var result: CustomRemind? = null
                reader.beginArray()
                // Every element has to be read or skipped before endArray. Once result is set,
                // later objects are skipped as well.
                while (reader.hasNext()) {
                    if (result == null && reader.peek() == JsonToken.BEGIN_OBJECT) {
                        result = readObject(reader)
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endArray()
                result
            }
            else -> {
                // Skipping the unexpected primitive keeps the reader in step with the surrounding
                // document.
                reader.skipValue()
                null
            }
        }
    }

    /**
     * A missing "unit" falls back to minutes and a missing "value" falls back to 15, and unknown
     * keys are skipped. The values are kept as read, with no clamping.
     */
    private fun readObject(reader: JsonReader): CustomRemind {
        var unit = CustomRemind.UNIT_MINUTE
        var value = 15

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "unit" -> unit = reader.nextInt()
                "value" -> value = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return CustomRemind(unit, value)
    }
}
