/*
 * Lets greenDAO keep a list of integers in one text column by converting it to and from a Gson
 * JSON array; for example, [3, 7] is stored as "[3,7]".
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class DisplayKeysConvert : PropertyConverter<List<Int>, String> {
    val gson = Gson()

    override fun convertToDatabaseValue(list: List<Int>?): String {
        try{
            // A null list is stored as an empty string, which reads back as an empty list, not
            // null.
            return if (list != null) {
                val json = gson.toJson(list)
                json
            } else {
                ""
            }
        }catch(e: IllegalArgumentException){
            return ""
        }
    }

    override fun convertToEntityProperty(str: String?): List<Int> {
        try{
            return if (TextUtils.isEmpty(str)) ArrayList() else {
                val listType: Type = object : TypeToken<List<Int?>?>() {}.type
                val list: List<Int> = gson.fromJson(str, listType)
                list
            }
        }catch(e: IllegalArgumentException){
            return ArrayList()
        }
    }
}
