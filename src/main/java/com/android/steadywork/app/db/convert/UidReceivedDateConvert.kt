/*
 * Turns a list of UidReceivedDateBean values into a JSON string for a greenDAO column and back,
 * using one shared Gson instance. Null or empty input on either side becomes an empty string or an
 * empty list rather than null.
 */
package com.android.steadywork.app.db.convert

import android.text.TextUtils
import com.android.steadywork.data.model.bean.email.EmailFolderBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import org.greenrobot.greendao.converter.PropertyConverter

class UidReceivedDateConvert : PropertyConverter<List<EmailFolderBean.UidReceivedDateBean>, String> {

    @NotNull
    val gson: Gson = Gson()

    /**
     * 存数据库
     */
    @NotNull
    override fun convertToDatabaseValue(@Nullable entityProperty: List<EmailFolderBean.UidReceivedDateBean>?): String {
        // A null list is stored as an empty string, not as SQL NULL. A Gson
        // IllegalArgumentException during serialization also gives an empty string.
        entityProperty?.let {
            try {
                return gson.toJson(it)
            } catch (e: IllegalArgumentException) {
                // falls back to an empty value below
            }
            return ""
        } ?: return ""
    }

    /**
     * 取出数据库
     */
    @NotNull
    override fun convertToEntityProperty(@Nullable databaseValue: String?): List<EmailFolderBean.UidReceivedDateBean> {
        try {
            // A null or empty column value returns an empty list without calling Gson, and so does
            // the empty string written for a null list.
            if (TextUtils.isEmpty(databaseValue)) return emptyList()
            return gson.fromJson(databaseValue, object : TypeToken<List<EmailFolderBean.UidReceivedDateBean>>() {}.type)
        } catch (e: IllegalArgumentException) {
            // falls back to an empty list below
        }
        return emptyList()
    }
}
