/*
 * Keeps the recent emoji list for each userId as a single JSON map stored in MMKV under one key.
 * Every call decodes the whole map, and each change writes the whole map back.
 * getRecentQuickReplyEmoji puts the recent list first and fills the rest with default emojis.
 */
package com.android.steadywork.app.util

import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager

/**
 * 近期表情管理器
 * 使用 MMKV 存储每个会话（userId）的近期表情
 * 键名格式：recentEmojiMap
 */
object RecentEmojiManager {
    private const val MAX_SIZE = 10
    private const val KEY_RECENT_EMOJI = "recentEmojiMap"
    private val gson = Gson()
    private val kv: MMKV = MMKV.mmkvWithID("app")

    // 获取所有会话的近期表情 map
    private fun getAllRecentEmojiMap(): MutableMap<String, MutableList<EmojiResourceBean>> {
        val json = kv.decodeString(KEY_RECENT_EMOJI)
        // A missing key, malformed JSON or a null decode result all give an empty map. The next
        // save then overwrites the bad value.
        return if (json == null) mutableMapOf()
        else try {
            val type = object : TypeToken<MutableMap<String, MutableList<EmojiResourceBean>>>() {}.type
            gson.fromJson<MutableMap<String, MutableList<EmojiResourceBean>>>(json, type) ?: mutableMapOf()
        } catch (e: Exception) {
            mutableMapOf()
        }
    }

    // 保存所有会话的近期表情 map
    private fun saveAllRecentEmojiMap(map: Map<String, MutableList<EmojiResourceBean>>) {
        kv.encode(KEY_RECENT_EMOJI, gson.toJson(map))
    }

    /**
     * 添加近期表情（自动去重，限制最大数量）
     */
    fun addRecentEmoji(userId: String, emoji: EmojiResourceBean) {
        val map = getAllRecentEmojiMap()
        // The list is deduplicated with EmojiResourceBean equality, and re-adding an emoji moves
        // it to the front.
        val list = map.getOrPut(userId) { mutableListOf() }
        // 去重：如果已存在则移除
        list.remove(emoji)
        // 添加到首位
        list.add(0, emoji)
        // 限制最大数量
        if (list.size > MAX_SIZE) {
            // Example: a stored list of 10 grows to 11 after the insert, and its last (oldest)
            // entry is dropped.
            list.removeAt(list.size - 1)
        }
        map[userId] = list
        saveAllRecentEmojiMap(map)
    }

    /**
     * 清空某个会话的近期表情
     */
    fun clearRecentEmoji(userId: String) {
        val map = getAllRecentEmojiMap()
        map.remove(userId)
        saveAllRecentEmojiMap(map)
    }

    /**
     * 获取某个会话的近期表情列表
     */
    fun getRecentEmoji(userId: String): MutableList<EmojiResourceBean> {
        return getAllRecentEmojiMap()[userId] ?: mutableListOf()
    }

    /**
     * 获取某个会话的快速回复表情列表（近期表情 + 默认表情，去重，最多 count 个）
     */
    fun getRecentQuickReplyEmoji(
        userId: String,
        count: Int = 10
    ): MutableList<EmojiResourceBean> {
        val defaultEmojis = FaceManager.getDefaultQuickReplyEmojiList(count)
        val recentList = getRecentEmoji(userId)
        val resultList = mutableListOf<EmojiResourceBean>()
        // 先加 recentList
        resultList.addAll(recentList)
        // 再加 defaultEmojis，去重
        for (emoji in defaultEmojis) {
            if (resultList.size >= count) break
            // Defaults are deduplicated by key here. Example: with 3 recent emojis and count 10,
            // up to 7 defaults whose keys are not already present are appended.
            if (resultList.none { it.key == emoji.key }) {
                resultList.add(emoji)
            }
        }
        // Trims the result when the recent list alone is longer than count, for example the first
        // 5 of 10 recent emojis when count is 5.
        return resultList.take(count).toMutableList()
    }
}
