/*
 * Converts a list of integers to a JSON array string for a greenDAO column and back; for example,
 * [1, 2] is stored as "[1,2]", and null or empty text reads as an empty list.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class ExternalCommunicationTypeConvert : PropertyConverter<List<Int>,String> {
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: List<Int>?): String {
        return try{
            if(entityProperty!=null) gson.toJson(entityProperty) else ""
        }catch (e: java.lang.IllegalArgumentException){
            ""
        }
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Int> {
        return try{
            if (TextUtils.isEmpty(databaseValue)){
                ArrayList()
            }else{
                // Gson parses the JSON numbers against the Int element type the token gives, so
                // the values come back as integers.
                val type: Type = object : TypeToken<List<Int>>()  {}.type
                gson.fromJson<List<Int>>(databaseValue,type)
            }
        }catch (e: java.lang.IllegalArgumentException){
            ArrayList()
        }
    }
}
