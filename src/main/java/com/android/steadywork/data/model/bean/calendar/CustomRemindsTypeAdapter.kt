/*
 * Gson adapter for a list of reminders. On write it normalizes the list first, then emits an array
 * of unit and value objects, or null when nothing remains. On read it accepts an array, a lone
 * object wrapped into a one-item list, or null, and any other token is skipped and gives null.
 * Entries are clamped in both directions, and lists are deduplicated on write and when read from
 * an array.
 */
package com.android.steadywork.data.model.bean.calendar

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CustomRemindsTypeAdapter : TypeAdapter<List<CustomRemind>?>() {
    override fun write(out: JsonWriter, list: List<CustomRemind>?) {
        // normalizeList turns a null input into an empty list, so both null and empty input end up
        // written as null.
        val normalized = CustomRemind.normalizeList(list)
        // An empty list is written as null.
        if (normalized.isEmpty()) {
            out.nullValue()
            return
        }
        out.beginArray()
        for (remind in normalized) {
            writeObject(out, remind)
        }
        out.endArray()
    }

    override fun read(reader: JsonReader): List<CustomRemind>? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BEGIN_ARRAY -> readArray(reader)
            // For example, {"unit":3,"value":2} reads as a one-item list of two days.
            JsonToken.BEGIN_OBJECT -> listOf(readObject(reader))
            else -> {
                reader.skipValue()
                null
            }
        }
    }

    private fun readArray(reader: JsonReader): List<CustomRemind> {
        val reminds = mutableListOf<CustomRemind>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Numbers, strings or nested arrays inside the array are skipped instead of failing
            // the whole list.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reminds.add(readObject(reader))
            } else {
                reader.skipValue()
            }
        }
        reader.endArray()
        // readObject has already clamped each entry, so this call mainly drops repeats, for
        // example two copies of 5 minutes become one.
        return CustomRemind.normalizeList(reminds)
    }

    private fun writeObject(out: JsonWriter, remind: CustomRemind) {
        out.beginObject()
        out.name("unit").value(remind.unit)
        out.name("value").value(remind.value)
        out.endObject()
    }

    /**
     * A missing key falls back to minutes or to 15, and the result is clamped, so
     * {"unit":4,"value":9} gives 4 weeks.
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

        return CustomRemind.clamp(unit, value)
    }
}
