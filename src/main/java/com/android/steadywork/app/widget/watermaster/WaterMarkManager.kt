/*
 * Picks the watermark config that matches the signed-in user's tenant, builds the watermark text,
 * color and spacing from it, and applies one shared WaterMarkDrawable to views. setMarkList stores
 * the list and runs init, which resets the fields, chooses the bean, configures the drawable and
 * posts seleWaterMark; setView and setViewToBackground then add or remove the watermark per scene
 * type. All working state sits in the companion object, so every caller shares one list, one
 * chosen bean and one drawable.
 */
package com.android.steadywork.app.widget.watermaster

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.config.WaterMarkBean

/**
 * 水印信息统抽取工具类
 */

class WaterMarkManager private constructor() {
    companion object {
        /**
         * Scene codes passed as type to setView and setViewToBackground and looked up in the
         * chosen bean's effectiveScene.
         */
        const val CHAT = 1 //会话
        const val ADDRESSBOOK = 2 //通讯录
        const val SCHEDULE = 3 //日程
        const val CLOUDDRIVE = 4 //云盘
        const val EMAIL = 5//邮箱
        const val FLOWINSTANCE = 6//审批
        const val PERFORMANCE = 7 // 绩效
        const val NOTICE = 8 //公告
        const val ATTENDANCE = 9 //考勤

        // 双重检查锁定实现单例，确保线程安全且性能优化
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: WaterMarkManager? = null

        // 获取单例实例
        fun getInstance(): WaterMarkManager {
            return instance ?: synchronized(this) {
                instance ?: WaterMarkManager().also { instance = it }
            }
        }

        private var isShowMark = false
        private var waterMarkBean: WaterMarkBean? = null
        private val drawable = WaterMarkDrawable()
        private var markAllText = ""
        private var markNameText = ""
        private var markPhoneText = ""
        private var markTimeTxt = ""
        private var markEnterpriseAbbreviationText = ""
        /**
         * Replaced by #20E8EAEE in cleanMarkInfo at the start of every init, and that value stays
         * when the bean's color is empty or lacks a #.
         */
        private var waterMarkColor = "#70C2C2C2"
        private var waterarkHorizontalSpacing = 300f
        private var waterMarkVerticalSpacing = 300f
        private var waterOffSpace = 200f
        private var waterMarkList = mutableListOf<WaterMarkBean>()

    }

    fun init() {
        cleanMarkInfo()
        if (waterMarkList.isNotEmpty()) {
            //从水印列表中获取 和 当前登录的租户带的水印匹配的数据 找得到
            val tenantId = appViewModel.getMyUserInfo()?.tenantId
            // Takes the first bean whose tenantId equals the user's; a null user tenant matches
            // nothing, so no watermark is shown.
            waterMarkBean = waterMarkList.firstOrNull {
                val markTenantId = it.tenantId
                if (tenantId == null) {
                    return@firstOrNull false
                } else {
                    markTenantId == tenantId
                }
            }
            waterMarkBean?.let {
                isShowMark = true
            } ?: let {
                isShowMark = false //没找到说明租户没匹配的水印
            }
        } else {
            isShowMark = false  //水印列表是空的也无法显示水印
        }
        if (isShowMark) {
            waterMarkBean?.let {
                // Codes in watermarkInfo choose the parts: 1 nickname, 2 last four phone
                // characters, 3 @ plus tenant name, 4 today's date; an absent code leaves its part
                // empty from cleanMarkInfo.
                when (it.watermarkInfo.contains(1)) {
                    true -> {
                        markNameText = appViewModel.getMyUserInfo()?.nickName.toString()
                    }

                    else -> {

                    }
                }
                when (it.watermarkInfo.contains(2)) {
                    true -> {
                        markPhoneText = appViewModel.getMyUserInfo()?.phoneNo.toString()
                            .takeLast(4)
                    }

                    else -> {

                    }
                }
                when (it.watermarkInfo.contains(3)) {
                    true -> {
                        markEnterpriseAbbreviationText =
                            "@" + appViewModel.getTenantName(it.tenantId)
                    }

                    else -> {

                    }
                }
                when (it.watermarkInfo.contains(4)) {
                    true -> {
                        markTimeTxt = DatetimeUtil.getCurrentDatetoDay()
                    }

                    else -> {

                    }
                }
                // Parts join as name, enterprise, space, phone, space, date, then break every 25
                // characters; a 30-character result becomes 25 characters, a newline and 5.
                markAllText =
                    (markNameText + markEnterpriseAbbreviationText + " " + markPhoneText + " " + markTimeTxt).insertNewlinesEvery25Chars()
                if (!TextUtils.isEmpty(it.watermarkColor) && it.watermarkColor.contains("#")) {
                    // Inserts 70 after the #, so #FF0000 becomes #70FF0000; a color already
                    // starting with #70 is left as is.
                    waterMarkColor = it.watermarkColor.insertAfterHashRegex("70")
                }
                // Any density other than 1 or 2, including unknown values, gets the tightest
                // spacing.
                when (it.watermarkDensity) {
                    1 -> {
                        //稀疏
                        waterarkHorizontalSpacing = 300f
                        waterMarkVerticalSpacing = 300f
                        waterOffSpace = 300f

                    }

                    2 -> {
                        //适中
                        waterarkHorizontalSpacing = 200f
                        waterMarkVerticalSpacing = 200f
                        waterOffSpace = 250f
                    }

                    else -> {
                        //密集
                        waterarkHorizontalSpacing = 100f
                        waterMarkVerticalSpacing = 100f
                        waterOffSpace = 200f
                    }
                }
            }
            // Reconfigured only when a bean matched; otherwise isShowMark is false and setView
            // only removes watermarks.
            drawable.run {
                setWaterMarkText(markAllText) // 水印文本
                setDegrees(-15f)
                setTextSize(14f)
                setTextColor(waterMarkColor)
                setWaterMarkHorizontalSpacing(waterarkHorizontalSpacing)
                setWaterMarkVerticalSpacing(waterMarkVerticalSpacing)
                setOffSpace(waterOffSpace)
            }
        }
        // Posted on every run, whether or not a bean matched.
        eventViewModel.seleWaterMark.postValue(true)
    }

    /**
     * Foreground variant: clears the view's foreground watermark, then adds the drawable only when
     * the chosen bean's effectiveScene lists type.
     */
    fun setView(type: Int, view: View) {
        if (!isShowMark) {
            removeViewToForeground(view)
            return
        }
        waterMarkBean?.let {
            if (it.effectiveScene.contains(type)) {
                removeViewToForeground(view)
                WaterMarkHelper.addWaterMark(view, drawable)
            } else {
                removeViewToForeground(view)
            }
        }
    }

    /**
     * Same decision as setView, but for the background watermark.
     */
    fun setViewToBackground(type: Int, view: View) {
        if (!isShowMark) {
            removeViewToBackground(view)
            return
        }
        waterMarkBean?.let {
            if (it.effectiveScene.contains(type)) {
                removeViewToBackground(view)
                WaterMarkHelper.addWaterMarkToBackground(view, drawable)
            } else {
                removeViewToBackground(view)
            }
        }
    }

    fun removeViewToForeground(view: View) {
        WaterMarkHelper.removeWaterMarkToForeground(view)
    }


    fun removeViewToBackground(view: View) {
        WaterMarkHelper.removeWaterMark(view)
    }

    /**
     * Only a non-null list runs init; null just empties the list and resets the text and style
     * fields.
     */
    fun setMarkList(markList: List<WaterMarkBean>?) {
        waterMarkList.clear()
        cleanMarkInfo()
        markList?.let {
            isShowMark = false
            waterMarkList.addAll(it)
            init()
        }
    }


    /**
     * The negative lookahead replaces each # not already followed by content with # plus content.
     */
    fun String.insertAfterHashRegex(content: String): String {
        return this.replace(Regex("#(?!$content)"), "#$content")
    }

    /**
     * Strings up to 25 characters pass through unchanged; chunked splits by character count, not
     * by word.
     */
    fun String.insertNewlinesEvery25Chars(): String {
        // 如果字符串长度不足25，直接返回原字符串
        if (this.length <= 25) return this
        // 将字符串每25个字符分割成数组，然后用换行符连接
        return this.chunked(25).joinToString("\n")
    }

    /**
     * Resets texts, color and spacing but not isShowMark or waterMarkBean, which init and
     * setMarkList set themselves.
     */
    private fun cleanMarkInfo() {
        markAllText = ""
        markNameText = ""
        markTimeTxt = ""
        markPhoneText = ""
        markEnterpriseAbbreviationText = ""
        waterMarkColor = "#20E8EAEE"
        waterarkHorizontalSpacing = 300f
        waterMarkVerticalSpacing = 300f
        waterOffSpace = 200f
    }


}
