/*
 * Stores an email's attachment list as JSON text in a greenDAO column and rebuilds it on read.
 * Null is written as an empty string, and an empty or null column reads back as an empty list.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.android.steadywork.data.model.bean.email.Attachment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class EmailAttachmentsConvert : PropertyConverter<List<Attachment>,String>{
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: List<Attachment>?): String {
        return try{
            entityProperty?.let {
                gson.toJson(it)
            } ?: ""
        }catch (e: java.lang.IllegalArgumentException){
            ""
        }

    }

    override fun convertToEntityProperty(databaseValue: String?): List<Attachment> {
        return try{
            if (TextUtils.isEmpty(databaseValue)){
                ArrayList()
            }else{
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // Attachment objects rather than generic maps.
                val type: Type = object : TypeToken<List<Attachment>>()  {}.type
                gson.fromJson<List<Attachment>>(databaseValue,type)
            }
        }catch (e: java.lang.IllegalArgumentException){
            ArrayList()
        }

    }
}
