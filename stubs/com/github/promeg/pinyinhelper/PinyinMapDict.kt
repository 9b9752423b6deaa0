/*
 * Stand-in for TinyPinyin's PinyinMapDict (com.github.promeg.pinyinhelper): custom words and their
 * readings, one reading for each character of a word, that Pinyin uses before its own.
 */
package com.github.promeg.pinyinhelper

abstract class PinyinMapDict {
    abstract fun mapping(): Map<String, Array<String?>?>?
}
