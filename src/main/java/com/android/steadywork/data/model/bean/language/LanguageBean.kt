/*
 * Makes the language data passable through a Parcel by hand. The outer writer puts the primary
 * code, then the item count, then each item's two strings, and the reader must take them back in
 * that same order. Each item writes its code before its name and reads them in that order too.
 */
package com.android.steadywork.data.model.bean.language

import android.os.Parcel
import android.os.Parcelable

/**
 * 语言相关数据
 */
data class LanguageBean(
    /**
     * 首选的语言编码
     */
    val primaryLanguageCode: String,

    /**
     * 语言列表
     */
    val languages: List<LanguageItem>,
) : Parcelable {

    /**
     * 语言信息
     */
    data class LanguageItem(
        /**
         * 语言编码
         */
        val languageCode: String,

        /**
         * 语言名称
         */
        val languageName: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(languageCode)
            dest.writeString(languageName)
        }

        companion object CREATOR : Parcelable.Creator<LanguageItem> {
            override fun createFromParcel(parcel: Parcel): LanguageItem {
                // Arguments are read in the order writeToParcel wrote them; the !! throws if a
                // null string was read.
                return LanguageItem(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LanguageItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(primaryLanguageCode)
        // The count tells createFromParcel how many items follow; without it the reader could not
        // tell where the list ends.
        dest.writeInt(languages.size)
        languages.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LanguageBean> {
        override fun createFromParcel(parcel: Parcel): LanguageBean {
            val primaryLanguageCode = parcel.readString()!!
            val n = parcel.readInt()
            val languages = ArrayList<LanguageItem>(n).apply {
                repeat(n) {
                    add(LanguageItem.createFromParcel(parcel))
                }
            }
            return LanguageBean(primaryLanguageCode, languages)
        }

        override fun newArray(size: Int): Array<LanguageBean?> {
            return arrayOfNulls(size)
        }
    }
}
