package com.android.steadywork.app.db.room.mapper

import androidx.room.TypeConverter
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a schedule's custom reminders as JSON text; NULL reads back as null. */
class CustomRemindConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromCustomRemind(list: List<CustomRemind>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toCustomRemind(value: String?): MutableList<CustomRemind>? {
        if (value.isNullOrEmpty()) return null
        return gson.fromJson(value, object : TypeToken<MutableList<CustomRemind>>() {}.type)
    }
}
