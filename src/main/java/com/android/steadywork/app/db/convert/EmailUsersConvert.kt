/*
 * Persists a list of email users as one JSON text column through greenDAO, and returns an empty
 * list when the column is null or empty.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.android.steadywork.data.model.bean.email.EmailUserBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class EmailUsersConvert : PropertyConverter<List<EmailUserBean>,String> {
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: List<EmailUserBean>?): String {
        return try{
            // When Gson throws IllegalArgumentException, the value is stored as an empty string,
            // which later reads back as an empty list.
            if(entityProperty!=null) gson.toJson(entityProperty) else ""
        }catch (e: java.lang.IllegalArgumentException){
            ""
        }
    }

    override fun convertToEntityProperty(databaseValue: String?): List<EmailUserBean> {
        return try{
            if (TextUtils.isEmpty(databaseValue)){
                ArrayList()
            }else{
                val type: Type = object : TypeToken<List<EmailUserBean>>()  {}.type
                gson.fromJson<List<EmailUserBean>>(databaseValue,type)
            }
        }catch (e: java.lang.IllegalArgumentException){
            ArrayList()
        }
    }
}
