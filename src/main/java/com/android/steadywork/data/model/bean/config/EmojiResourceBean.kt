package com.android.steadywork.data.model.bean.config

/**
 * One emoji of the downloaded set (emoji_settings.json): its "[name]" key, its image file, its
 * number in quick replies, its names in simplified Chinese, traditional Chinese and English, and
 * whether it has left the set (still drawn in older messages).
 */
data class EmojiResourceBean(
    var key: String = "",
    var fileName: String = "",
    var index: Int = 0,
    var cnName: String = "",
    var tcName: String = "",
    var enName: String = "",
    var isDeprecated: Boolean = false
)
