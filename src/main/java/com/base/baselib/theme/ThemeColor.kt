package com.base.baselib.theme

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import app.gradient.RoundedGradientDrawable
import app.theme.ThemeDefaults

/**
 * 主题颜色管理类
 *
 * 功能说明：
 * 1. 管理应用的颜色主题，包括主题色、背景色、文字颜色等
 * 2. 支持颜色的获取和设置操作
 * 3. 管理背景渐变配置
 * 4. 提供各种颜色的默认值
 */
data class ThemeColor(

    // 主题相关颜色
    var themeColor: Int = ThemeDefaults.defaultThemeColor, //主题色
    var btnPrimaryColor: Int = "#5665BB".toColorInt(), //主按钮背景色（深蓝紫色）

    var btnSecondaryBorderColor: Int = "#D1D5DB".toColorInt(), //次要按钮边框色（边框色）
    // 背景相关颜色
    var titleBgColor: Int = "#80FFFFFF".toColorInt(), //标题栏背景色（带透明度的白色）即标题栏颜色
    var chatBgColor:Int = "#F3F4F6".toColorInt(),//聊天背景色（浅灰色）即聊天框背景色
    var listBgColor:Int = "#F3F4F6".toColorInt(),//列表背景色（浅灰色）
    var contentBgColor:Int = "#F3F4F6".toColorInt(),//内容背景色（浅灰色）

    // 文字相关颜色
    var textPrimaryColor: Int = "#252525".toColorInt(), //主要文字颜色（深灰/黑色）
    var textSecondaryColor: Int = "#707681".toColorInt(), //次要文字颜色（中灰色）
    var textWeakColor:Int = "#99A1AF".toColorInt(),//弱文字颜色（浅灰色）
    var textDarkColor:Int = "#C4C8CE".toColorInt(),//深文字颜色（中灰色）

    // 功能相关颜色
    var warningRedColor: Int = "#EF4444".toColorInt(), //警告红色（鲜红色）
    var warningGreenColor: Int = "#00C950".toColorInt(), //警告绿色（鲜绿色）
    var warningBlueColor: Int = "#3B82F6".toColorInt(), //警告蓝色（天蓝色）
    var warningYellowColor: Int = "#FFAE21".toColorInt(), //警告黄色（橙黄色）

    var cardBgColor: Int = "#FBFBFB".toColorInt(),          // 卡片背景（极浅灰白）

    var cardBorderColor: Int = "#80FBFBFB".toColorInt(),    // 卡片边框（50%透明白）

    var dividerColor: Int = "#EAEDF2".toColorInt(),         // 分割线

    var iconBackgroundColor: Int = "#33A8A8A8".toColorInt(),// 图标背景（20%浅灰）

    var bgColor: String = "linear-gradient(168.34deg, #E6ECED 0%, #E0E4E8 12.63%, #E1E4E7 34.03%, #E0E9F1 62.69%, #D4DFE7 99.48%)",

    var myIconBgColor: Int = "#1AA8A8A8".toColorInt(),// 图标背景（10%浅灰）

    var conversationSelectedBgColor: Int = ColorUtils.setAlphaComponent(
        ThemeDefaults.defaultThemeColor,
        ThemeDefaults.alpha
    ), // 会话选中背景色（主题色带透明度）

    var chatBgColorDrawable: RoundedGradientDrawable = RoundedGradientDrawable(), // 聊天背景色（渐变或纯色）

    var listBgColorDrawable: RoundedGradientDrawable = RoundedGradientDrawable(), // 列表背景色（渐变或纯色）

    var contentBgColorDrawable: RoundedGradientDrawable = RoundedGradientDrawable(),// 内容背景色（渐变或纯色）

    ) {
    /**
     * 更新会话选中背景色
     * 功能：根据当前主题色生成会话选中状态的背景色
     */
    fun updateConversationSelectedBgColor() {
        // The default for this field is built from ThemeDefaults.defaultThemeColor, not from
        // themeColor. Assigning themeColor, or calling copy() with a new themeColor, leaves it
        // derived from the default until this method runs. setAlphaComponent replaces only the
        // alpha byte and keeps the RGB of themeColor. For example, if ThemeDefaults.alpha were
        // 0x1A, #5665BB would become #1A5665BB.
        conversationSelectedBgColor = ColorUtils.setAlphaComponent(themeColor, ThemeDefaults.alpha)
    }

}
