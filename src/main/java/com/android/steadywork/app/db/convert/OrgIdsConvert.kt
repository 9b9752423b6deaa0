/*
 * Stores a list of long ids in one greenDAO text column as a JSON array, such as [10, 42] written
 * as "[10,42]", and parses it back.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class OrgIdsConvert : PropertyConverter<List<Long>,String> {
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: List<Long>?): String {
        return try{
            if(entityProperty!=null) gson.toJson(entityProperty) else ""
        }catch (e: java.lang.IllegalArgumentException){
            ""
        }
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Long> {
        return try{
            // Null and empty text both give a new empty ArrayList, so a null list written as ""
            // comes back empty.
            if (TextUtils.isEmpty(databaseValue)){
                ArrayList()
            }else{
                val type: Type = object : TypeToken<List<Long>>()  {}.type
                gson.fromJson<List<Long>>(databaseValue,type)
            }
        }catch (e: java.lang.IllegalArgumentException){
            ArrayList()
        }
    }
}
