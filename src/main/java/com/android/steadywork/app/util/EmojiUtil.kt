/*
 * Loads emoji, sticker and quick-reply definitions from JSON files under AppConfig.UNZIP_PATH and
 * keeps parsed copies in memory. getFaceList parses the "stickers" array of common.json once.
 * getFaceMap builds on that list to index every gif by its number. getQuickEmojiMap parses
 * "quick_reply" on its own. Each lazy fill uses double-checked locking on this object, and
 * clearCache empties all three caches so the next call reads the files again. getEmoji, getEmoji2
 * and getQuickEmojiList are not cached and read their file on every call.
 */
package com.android.steadywork.app.util

import android.text.TextUtils

import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.im.imsdk.gson.GsonUtil
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean
import com.tencent.qcloud.tuikit.tuichat.component.face.QuickEmojiBean

import org.json.JSONObject

object EmojiUtil {

    /**
     * Volatile so that a map swapped in by one thread is seen by others before they enter the
     * lock.
     */
    @Volatile
    private var faceListMap = mutableMapOf<Int, FaceBean.Gifface>()
    private val faceList: MutableList<FaceBean> = mutableListOf()
    @Volatile
    private var quickEmojiListMap = mutableMapOf<Int, QuickEmojiBean>()

    fun getEmoji(): String {
        val json = CountryUtil.getJsonFromFile("common.json", AppConfig.UNZIP_PATH)
        if (json.isNotEmpty()) {
            val jsonObject = JSONObject(json)
            // A missing key gives an empty string rather than throwing.
            return if (jsonObject.has("emoji")) jsonObject.getString("emoji") else ""
        }
        return ""
    }

    fun getEmoji2(): List<EmojiResourceBean> {
        val json = CountryUtil.getJsonFromFile("emoji_settings.json", AppConfig.UNZIP_PATH)
        // Empty file content gives an empty list instead of a parse.
        if (json.isEmpty()) return ArrayList()
        val gson = GsonBuilder().serializeNulls().create()
        val type = object : TypeToken<List<EmojiResourceBean>>() {
        }.type
        return gson.fromJson(json, type)
    }

    private fun getQuickEmoji(): String {
        val json = CountryUtil.getJsonFromFile("common.json", AppConfig.UNZIP_PATH)
        if (json.isNotEmpty()) {
            val jsonObject = JSONObject(json)
            return if (jsonObject.has("quick_reply")) jsonObject.getString("quick_reply") else ""
        }
        return ""
    }

    fun getFaceList(): List<FaceBean> {
        // An empty list also means "not loaded", so a missing file or key causes a fresh read on
        // every call.
        if (faceList.isEmpty()) {
            synchronized(this) {
                if (faceList.isEmpty()) {
                    val json = CountryUtil.getJsonFromFile("common.json", AppConfig.UNZIP_PATH)
                    if (json.isNotEmpty()) {
                        val jsonObject = JSONObject(json)
                        if (jsonObject.has("stickers")) {
                            // The !! turns a null parse result into a NullPointerException while
                            // the lock is held.
                            val list = GsonUtil.jsonToList(jsonObject.getString("stickers"), FaceBean::class.java)!!
                            faceList.addAll(list)
                        }
                    }
                }
            }
        }
        return faceList
    }

    fun getFaceMap(): Map<Int, FaceBean.Gifface> {
        if (faceListMap.isEmpty()) {
            synchronized(this) {
                if (faceListMap.isEmpty()) {
                    val list = getFaceList()
                    val map = mutableMapOf<Int, FaceBean.Gifface>()
                    list.forEach {
                        val listGif = it.gifface
                        // When two gifs share a number, the later one overwrites the earlier one.
                        listGif.forEach { gif ->
                            val index = gif.gifNum.toInt()
                            map[index] = gif
                        }
                    }
                    // The map is filled locally and assigned in one step, so readers never see a
                    // partly filled map.
                    faceListMap = map
                }
            }
        }
        // This is the cached instance itself, so clearCache empties maps that callers already
        // hold.
        return faceListMap
    }

    fun getQuickEmojiList(): List<QuickEmojiBean> {
        val json = getQuickEmoji()
        if (!TextUtils.isEmpty(json)) {
           return  GsonUtil.jsonToList(json, QuickEmojiBean::class.java)!!
        }
        return ArrayList()
    }

    fun getQuickEmojiMap(): Map<Int, QuickEmojiBean> {
        if (quickEmojiListMap.isEmpty()) {
            synchronized(this) {
                if (quickEmojiListMap.isEmpty()) {
                    val json = getQuickEmoji()
                    if (!TextUtils.isEmpty(json)) {
                        val map = mutableMapOf<Int, QuickEmojiBean>()
                        val list = GsonUtil.jsonToList(json, QuickEmojiBean::class.java)!!
                        list.forEach {
                            // Null list entries are skipped, and for a duplicate emojiNum the last
                            // one wins.
                            it?.let {
                                map[it.emojiNum] = it
                            }
                        }
                        quickEmojiListMap = map
                    }
                }
            }
        }
        return quickEmojiListMap
    }

    fun clearCache() {
        synchronized(this) {
            faceListMap.clear()
            quickEmojiListMap.clear()
            // faceList is cleared too, so getFaceMap rebuilds from a fresh read rather than the
            // old list.
            faceList.clear()
        }
    }
}
