/*
 * Builds and filters the country-code list for an alphabetically indexed picker. Each entry gets
 * an index tag from the first character of its localized name, with Chinese characters converted
 * through Pinyin and non-letters tagged '#'. Entries with tags A–Z sort first, in letter order,
 * and all other tags follow after Z. Within a tag, entries sort by name. Filtering matches a
 * trimmed keyword against the localized, English, Chinese and traditional names, the area code and
 * the country code.
 */
package com.android.steadywork.app.util

import android.content.Context
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.data.model.bean.login.CountryCodeIndexBean
import com.github.promeg.pinyinhelper.Pinyin
import java.util.Locale

object CountryCodeSortUtil {

    private fun getSortLetter(name: String): Char {
        if (name.isEmpty()) return '#'
        val first = name[0]
        if (!first.isLetter()) return '#'
        // If Pinyin yields nothing, the uppercased character itself is used. A letter such as 'é'
        // becomes 'É', which sortWeight ranks together with '#'.
        return Pinyin.toPinyin(first.toString(), "").firstOrNull()?.uppercaseChar() ?: first.uppercaseChar()
    }

    private fun sortWeight(tag: String): Int {
        val ch = tag.firstOrNull() ?: '#'
        // 'A'..'Z' map to codes 65..90, and 91 ranks every other tag, '#' included, after 'Z'.
        return if (ch in 'A'..'Z') ch.code else 91
    }

    fun buildIndexList(context: Context, countryList: List<CountryBean>): MutableList<CountryCodeIndexBean> =
        countryList
            .map { country ->
                val name = country.getName(context)
                CountryCodeIndexBean(country, name).apply {
                    baseIndexTag = getSortLetter(name).toString()
                }
            }
            .sortedWith(
                compareBy(
                    { sortWeight(it.baseIndexTag) },
                    { it.country.getName(context) },
                ),
            )
            .toMutableList()

    fun filterIndexList(
        context: Context,
        sourceList: List<CountryCodeIndexBean>,
        keyword: String,
    ): MutableList<CountryCodeIndexBean> {
        val trimmed = keyword.trim()
        // A blank keyword returns a copy of the whole source list.
        if (trimmed.isEmpty()) return sourceList.toMutableList()

        val lowerKeyword = trimmed.lowercase(Locale.getDefault())
        return sourceList.filter { indexBean ->
            val country = indexBean.country
            country.getName(context).contains(trimmed, ignoreCase = true) ||
                country.enName.contains(trimmed, ignoreCase = true) ||
                country.cnName.contains(trimmed, ignoreCase = true) ||
                country.tcName.contains(trimmed, ignoreCase = true) ||
                country.areaCode.contains(trimmed) ||
                "+${country.areaCode}".contains(lowerKeyword) ||
                country.countryCode.contains(trimmed, ignoreCase = true)
        }.toMutableList()
    }
}
