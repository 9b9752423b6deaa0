/*
 * Converts a list of ContactUserOrgBean objects to JSON text for a greenDAO column and back again.
 * Writing a null list gives an empty string, and reading an empty or null string gives an empty
 * list. An IllegalArgumentException from Gson in either direction is turned into those same empty
 * values.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.android.steadywork.data.model.bean.contact.ContactUserOrgBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class OrgsConvert : PropertyConverter<List<ContactUserOrgBean>, String> {
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: List<ContactUserOrgBean>?): String {
        return try{
            if(entityProperty!=null) gson.toJson(entityProperty) else ""
        }catch (e: java.lang.IllegalArgumentException){
            ""
        }
    }

    override fun convertToEntityProperty(databaseValue: String?): List<ContactUserOrgBean> {
        return try{
            if (TextUtils.isEmpty(databaseValue)){
                ArrayList()
            }else{
                val type: Type = object : TypeToken<List<ContactUserOrgBean>>()  {}.type
                gson.fromJson<List<ContactUserOrgBean>>(databaseValue,type)
            }
        }catch (e: java.lang.IllegalArgumentException){
            ArrayList()
        }
    }
}
