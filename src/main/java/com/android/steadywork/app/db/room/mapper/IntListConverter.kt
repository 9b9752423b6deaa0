/*
 * Stores an Int list for Room as one comma-joined string: [1, 2] becomes "1,2", and null becomes
 * empty.
 */
package com.android.steadywork.app.db.room.mapper

import androidx.room.TypeConverter

class IntListConverter {
    @TypeConverter
    fun fromList(list: List<Int>?): String {
        return list?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun toList(value: String): List<Int> {
        return if (value.isEmpty()) emptyList()
        else value.split(",").map { it.toInt() }
    }
}
