/*
 * Formats values for display and checks input strings, all as stateless functions on one object.
 * Date helpers render months with Chinese names and weekdays as English abbreviations. Contact
 * helpers add a "+" area-code prefix and can mask phone numbers and the local part of email
 * addresses. Resource helpers look up strings by name in the app package. getXmlShowHidePhone
 * delegates to getPhone and getUnicodeLength relies on isAscii, so changing those shared pieces
 * also changes their callers.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.text.TextUtils
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.blankj.utilcode.util.RegexUtils
import com.github.promeg.pinyinhelper.Pinyin
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * 字符串工具类
 */
object StrUtil {

    /**
     * 检验string是否是ASCII
     */
    private fun isAscii(c: Char): Boolean {
        // Counts code units 0..127 as ASCII, so 'a' passes and '中' does not.
        return c < 128.toChar()
    }

    /**
     * 判断字符串是否是数字串
     */
    private fun isNumeric(strIn: String): Boolean {
        // An empty string has no characters to reject, so it returns true.
        for (i in strIn.length - 1 downTo 0) {
            val ch = strIn[i]
            if (!Character.isDigit(ch)) {
                return false
            }
        }
        return true
    }

    /**
     * YearMonth to style
     */
    fun YearMonth.displayText(isShort: Boolean = false): String {
        // The default isShort = false is passed on to Month.displayText, which overrides that
        // function's own default of true, so a plain call gives the full Chinese month name
        // followed by a space and the year.
        return "${month.displayText(isShort)} $year"
    }

    /**
     * If the current year date is displayed only in month format
     * YearMonth to style
     */
    fun YearMonth.displayTextIfYearIsCurrentYear(isShort: Boolean = false): String {
        // Compares against the device's current date, so the same value can render differently
        // once the year changes.
        val nowDate = LocalDate.now()
        val year = nowDate.year
        // In the current year only the month number and 月 are shown; any other year gets the year,
        // 年 and the Chinese month name.
        return if (this.year == year) {
            "${month.value}月"
        } else {
            "${this.year}年${month.displayText(isShort)}"
        }
    }

    /**
     * Month to style
     */
    fun Month.displayText(isShort: Boolean = true): String {
        val style = if (isShort) {
            TextStyle.SHORT
        } else {
            TextStyle.FULL
        }
        return getDisplayName(style, Locale.CHINESE)
    }

    /**
     * DayOfWeek to style
     */
    fun DayOfWeek.displayText(isShort: Boolean = false): String {
        // The style is always SHORT, so isShort only switches case: Monday gives "Mon", or "MON"
        // when isShort is true.
        val style = TextStyle.SHORT
        val locale = Locale.ENGLISH
        val xStr = getDisplayName(style, locale)
        return if (isShort) {
            xStr.uppercase(locale)
        } else {
            xStr
        }
    }

    fun String.getGender(): String {
        // Only exact "M" and "F" match; lowercase, empty or any other value falls to the
        // confidential string. Reads resources through App.instance, so the application object
        // must already be set up.
        return when (this) {
            "M" -> {
                App.instance.getString(R.string.male)
            }
            "F" -> {
                App.instance.getString(R.string.female)
            }
            else -> {
                App.instance.getString(R.string.confidential)
            }
        }
    }

    /**
     * Formats as "+areaCode phone", optionally masking the middle digits
     */
    fun getPhone(areaCode: String = "", phoneNo: String, isHide: Boolean = true): String {
        // Numbers shorter than 7 characters are shown whole, because masking keeps 3 leading and 4
        // trailing characters and needs at least 7 to do that.
        return if (TextUtils.isEmpty(phoneNo)) {
            ""
        } else if (phoneNo.length < 7) {
            "+$areaCode $phoneNo"
        } else {
            // Example: areaCode "86" and phoneNo "13812345678" give "+86 138****5678"; with isHide
            // false the result is "+86 13812345678".
            if (isHide) {
                "+$areaCode ${phoneNo.substring(0, 3)}****${phoneNo.substring(phoneNo.length - 4)}"
            } else {
                "+$areaCode $phoneNo"
            }
        }
    }

    fun getEmail(email: String, isHide: Boolean = true): String {
        return if (TextUtils.isEmpty(email)) {
            ""
        } else {
            // Only the first two parts of the split are used, so any text after a second "@" is
            // not shown.
            val emailList = email.split("@")
            if (emailList.size < 2) {
                email
            } else {
                if (isHide) {
                    if (emailList[0].length >= 6) {
                        "${emailList[0].substring(0, 2)}***${
                            emailList[0].substring(
                                emailList[0].length - 1,
                                emailList[0].length
                            )
                        }" + "@${emailList[1]}"
                    } else {
                        "${emailList[0]}***@${emailList[1]}"
                    }
                } else {
                    email
                }
            }
        }
    }

    /**
     * is password
     */
    fun isPassword(str: String): Boolean {
        // The lookaheads reject strings made only of digits or only of letters; the class limits
        // input to letters, digits and the listed symbols.
        val regex =
            "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z\\~\\!\\#\\@\\$\\%\\^\\&\\*\\_\\+\\{\\}\\:\\|\\?\\-\\=\\;\\'\\,\\.\\/]{6,16}$"
        // The explicit length check repeats the {6,16} bound in the regex.
        return RegexUtils.isMatch(regex, str) && str.length in 6..16
    }

    fun toPinyin(name: String): String {
        // Empty input returns "" without calling the Pinyin library; otherwise the syllables are
        // joined with no separator.
        return if (TextUtils.isEmpty(name)) {
            ""
        } else {
            Pinyin.toPinyin(name, "")
        }
    }

    fun getXmlShowPhone(areaCode: String? = "", phoneNo: String?): String {
        // A null or empty phone number gives ""; an empty or null area code gives the bare number
        // with no "+".
        return phoneNo?.let {
            if (it.isEmpty()) {
                ""
            } else {
                if (areaCode.isNullOrEmpty()) {
                    phoneNo
                } else {
                    "+$areaCode $phoneNo"
                }
            }
        } ?: ""
    }

    /**
     * xml show area code
     */
    fun getXmlAreaCode(areaCode: String?): String {
        return if (areaCode.isNullOrEmpty()) {
            ""
        } else {
            "+$areaCode"
        }
    }

    fun getXmlShowHidePhone(areaCode: String = "", phoneNo: String): String {
        // Without an area code the number is returned unmasked; with one, getPhone masks it by
        // default.
        return if (TextUtils.isEmpty(areaCode)) {
            phoneNo
        } else {
            getPhone(areaCode, phoneNo)
        }
    }

    /**
     * fetch string
     */
    fun getStrByName(context: Context, resName: String): String {
        // getIdentifier returns 0 when no string resource has that name, and the function then
        // returns "".
        val resId: Int = context.resources.getIdentifier(resName, "string", context.packageName)
        //string exists
        return if (resId != 0) {
            context.resources.getString(resId)
        } else {
            ""
        }
    }

    fun getStrByName(
        context: Context,
        resName: String,
        formatArg: Array<Any>? = null
    ): String {
        val resId: Int = context.resources.getIdentifier(resName, "string", context.packageName)
        //string exists
        return if (resId != 0) {
            formatArg?.let {
                // From 1 to 4 arguments are spread into getString. An empty array, or one with
                // more than four arguments, gives the unformatted string.
                when (it.size) {
                    1 -> context.getString(resId, it[0])
                    2 -> context.getString(resId, it[0], it[1])
                    3 -> context.getString(resId, it[0], it[1], it[2])
                    4 -> context.getString(resId, it[0], it[1], it[2], it[3])
                    else -> context.getString(resId)
                }
            } ?: kotlin.run {
                context.getString(resId)
            }
        } else {
            ""
        }
    }

    fun getUnicodeLength(s: CharSequence): Int {
        var unicodeLength = 0
        if (TextUtils.isEmpty(s)) {
            return unicodeLength
        }
        // Counts UTF-16 code units, so "a中" measures 3, and an emoji stored as a surrogate pair
        // measures 4.
        val chars = s.toString().toCharArray()
        for (i in chars.indices) {
            unicodeLength += if (isAscii(chars[i])) {
                1
            } else {
                2
            }
        }
        return unicodeLength
    }
}
