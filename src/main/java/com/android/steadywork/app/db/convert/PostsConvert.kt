/*
 * Turns a list of ContactUserPostBean objects into JSON text for a greenDAO column and back,
 * writing null as an empty string and reading empty text as an empty list.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.android.steadywork.data.model.bean.contact.ContactUserPostBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class PostsConvert : PropertyConverter<List<ContactUserPostBean>, String> {
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: List<ContactUserPostBean>?): String {
        // Nothing is caught in this converter, so any exception Gson throws reaches the greenDAO
        // caller.
        return if(entityProperty!=null) gson.toJson(entityProperty) else ""
    }

    override fun convertToEntityProperty(databaseValue: String?): List<ContactUserPostBean> {
        return if (TextUtils.isEmpty(databaseValue)){
            ArrayList()
        }else{
            val type: Type = object : TypeToken<List<ContactUserPostBean>>()  {}.type
            gson.fromJson<List<ContactUserPostBean>>(databaseValue,type)
        }
    }
}
