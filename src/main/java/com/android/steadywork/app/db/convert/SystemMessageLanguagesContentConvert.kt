/*
 * Stores the CreateNoticeReq.LanguageContent list of a system message as a JSON string column in
 * greenDAO and rebuilds it on load. A null list becomes an empty string, and empty text becomes a
 * new ArrayList, so that read yields a list the caller can modify.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.greenrobot.greendao.converter.PropertyConverter

class SystemMessageLanguagesContentConvert:PropertyConverter<MutableList<CreateNoticeReq.LanguageContent>,String>{
    val gson = Gson()

    override fun convertToDatabaseValue(entityProperty: MutableList<CreateNoticeReq.LanguageContent>?): String {
        return try{
            entityProperty?.let {
                gson.toJson(it)
            } ?: ""
        }catch (e: java.lang.IllegalArgumentException){
            ""
        }
    }

    override fun convertToEntityProperty(databaseValue: String?): MutableList<CreateNoticeReq.LanguageContent> {
        return try{
            if (TextUtils.isEmpty(databaseValue)){
                ArrayList()
            }else{
                // The token is declared as List, and Gson creates an ArrayList for that type,
                // which satisfies the MutableList return.
                val type: Type = object : TypeToken<List<CreateNoticeReq.LanguageContent>>()  {}.type
                gson.fromJson<MutableList<CreateNoticeReq.LanguageContent>>(databaseValue,type)
            }
        }catch (e: java.lang.IllegalArgumentException){
            ArrayList()
        }
    }
}
