/*
 * Loads a country list from a JSON file into memory and picks a country that fits the device
 * locale. init reads the file through getJsonFromFile, parses it with Gson and replaces the stored
 * list, which getCountry then searches by exact code; until init succeeds, getCountry returns
 * null. resolveCountryBySystemLocale instead works on a list the caller passes in. It gathers
 * two-letter region candidates from the system, app and default locales and returns the first
 * entry that matches any of them. Otherwise it falls back to a fixed country chosen by whether the
 * system uses Simplified Chinese.
 */
package com.android.steadywork.app.util

import android.content.res.Resources
import android.os.LocaleList
import com.android.steadywork.data.model.bean.CountryBean
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import me.hgj.jetpackmvvm.base.appContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedHashSet
import java.util.Locale

object CountryUtil {

    /**
     * Reads path/common/fileName line by line and joins the lines with no separator, so line
     * breaks are dropped; a missing file gives "" and an IO failure returns whatever was read
     * before it.
     */
    fun getJsonFromFile(fileName: String, path:String): String {
        val jsonString = StringBuilder()
        val file = File(path + "/common/" + fileName)

        if (!file.exists()) {
            return ""
        }
        var fileInputStream: FileInputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null

        try {
            fileInputStream = FileInputStream(file)
            inputStreamReader = InputStreamReader(fileInputStream)
            bufferedReader = BufferedReader(inputStreamReader)

            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                jsonString.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // 这里是对IOException的处理
        } finally {
            fileInputStream?.close()
            inputStreamReader?.close()
            bufferedReader?.close()
        }

        // 将StringBuilder转换为String
        return jsonString.toString()
    }

    //从文件读取Emoji文字字符串
    @Throws(IOException::class)
    fun getEmojiJsonFromFile(fileName: String, path:String): String {
        // Reads the same way as getJsonFromFile, but the file is path + fileName with nothing
        // inserted between them, so any separator must already be part of one of the two.
        val jsonString = StringBuilder()
        val file = File(path + fileName)

        if (!file.exists()) {
            return ""
        }
        var fileInputStream: FileInputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null

        try {
            fileInputStream = FileInputStream(file)
            inputStreamReader = InputStreamReader(fileInputStream)
            bufferedReader = BufferedReader(inputStreamReader)

            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                jsonString.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // 这里是对IOException的处理
        } finally {
            fileInputStream?.close()
            inputStreamReader?.close()
            bufferedReader?.close()
        }

        // 将StringBuilder转换为String
        return jsonString.toString()
    }

    /**
     * Holds the list from the last successful init and starts empty.
     */
    private var countryMap: MutableList<CountryBean> = mutableListOf()

    fun init(fileName: String, path: String) {
        val strList = getJsonFromFile(fileName, path)
        // A missing or empty file returns early and keeps the previously loaded list.
        if (strList.isEmpty() || strList.length <= 0) {
            return
        }

        countryMap.clear()
        countryMap = converJsonToMap(strList)
    }

    /**
     * Linear scan with a case-sensitive comparison; returns the first entry whose countryCode
     * equals key.
     */
    fun getCountry(key: String): CountryBean? {
        for (c in countryMap) {
            if (c.countryCode == key) {
                return c
            }
        }
        return null
    }

    fun getSystemCountryCodeCandidates(): List<String> {
        // LinkedHashSet drops repeats but keeps first-seen order, so system locales rank before
        // app locales and both before the default; e.g. system en-US plus default en-US yields
        // just [US].
        val candidates = LinkedHashSet<String>()
        collectLocaleCountry(Resources.getSystem().configuration.locales, candidates)
        collectLocaleCountry(appContext.resources.configuration.locales, candidates)
        addCountryCode(Locale.getDefault(), candidates)
        return candidates.toList()
    }

    fun resolveCountryBySystemLocale(countryList: List<CountryBean>): CountryBean? {
        if (countryList.isEmpty()) {
            return null
        }

        for (countryCode in getSystemCountryCodeCandidates()) {
            // Matching ignores case, so a list entry "us" still matches candidate US.
            val matched = countryList.firstOrNull { item ->
                item.countryCode.equals(countryCode, ignoreCase = true)
            }
            if (matched != null) {
                return matched
            }
        }

        // Reached only when no candidate region matches any entry.
        return resolveLanguageFallbackCountry(countryList)
    }

    private fun converJsonToMap(jsonString: String): MutableList<CountryBean> {
        val gson = GsonBuilder().serializeNulls().create()
        // Parses a JSON array into a list and casts it to the non-null element type.
        return gson.fromJson(jsonString, object : TypeToken<MutableList<CountryBean?>?>() {}.type) as MutableList<CountryBean>;
    }

    private fun collectLocaleCountry(localeList: LocaleList, countries: MutableSet<String>) {
        for (index in 0 until localeList.size()) {
            addCountryCode(localeList[index], countries)
        }
    }

    private fun addCountryCode(locale: Locale?, result: MutableSet<String>) {
        if (locale == null) {
            return
        }

        // The locale's own region is uppercased and kept only if it is exactly two letters, so
        // numeric regions such as 419 are skipped.
        locale.country.uppercase(Locale.ROOT).trim().let { countryCode ->
            if (isValidCountryCode(countryCode)) {
                result.add(countryCode)
            }
        }

        val languageTag = locale.toLanguageTag()
        // The last subtag of the language tag is also tried; e.g. zh-Hans-CN gives CN, while
        // zh-Hans gives HANS, which fails the two-letter check.
        if (!languageTag.contains('-')) {
            return
        }

        languageTag.substringAfterLast('-').uppercase(Locale.ROOT).let { countryCode ->
            if (isValidCountryCode(countryCode)) {
                result.add(countryCode)
            }
        }
    }

    private fun isValidCountryCode(countryCode: String): Boolean {
        // Char::isLetter also accepts non-ASCII letters.
        return countryCode.length == 2 && countryCode.all(Char::isLetter)
    }

    private fun resolveLanguageFallbackCountry(countryList: List<CountryBean>): CountryBean? {
        // Chinese systems look for area code 86, others for 65; if no entry has it, the paired
        // country code CN or SG is tried, and null results when neither is present.
        val targetAreaCode = if (isSystemSimplifiedChinese()) "86" else "65"
        countryList.firstOrNull { item -> item.areaCode == targetAreaCode }?.let { return it }

        val targetCountryCode = if (targetAreaCode == "86") "CN" else "SG"
        return countryList.firstOrNull { item -> item.countryCode.equals(targetCountryCode, ignoreCase = true) }
    }

    private fun isSystemSimplifiedChinese(): Boolean {
        // Only system locales are checked, not the app's own configuration.
        val locales = Resources.getSystem().configuration.locales
        for (index in 0 until locales.size()) {
            val locale = locales[index]
            if (locale.language != "zh") {
                continue
            }

            val languageTag = locale.toLanguageTag().lowercase(Locale.ROOT)
            // The tag counts when it names the Hans script, equals zh-cn, or has region CN; e.g.
            // zh-TW fails all three, while zh-Hans-HK passes on the script.
            if (languageTag.contains("hans") || languageTag == "zh-cn" || locale.country == "CN") {
                return true
            }
        }

        return false
    }
}
