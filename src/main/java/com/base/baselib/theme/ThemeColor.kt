/*
 * Holds one mutable set of theme colors as a data class whose constructor defaults supply every
 * value, plus three background drawables and a CSS gradient string. Many alias getters and
 * functions map UI-specific names onto the stored fields. Each alias reads its field on every
 * call, so a change to a field shows through all its aliases at once. Most stored fields have
 * their JVM getter renamed with @get:JvmName so that explicit getX() functions with the same name
 * can coexist. The selected-conversation color is the one derived value that is stored, so it
 * follows themeColor only after updateConversationSelectedBgColor runs.
 */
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
    @get:JvmName("themeColorValue") var themeColor: Int = ThemeDefaults.defaultThemeColor, //主题色
    @get:JvmName("btnPrimaryColorValue") var btnPrimaryColor: Int = "#5665BB".toColorInt(), //主按钮背景色（深蓝紫色）

    var btnSecondaryBorderColor: Int = "#D1D5DB".toColorInt(), //次要按钮边框色（边框色）
    // 背景相关颜色
    @get:JvmName("titleBgColorValue") var titleBgColor: Int = "#80FFFFFF".toColorInt(), //标题栏背景色（带透明度的白色）即标题栏颜色
    var chatBgColor:Int = "#F3F4F6".toColorInt(),//聊天背景色（浅灰色）即聊天框背景色
    @get:JvmName("listBgColorValue") var listBgColor:Int = "#F3F4F6".toColorInt(),//列表背景色（浅灰色）
    @get:JvmName("contentBgColorValue") var contentBgColor:Int = "#F3F4F6".toColorInt(),//内容背景色（浅灰色）

    // 文字相关颜色
    @get:JvmName("textPrimaryColorValue") var textPrimaryColor: Int = "#252525".toColorInt(), //主要文字颜色（深灰/黑色）
    @get:JvmName("textSecondaryColorValue") var textSecondaryColor: Int = "#707681".toColorInt(), //次要文字颜色（中灰色）
    @get:JvmName("textWeakColorValue") var textWeakColor:Int = "#99A1AF".toColorInt(),//弱文字颜色（浅灰色）
    @get:JvmName("textDarkColorValue") var textDarkColor:Int = "#C4C8CE".toColorInt(),//深文字颜色（中灰色）

    // 功能相关颜色
    @get:JvmName("warningRedColorValue") var warningRedColor: Int = "#EF4444".toColorInt(), //警告红色（鲜红色）
    @get:JvmName("warningGreenColorValue") var warningGreenColor: Int = "#00C950".toColorInt(), //警告绿色（鲜绿色）
    var warningBlueColor: Int = "#3B82F6".toColorInt(), //警告蓝色（天蓝色）
    @get:JvmName("warningYellowColorValue") var warningYellowColor: Int = "#FFAE21".toColorInt(), //警告黄色（橙黄色）

    @get:JvmName("cardBgColorValue") var cardBgColor: Int = "#FBFBFB".toColorInt(),          // 卡片背景（极浅灰白）

    var cardBorderColor: Int = "#80FBFBFB".toColorInt(),    // 卡片边框（50%透明白）

    @get:JvmName("dividerColorValue") var dividerColor: Int = "#EAEDF2".toColorInt(),         // 分割线

    var iconBackgroundColor: Int = "#33A8A8A8".toColorInt(),// 图标背景（20%浅灰）

    @get:JvmName("bgColorCss") var bgColor: String = "linear-gradient(168.34deg, #E6ECED 0%, #E0E4E8 12.63%, #E1E4E7 34.03%, #E0E9F1 62.69%, #D4DFE7 99.48%)",

    @get:JvmName("myIconBgColorValue") var myIconBgColor: Int = "#1AA8A8A8".toColorInt(),// 图标背景（10%浅灰）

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
        // Keeps the RGB part of the current themeColor and replaces only its alpha byte with
        // ThemeDefaults.alpha. The constructor default is derived from
        // ThemeDefaults.defaultThemeColor instead. So after constructing or copying with another
        // themeColor, or assigning themeColor, this must be called before
        // conversationSelectedBgColor and touchColor reflect the change.
        conversationSelectedBgColor = ColorUtils.setAlphaComponent(themeColor, ThemeDefaults.alpha)
    }

    // ---- 已有字段的 getX() / x() 读取方法（Kotlin 调用方也按 getX() 读取，故字段的 JVM getter 以 @get:JvmName 改名为 xValue） ----
    fun getThemeColor(): Int = themeColor
    // Without @get:JvmName on the property, its Kotlin getter would compile to a JVM method with
    // this exact name and signature and clash with the function. Renaming the property getter to
    // an xValue name leaves the getX() name free. Every getX() here whose property carries a
    // JvmName relies on that pairing.
    fun getBtnPrimaryColor(): Int = btnPrimaryColor
    fun getTitleBgColor(): Int = titleBgColor
    fun getListBgColor(): Int = listBgColor
    fun getContentBgColor(): Int = contentBgColor
    fun getTextPrimaryColor(): Int = textPrimaryColor
    fun getTextSecondaryColor(): Int = textSecondaryColor
    fun getTextWeakColor(): Int = textWeakColor
    fun getTextDarkColor(): Int = textDarkColor
    fun getWarningRedColor(): Int = warningRedColor
    fun getWarningGreenColor(): Int = warningGreenColor
    fun getWarningYellowColor(): Int = warningYellowColor
    fun getCardBgColor(): Int = cardBgColor
    fun getDividerColor(): Int = dividerColor
    // Reads myIconBgColor, which is a separate field from the iconBackgroundColor returned by
    // getIconBgColor, so assigning one leaves the other unchanged.
    fun getMyIconBgColor(): Int = myIconBgColor
    // Kotlin keeps properties and functions in separate namespaces, so this function can share the
    // name themeColor. From Kotlin, themeColor reads the property and themeColor() calls this
    // function, and both return the same field.
    fun themeColor(): Int = themeColor
    fun dividerColor(): Int = dividerColor
    // cardBorderColor has no JvmName, so its JVM getter stays getCardBorderColor and does not
    // clash with this function. Adding a getCardBorderColor() function would first need a JvmName
    // on the property.
    fun cardBorderColor(): Int = cardBorderColor
    fun getThemeResId(): Int = 0 // 对话框主题资源：0 即沿用宿主 Activity 的对话框主题
    // Returns the Int contentBgColor. The bgColor property itself is a CSS gradient String whose
    // getter is renamed bgColorCss, which frees this Int-returning name on the JVM.
    fun getBgColor(): Int = contentBgColor // bgColor 与 contentBgColor 同值，取其颜色
    // Computed on each read. setAlphaComponent swaps only the alpha byte, so the default
    // textPrimaryColor 0xFF252525 becomes 0xB3252525 (0xB3 is 179 of 255).
    val colorPrimaryTextTransparent70: Int get() = ColorUtils.setAlphaComponent(textPrimaryColor, 0xB3) // 主要文字色 70% 透明度

    // ---- 页面背景（内容背景渐变的副本，每个 View 各用一份） ----
    val bodyBackground: RoundedGradientDrawable get() = contentBgColorDrawable.copy()
    // Each read of these properties and each call of these functions runs copy() again, so two
    // reads give the results of two separate copy() calls. The property and function forms of
    // backgroundDrawable and pageBackground are kept apart by JvmName, the same way as the color
    // getters.
    @get:JvmName("backgroundDrawableValue") val backgroundDrawable: RoundedGradientDrawable get() = contentBgColorDrawable.copy()
    fun getBackgroundDrawable(): RoundedGradientDrawable = contentBgColorDrawable.copy()
    @get:JvmName("pageBackgroundValue") val pageBackground: RoundedGradientDrawable get() = contentBgColorDrawable.copy()
    fun getPageBackground(): RoundedGradientDrawable = contentBgColorDrawable.copy()
    fun getRootBackground(): RoundedGradientDrawable = contentBgColorDrawable.copy()
    fun getBottomBackground(): RoundedGradientDrawable = contentBgColorDrawable.copy()
    fun getDrawable(): RoundedGradientDrawable = contentBgColorDrawable.copy()
    fun homeBackground(): RoundedGradientDrawable = contentBgColorDrawable.copy()
    // Unlike the getters above, this returns the stored contentBgColorDrawable itself with no
    // copy() call, so every caller receives the object the field holds. Reassigning the field
    // later does not change instances that were already handed out.
    fun getContentBackground(): RoundedGradientDrawable = contentBgColorDrawable
    // Also hands out the stored drawable directly, without copy().
    val rippleContentBgColor: RoundedGradientDrawable get() = contentBgColorDrawable

    // ---- 主题色派生（强调、高亮、选中、链接、确认文字）：取 themeColor ----
    @get:JvmName("primaryColorValue") val primaryColor: Int get() = themeColor
    // From here to the end of the class every member reads its backing field at call time and
    // stores nothing. Assigning a source field such as themeColor therefore changes all of its
    // aliases together.
    fun getPrimaryColor(): Int = themeColor
    fun primaryColor(): Int = themeColor
    @get:JvmName("accentColorValue") val accentColor: Int get() = themeColor
    fun getAccentColor(): Int = themeColor
    fun accentColor(): Int = themeColor
    val colorPrimary: Int get() = themeColor
    val colorAccent: Int get() = themeColor
    fun getImageStyle(): Int = themeColor
    val textColorAccent: Int get() = themeColor
    val accentTextColor: Int get() = themeColor
    @get:JvmName("highlightColorValue") val highlightColor: Int get() = themeColor
    fun getHighlightColor(): Int = themeColor
    val highlightTextColor: Int get() = themeColor
    val linkTextColor: Int get() = themeColor
    val linkColor: Int get() = themeColor
    @get:JvmName("tintColorValue") val tintColor: Int get() = themeColor
    fun getTintColor(): Int = themeColor
    val selectedTintColor: Int get() = themeColor
    val selectedIconColor: Int get() = themeColor
    val brandColor: Int get() = themeColor
    fun getEmphasisColor(): Int = themeColor
    fun getAccentStrokeColor(): Int = themeColor
    fun stateBadgeColor(): Int = themeColor
    val checkedTint: Int get() = themeColor
    val selectColor: Int get() = themeColor
    val actionTextColor: Int get() = themeColor
    fun actionTextColor(): Int = themeColor
    val actionColor: Int get() = themeColor
    val contentAccentColor: Int get() = themeColor
    val matchCountTextColor: Int get() = themeColor
    val textHighlightColor: Int get() = themeColor
    val confirmTextColor: Int get() = themeColor
    fun confirmTextColor(): Int = themeColor
    val buttonTextColor: Int get() = themeColor
    val titleButtonTextColor: Int get() = themeColor
    val btnTextColor: Int get() = themeColor
    val submitTextColor: Int get() = themeColor
    val switchTrackOnColor: Int get() = themeColor
    val trackOnColor: Int get() = themeColor
    val frameColor: Int get() = themeColor
    fun getPrimaryColorValue(): Int = themeColor
    fun getRightBubbleColor(): Int = themeColor
    val labelColor: Int get() = themeColor
    val tagColor: Int get() = themeColor
    val tagTextColor: Int get() = themeColor
    val rightIconTintColor: Int get() = themeColor
    val color: Int get() = themeColor

    // ---- 主按钮背景色：取 btnPrimaryColor ----
    fun getButtonColor(): Int = btnPrimaryColor
    // These return btnPrimaryColor, which is stored independently of themeColor. Changing the
    // theme color leaves button backgrounds as they were unless btnPrimaryColor is also assigned.
    val buttonBgColor: Int get() = btnPrimaryColor
    val buttonBackgroundColor: Int get() = btnPrimaryColor
    val actionBgColor: Int get() = btnPrimaryColor
    fun agreeButtonColor(): Int = btnPrimaryColor
    val enabledBgColor: Int get() = btnPrimaryColor

    // ---- 主要文字颜色：取 textPrimaryColor ----
    @get:JvmName("textColorValue") val textColor: Int get() = textPrimaryColor
    fun getTextColor(): Int = textPrimaryColor
    val primaryTextColor: Int get() = textPrimaryColor
    fun primaryTextColor(): Int = textPrimaryColor
    val textColorPrimary: Int get() = textPrimaryColor
    @get:JvmName("titleTextColorValue") val titleTextColor: Int get() = textPrimaryColor
    val rx2BaseWhiteColor: Int get() = textPrimaryColor
    val backgroundSurfaceColor: Int get() = textPrimaryColor
    fun getTitleTextColor(): Int = textPrimaryColor
    fun titleTextColor(): Int = textPrimaryColor
    @get:JvmName("titleColorValue") val titleColor: Int get() = textPrimaryColor
    fun getTitleColor(): Int = textPrimaryColor
    @get:JvmName("textMainColorValue") val textMainColor: Int get() = textPrimaryColor
    fun getTextMainColor(): Int = textPrimaryColor
    val mainTextColor: Int get() = textPrimaryColor
    val colorPrimaryText: Int get() = textPrimaryColor
    val contentTextColor: Int get() = textPrimaryColor
    val nameTextColor: Int get() = textPrimaryColor
    val itemTextColor: Int get() = textPrimaryColor
    val chatTextColor: Int get() = textPrimaryColor
    val headerTextColor: Int get() = textPrimaryColor
    val valueTextColor: Int get() = textPrimaryColor
    val detailTextColor: Int get() = textPrimaryColor
    val elementsColor: Int get() = textPrimaryColor
    val mainContentTitle: Int get() = textPrimaryColor
    val mainContentCardContent: Int get() = textPrimaryColor
    val normalTextColor: Int get() = textPrimaryColor
    val normalColor: Int get() = textPrimaryColor
    val textTitleColor: Int get() = textPrimaryColor
    val pickerTextColor: Int get() = textPrimaryColor
    val foreground: Int get() = textPrimaryColor
    val textStrongColor: Int get() = textPrimaryColor
    val defaultTextColor: Int get() = textPrimaryColor
    // From Java this property is read as getTextColorValue(), while textColorValue() is the
    // renamed getter of textColor. Both return textPrimaryColor.
    val textColorValue: Int get() = textPrimaryColor
    val monthTextColorValue: Int get() = textPrimaryColor
    val titleTextColorInt: Int get() = textPrimaryColor

    // ---- 次要文字颜色（说明、时间、标签、取消、图标）：取 textSecondaryColor ----
    val secondaryTextColor: Int get() = textSecondaryColor
    // Icon tints such as getIconColor, iconTint and iconTintColor also resolve to
    // textSecondaryColor, not to themeColor. selectedTintColor and rightIconTintColor above are
    // the ones that read themeColor.
    fun secondaryTextColor(): Int = textSecondaryColor
    val textColorSecondary: Int get() = textSecondaryColor
    val textSecondColor: Int get() = textSecondaryColor
    fun getSubTextColor(): Int = textSecondaryColor
    val subtitleTextColor: Int get() = textSecondaryColor
    val contentSecondaryColor: Int get() = textSecondaryColor
    val colorSecondary: Int get() = textSecondaryColor
    val secondaryColor: Int get() = textSecondaryColor
    fun secondaryColor(): Int = textSecondaryColor
    val timeTextColor: Int get() = textSecondaryColor
    val labelTextColor: Int get() = textSecondaryColor
    val topLabelTextColor: Int get() = textSecondaryColor
    val tipTextColor: Int get() = textSecondaryColor
    val textAssistColor: Int get() = textSecondaryColor
    val uidTextColor: Int get() = textSecondaryColor
    val fileSizeColor: Int get() = textSecondaryColor
    val stateTextColor: Int get() = textSecondaryColor
    val methodTextColor: Int get() = textSecondaryColor
    val itemRightTextColor: Int get() = textSecondaryColor
    val mainContentCardContentDesc: Int get() = textSecondaryColor
    val cancelTextColor: Int get() = textSecondaryColor
    val cancelButtonColor: Int get() = textSecondaryColor
    val buttonCancelColor: Int get() = textSecondaryColor
    fun secondaryButtonTextColor(): Int = textSecondaryColor
    val foregroundMuted: Int get() = textSecondaryColor
    val secondaryText: Int get() = textSecondaryColor
    fun getIconColor(): Int = textSecondaryColor
    fun getNavIconColor(): Int = textSecondaryColor
    val iconTint: Int get() = textSecondaryColor
    val iconTintColor: Int get() = textSecondaryColor
    fun getFollowSystemTextColor(): Int = textSecondaryColor
    fun rightTextColor(): Int = textSecondaryColor

    // ---- 弱文字颜色（提示、禁用）：取 textWeakColor ----
    val hintTextColor: Int get() = textWeakColor
    // Hint and disabled-text aliases read textWeakColor, whereas disabledBgColor reads
    // textDarkColor.
    fun hintTextColor(): Int = textWeakColor
    val hintColor: Int get() = textWeakColor
    fun getTextHintColor(): Int = textWeakColor
    val textColorHint: Int get() = textWeakColor
    val tertiaryTextColor: Int get() = textWeakColor
    val disabledTextColor: Int get() = textWeakColor
    // Same split as textColorValue: Java sees this property as getTextWeakColorValue(), and
    // textWeakColorValue() is the renamed getter of textWeakColor.
    val textWeakColorValue: Int get() = textWeakColor

    // ---- 深灰色（禁用背景、色块）：取 textDarkColor ----
    val textDarkColorValue: Int get() = textDarkColor
    // Assigning textDarkColor changes disabled backgrounds as well as dark text, because both read
    // that one field.
    val disabledBgColor: Int get() = textDarkColor
    val colorPrefectureDark: Int get() = textDarkColor

    // ---- 分割线颜色：取 dividerColor ----
    val lineColor: Int get() = dividerColor
    // Stroke and border aliases are split across two fields. These divider-based ones read
    // dividerColor, while borderColor, strokeColor and the other card-stroke names below read
    // cardBorderColor.
    val spline: Int get() = dividerColor
    val colorPrimaryLine: Int get() = dividerColor
    val divider: Int get() = dividerColor
    val pickerDividerColor: Int get() = dividerColor
    val itemBorderColor: Int get() = dividerColor
    fun getButtonStrokeColor(): Int = dividerColor
    val cellBorderColor: Int get() = dividerColor
    val uncheckedStrokeColor: Int get() = dividerColor

    // ---- 卡片边框颜色：取 cardBorderColor ----
    fun getCardStrokeColor(): Int = cardBorderColor
    // borderColor and strokeColor carry JvmName renames so that the explicit getBorderColor() and
    // getStrokeColor() can exist beside them.
    fun strokeCollectColor(): Int = cardBorderColor
    @get:JvmName("borderColorValue") val borderColor: Int get() = cardBorderColor
    fun getBorderColor(): Int = cardBorderColor
    @get:JvmName("strokeColorValue") val strokeColor: Int get() = cardBorderColor
    fun getStrokeColor(): Int = cardBorderColor
    val panelBorderColor: Int get() = cardBorderColor

    // ---- 卡片背景颜色（面板、弹窗、列表项）：取 cardBgColor ----
    val cardBackgroundColor: Int get() = cardBgColor
    // Surface, dialog, tab and left-bubble backgrounds all read cardBgColor, whereas
    // getRightBubbleColor reads themeColor. The two chat bubble colors therefore come from
    // different fields.
    fun cardBackgroundColor(): Int = cardBgColor
    val cardSolidColor: Int get() = cardBgColor
    fun getCardColor(): Int = cardBgColor
    val itemBackgroundColor: Int get() = cardBgColor
    val itemFillColor: Int get() = cardBgColor
    val fillColor: Int get() = cardBgColor
    fun getSurfaceColor(): Int = cardBgColor
    val colorSurface: Int get() = cardBgColor
    val panelBackgroundColor: Int get() = cardBgColor
    val dialogBackgroundColor: Int get() = cardBgColor
    fun dialogBackgroundColor(): Int = cardBgColor
    val cellBackgroundColor: Int get() = cardBgColor
    fun uncheckedBgColor(): Int = cardBgColor
    fun backGroundCollectColor(): Int = cardBgColor
    val pageWhite: Int get() = cardBgColor
    val tabBackgroundColor: Int get() = cardBgColor
    fun tabBackgroundColor(): Int = cardBgColor
    fun dialogHeaderBg(): Int = cardBgColor
    fun dateTimeTabBg(): Int = cardBgColor
    fun getLeftBubbleColor(): Int = cardBgColor
    val mainMsgBgColor: Int get() = cardBgColor

    // ---- 内容背景颜色：取 contentBgColor ----
    @get:JvmName("backgroundColorValue") val backgroundColor: Int get() = contentBgColor
    // These Int aliases read contentBgColor, which is stored separately from
    // contentBgColorDrawable. The drawable getters above read only the drawable, so the two can
    // differ unless both are assigned.
    fun getBackgroundColor(): Int = contentBgColor
    val mainBackgroundColor: Int get() = contentBgColor
    val pageBackgroundColor: Int get() = contentBgColor
    val contentBackgroundColor: Int get() = contentBgColor
    val backgroundPrimaryColor: Int get() = contentBgColor
    val windowBgColor: Int get() = contentBgColor
    val contentBgColorInt: Int get() = contentBgColor
    val colorPrefectureLight: Int get() = contentBgColor

    // ---- 列表背景颜色：取 listBgColor ----
    val listBackgroundColor: Int get() = listBgColor

    // ---- 标题栏背景颜色：取 titleBgColor ----
    fun getTitleBarColor(): Int = titleBgColor
    // Title bar aliases return titleBgColor with its own alpha untouched. Only
    // colorPrimaryTextTransparent70 and conversationSelectedBgColor rewrite alpha in this class.
    fun titleBarColor(): Int = titleBgColor
    val titleBackgroundColor: Int get() = titleBgColor
    fun navBarColor(): Int = titleBgColor
    fun titleBarBgColor(): Int = titleBgColor
    val barColor: Int get() = titleBgColor
    val mainContentToolbar: Int get() = titleBgColor
    val titleBgColorInt: Int get() = titleBgColor

    // ---- 图标背景颜色：取 iconBackgroundColor ----
    fun getIconBgColor(): Int = iconBackgroundColor
    val imageOtherBg: Int get() = iconBackgroundColor
    val iconFillColor: Int get() = iconBackgroundColor
    val companyTagBackgroundColor: Int get() = iconBackgroundColor

    // ---- 按压/选中背景色：取 conversationSelectedBgColor ----
    val touchColor: Int get() = conversationSelectedBgColor

    // ---- 警告红色（错误、删除、角标）：取 warningRedColor ----
    val errorColor: Int get() = warningRedColor
    // badgeColor() and stopShareButtonColor() reuse the same red, so assigning warningRedColor
    // recolors errors, delete confirmations, badges and that button together.
    val textColorError: Int get() = warningRedColor
    val deleteConfirmTextColor: Int get() = warningRedColor
    fun badgeColor(): Int = warningRedColor
    fun stopShareButtonColor(): Int = warningRedColor

    // ---- 警告绿色（成功）：取 warningGreenColor ----
    fun getSubTextSuccessColor(): Int = warningGreenColor

}
