/*
 * Stand-in for TinyPinyin's Pinyin (com.github.promeg.pinyinhelper). It hands the conversion of each
 * character on to pinyin4j (its first reading, in capitals, without tones, "ü" as "V"), after the
 * custom words of the PinyinMapDict given to init, longest word first.
 */
package com.github.promeg.pinyinhelper

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

object Pinyin {

    class Config internal constructor(internal val dicts: List<PinyinMapDict>) {
        fun with(dict: PinyinMapDict): Config = Config(dicts + dict)
    }

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    @Volatile
    private var words: Map<String, Array<String?>> = emptyMap()
    private var longestWord = 0

    @JvmStatic
    fun newConfig(): Config = Config(emptyList())

    @JvmStatic
    fun init(config: Config) {
        val merged = HashMap<String, Array<String?>>()
        config.dicts.forEach { dict ->
            dict.mapping()?.forEach { (word, readings) -> if (readings != null) merged[word] = readings }
        }
        longestWord = merged.keys.maxOfOrNull { it.length } ?: 0
        words = merged
    }

    private fun reading(c: Char): String? =
        synchronized(format) { PinyinHelper.toHanyuPinyinStringArray(c, format) }?.firstOrNull()

    @JvmStatic
    fun isChinese(c: Char): Boolean = reading(c) != null

    /** The reading of [c], or [c] itself when it is not a Chinese character. */
    @JvmStatic
    fun toPinyin(c: Char): String =
        words[c.toString()]?.firstOrNull()?.uppercase() ?: reading(c) ?: c.toString()

    /** Each character of [str] as its reading or itself, joined by [separator]. */
    @JvmStatic
    fun toPinyin(str: String, separator: String): String {
        val parts = ArrayList<String>(str.length)
        var i = 0
        while (i < str.length) {
            val word = (minOf(longestWord, str.length - i) downTo 2).firstNotNullOfOrNull { length ->
                str.substring(i, i + length).takeIf { it in words }
            }
            if (word != null) {
                val readings = words.getValue(word)
                word.indices.forEach { index -> parts += readings.getOrNull(index)?.uppercase() ?: toPinyin(word[index]) }
                i += word.length
            } else {
                parts += toPinyin(str[i])
                i++
            }
        }
        return parts.joinToString(separator)
    }
}
