/*
 * Turns raw stream-message bytes into a SubtitleMessage by decoding them as an Agora
 * speech-to-text protobuf Text, keeping only entries that are not translations and have non-blank
 * text. parse is the entry point and maps null, empty or undecodable input to null.
 */
package com.dalralia.util

import io.agora.rtc.speech2text.AgoraSpeech2TextProtobuffer

object SubtitleStreamMessageParser {

    /**
     * 是否接受翻译字幕（dataType=translate），默认不接受。
     */
    private const val ACCEPT_TRANSLATE = false
    const val DATA_TYPE_TRANSLATE = "translate"
    const val DATA_TYPE_TRANSCRIBE = "transcribe"


    /**
     * Throws on malformed protobuf bytes; parse catches that.
     */
    private fun parseOrNull(bytes: ByteArray): SubtitleMessage? {
        val text = AgoraSpeech2TextProtobuffer.Text.parseFrom(bytes)
        // 翻译字幕默认过滤
        if (text.dataType == DATA_TYPE_TRANSLATE) {
            return null
        }
        val wordList = text.wordsList
        if (wordList.isEmpty()) return null
        // Words are joined with no separator and then trimmed, so "Hel" and "lo " give "Hello".
        val textContent = wordList.joinToString(separator = "") { it.text }.trim()
        if (textContent.isEmpty()) return null

        // isFinal is true only when every word is final.
        return SubtitleMessage(
            speakerUid = text.uid.toInt(),
            text = textContent,
            isFinal = wordList.all { it.isFinal },
            dataType = text.dataType,
            culture = text.culture,
            sentenceId = text.sentenceId,
            timeMs = text.time,
            textTs = text.textTs,
            durationMs = text.durationMs
        )
    }

    fun parse(bytes: ByteArray?): SubtitleMessage? {
        if (bytes == null || bytes.isEmpty()) return null
        return try {
            parseOrNull(bytes)
        } catch (e: Exception) {
            null
        }
    }
}
