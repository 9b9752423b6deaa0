/*
 * Reads mail.json from the unzip directory and parses it with Gson into an EmailConfigResponse. It
 * keeps only the configs whose ids are listed for Android and prefixes each icon URL with a local
 * image route. getEmailConfigsAsJson builds on loadEmailConfigs: it wraps the filtered list in
 * CloudFragment.BaseResponse and serializes it back to JSON. Every call rereads and reparses the
 * file, so the prefix is applied once per load.
 */
package com.android.steadywork.data.model.bean.email

import android.content.Context
import android.util.Log
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.util.CountryUtil
import com.android.steadywork.ui.fragment.cloud.CloudFragment
import com.google.gson.Gson

// 邮件配置数据解析工具
class EmailConfigParser(private val context: Context) {

    private val TAG = "EmailConfigParser"

    /**
     * 获取CloudFragment使用的JSON格式字符串
     */
    fun getEmailConfigsAsJson(): String? {
        val config = loadEmailConfigs()
        // A null config means loading failed, and callers then get a fixed JSON string with code 0
        // and an empty data array.
        return if (config != null) {
            // 封装为BaseResponse格式
            val wrappedData = CloudFragment.BaseResponse(config.mailConfig)
            Gson().toJson(wrappedData)
        } else {
            "{\"code\":0,\"data\":[],\"message\":\"加载失败\"}"
        }
    }

    /**
     * 从解压目录加载邮件配置JSON文件
     */
    fun loadEmailConfigs(): EmailConfigResponse? {
        // Any exception while reading, parsing, filtering or rewriting is logged, and the method
        // returns null.
        return try {
            // 去掉配置文本中的 ",5.6"
            val jsonString =
                CountryUtil.getJsonFromFile("mail.json", AppConfig.UNZIP_PATH).replace(",5.6", "")
            val gson = Gson()
            // The parsed list is then filtered in place by id; for example, Android [1, 3] with
            // config ids 1, 2, 3 keeps 1 and 3.
            val response = gson.fromJson(jsonString, EmailConfigResponse::class.java)
            // 只需要安卓的配置
            response.mailConfig.removeIf { !response.Android.contains(it.id) }
            // The original iconUrl becomes the iconUrl query parameter of the prefixed route.
            response.mailConfig.forEach {
                // 增加本地图片路由前缀
                it.iconUrl = "localimage://mailIcon?iconUrl=${it.iconUrl}"
            }

            Log.d(TAG, "成功加载邮件配置数据，共 ${response.mailConfig.size} 项")
            response
        } catch (e: Exception) {
            Log.e(TAG, "加载邮件配置数据失败", e)
            null
        }
    }
}
