/*
 * Maps one EmailConfig object to a JSON string column for greenDAO and back. Unlike the list
 * converters, an empty or null column reads as null, so the entity property can be null.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.android.steadywork.data.model.bean.email.EmailConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class EmailConfigConvert : PropertyConverter<EmailConfig,String> {
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: EmailConfig?): String {
        return try{
            // A null config is written as an empty string, which the reader turns back into null.
            if(entityProperty!=null) gson.toJson(entityProperty) else ""
        }catch (e: java.lang.IllegalArgumentException){
            ""
        }

    }

    override fun convertToEntityProperty(databaseValue: String?): EmailConfig? {
        return try{
            if (TextUtils.isEmpty(databaseValue)){
                null
            }else{
                val type: Type = object : TypeToken<EmailConfig>()  {}.type
                gson.fromJson<EmailConfig>(databaseValue,type)
            }
        }catch (e: java.lang.IllegalArgumentException){
            null
        }

    }
}
